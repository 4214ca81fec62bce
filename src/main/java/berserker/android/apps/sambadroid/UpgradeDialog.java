/*
 * Title-less dialog offering an upgrade. Its title text depends on the pro flag. The upgrade
 * button is handled by UpgradeClickListener and the cancel button by UpgradeCancelClickListener.
 * The caller name is captured at construction so it can later be handed to the purchase screen.
 */
package berserker.android.apps.sambadroid;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class UpgradeDialog extends Dialog {

	/**
	 * Package-private so UpgradeClickListener can read it when launching the purchase screen.
	 */
	String callerName = null;
	private boolean pro=false;

	public UpgradeDialog(Activity activity, boolean pro, int style) {
		super(activity, style);

		callerName = PurchaseActivity.getCallerName(activity);
		this.pro=pro;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestFeature must come before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.upgrade_dialog);

		((TextView) findViewById(R.id.upgrade_version_dialog_title))
				.setText(pro ? R.string.upgrade_version_dialog_pro : R.string.upgrade_version_dialog_unlock);
		((Button) findViewById(R.id.upgrade_version_dialog_upgrade))
				.setOnClickListener(new UpgradeClickListener(this));
		((Button) findViewById(R.id.upgrade_version_dialog_cancel))
				.setOnClickListener(new UpgradeCancelClickListener(this));
	}
}
