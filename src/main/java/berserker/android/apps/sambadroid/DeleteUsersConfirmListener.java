/*
 * Confirmation handler that removes each chosen user by entry key, then persists users through the
 * activity. Errors become a toast.
 */
package berserker.android.apps.sambadroid;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import berserker.android.corelib.AppUtils;

class DeleteUsersConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final UsersManagementActivity activity;

	private final ArrayList users;

	DeleteUsersConfirmListener(UsersManagementActivity activity, ArrayList users) {
		this.activity = activity;

		this.users = users;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			Iterator iterator = users.iterator();
			// Each item must be a Map.Entry keyed by user name; a wrong type throws and is caught
			// below.
			while (iterator.hasNext())
				activity.removeUser((String) ((Map.Entry) iterator.next())
						.getKey());

			// A single save follows all removals; an exception in the loop skips it.
			activity.persistUsers();

		} catch (Exception e) {
			AppUtils.showToast(activity, e.getMessage());
		} finally {
			// The finally block drops the selection whether deletion worked or not.
			activity.clearSelection(true);
		}

	}
}
