/*
 * Checks the help screen's title and text under Robolectric, then checks that the action bar's
 * home item returns to MainActivity.
 */
package berserker.android.apps.sambadroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest
{
	@Test
	public void help()
	{
		HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
		assertEquals(activity.getString(R.string.help_activity_header_label), activity.getSupportActionBar().getTitle());
		TextView text = (TextView) ((ViewGroup) activity.findViewById(R.id.help_activity_content)).getChildAt(0);
		assertEquals(activity.getString(R.string.help_activity_text), text.getText().toString());
		assertTrue(activity.findViewById(R.id.help_activity_content).getHeight() > 0); // unpaid, the ad leaves it room

		// home goes back to the main screen
		assertTrue(activity.onOptionsItemSelected(new ActionMenuItem(activity, 0, android.R.id.home, 0, 0, null)));
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and drops the activities
		// above it, this help screen included, instead of stacking a new main screen on top.
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
