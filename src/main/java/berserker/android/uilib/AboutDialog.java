package berserker.android.uilib;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog showing the application's name, icon and version, with its links.
 */
public class AboutDialog extends Dialog implements View.OnClickListener, Preference.OnPreferenceClickListener {

	public String appName;
	public String marketUrl;
	public String storeUrl;
	public String facebookUrl;
	public String communityUrl;

	private final Context context;
	private final int iconId;

	public AboutDialog(Context context, int theme, int iconId, boolean isUpdate) {
		super(context, theme);
		this.context = context;
		this.iconId = iconId;
	}

	private String getVersion() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	private void addLink(LinearLayout layout, String url) {
		if (url != null) {
			TextView link = new TextView(getContext());
			link.setText(url);
			link.setTag(url);
			link.setPadding(0, 8, 0, 8);
			link.setOnClickListener(this);
			layout.addView(link);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(appName + " " + getVersion());

		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(16, 16, 16, 16);
		ImageView icon = new ImageView(getContext());
		icon.setImageResource(iconId);
		layout.addView(icon);
		addLink(layout, marketUrl);
		addLink(layout, storeUrl);
		addLink(layout, facebookUrl);
		addLink(layout, communityUrl);
		setContentView(layout);
	}

	public void onClick(View view) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) view.getTag())));
		} catch (Exception e) {
		}
	}

	public boolean onPreferenceClick(Preference preference) {
		show();
		return true;
	}

	/**
	 * Creates a preference that opens this dialog.
	 */
	public Preference createPreference() {
		Preference preference = new Preference(context);
		preference.setTitle(appName);
		preference.setSummary(getVersion());
		preference.setPersistent(false);
		preference.setOnPreferenceClickListener(this);
		return preference;
	}
}
