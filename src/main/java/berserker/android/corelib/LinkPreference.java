/*
 * A preference entry that opens its URL with an ACTION_VIEW intent when it is clicked.
 */
package berserker.android.corelib;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class LinkPreference extends Preference {
	
	private PreferenceActivity activity;
	private String url;
	
	public LinkPreference(PreferenceActivity activity, String url) {
		super(activity);
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	protected void onClick() {
		super.onClick();
		// Any exception from launching, such as no activity being able to handle the URI, is
		// swallowed, so the click then does nothing.
		try {
		    activity.startActivity(new Intent(
		                Intent.ACTION_VIEW,
		                Uri.parse(url)));
		} catch (Exception e) {};
	}
}
