package berserker.android.apps.sambadroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Not a test (surefire runs it only when named): the start command. Opens the app as Robolectric does and prints its
 * main screen, keeps it serving for the given seconds, then closes it:
 * mvn -q test -Dtest=MainActivityStart#start -Dsambadroid.start=SECONDS
 */
public class MainActivityStart extends MainActivityTest {
	@Test
	public void start() throws Exception {
		MainActivity activity = open();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// getLatestAlertDialog is null when no dialog was shown at launch; a shown one is printed
		// first.
		if(dialog != null && dialog.isShowing()) System.out.println("[dialog] " + shadowOf(dialog).getMessage());
		View status = activity.findViewById(R.id.service_status_label).getRootView();
		System.out.println("Status: " + text(status, R.id.service_status_label) + "\nHint: " + text(status, R.id.service_status_hint)
				+ "\nName: " + text(status, R.id.name_value) + "\nAddress: " + text(status, R.id.address_value) + "\nLog:");
		ListView log = logList(activity);
		for(int i = 0; i < log.getCount(); i++) {
			View entry = log.getAdapter().getView(i, null, log);
			System.out.println(text(entry, R.id.log_list_item_title) + "  " + text(entry, R.id.log_list_item_content));
		}
		// The property is in seconds and defaults to 0, which ends at once. The long factor keeps
		// large values from overflowing int.
		Thread.sleep(1000L * Integer.getInteger("sambadroid.start", 0));
	}
}
