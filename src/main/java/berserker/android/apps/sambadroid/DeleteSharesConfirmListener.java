/*
 * Confirmation handler that removes each chosen share by its entry key and then saves the
 * remaining shares through the activity. Failures appear as a toast.
 */
package berserker.android.apps.sambadroid;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import berserker.android.corelib.AppUtils;

class DeleteSharesConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final SharesManagementActivity activity;

	private final ArrayList shares;

	DeleteSharesConfirmListener(SharesManagementActivity activity,
			ArrayList shares) {
		this.activity = activity;

		this.shares = shares;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// Items are Map.Entry objects whose keys are share names; a non-entry item throws and
			// lands in the catch.
			Iterator iterator = shares.iterator();

			while (iterator.hasNext())
				activity.removeShare((String) ((Map.Entry) iterator.next())
						.getKey());

			
			// Saving once after the loop writes the whole batch in one step; if a removal throws
			// first, nothing is saved.
			activity.persistShares();

		} catch (Exception e) {
			AppUtils.showToast(activity, e.getMessage());
		} finally {
			// Runs on both success and failure, so the selection is always dropped after the
			// dialog answer.
			activity.clearSelection(true);
		}

	}
}
