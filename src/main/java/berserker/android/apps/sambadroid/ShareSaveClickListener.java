/*
 * Saves the values typed into the share edit dialog. The click reads the name, path and comment
 * fields with surrounding whitespace trimmed, plus the read-only and guest checkboxes. It passes
 * them to the activity together with the share object and its name from before editing. The edit
 * dialog is closed only after that save succeeds. If the save or the dismiss throws, the dialog
 * stays open and the exception's message is shown as a toast.
 */
package berserker.android.apps.sambadroid;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import berserker.android.corelib.AppUtils;

class ShareSaveClickListener implements View.OnClickListener {
	final SharesManagementActivity activity;
	private final Share share;
	private final EditText nameText;
	private final EditText pathText;
	private final EditText commentText;
	private final CheckBox readOnlyBox;
	private final CheckBox guestBox;
	/**
	 * The share's name as it was before editing, passed along so the save can tell a rename from
	 * an unchanged name.
	 */
	private final String originalName;

	ShareSaveClickListener(SharesManagementActivity activity,
			Share share,
			String originalName,
			EditText nameText,
			EditText pathText,
			EditText commentText,
			CheckBox readOnlyBox,
			CheckBox guestBox) {
		this.activity = activity;
		this.share=share;
		this.originalName=originalName;
		this.nameText=nameText;
		this.pathText=pathText;
		this.commentText=commentText;
		this.readOnlyBox=readOnlyBox;
		this.guestBox=guestBox;
	}

	@Override
	public void onClick(View v) {
		try {
			// Trimming means an entry of "  docs " is saved as "docs", and an entry of only spaces
			// becomes an empty string.
			String iName=nameText.getText().toString().trim();
			String iPath=pathText.getText().toString().trim();
			String iComment=commentText.getText().toString().trim();
			boolean iReadOnly=readOnlyBox.isChecked();
			boolean iAllowGuest=guestBox.isChecked();

			activity.saveShare(share, originalName, iName, iPath, iComment, iReadOnly,iAllowGuest);
			// Dismissing after the save keeps the dialog open, with the user's input still in
			// place, whenever saveShare throws.
			activity.editDialog.dismiss();
		} catch (Exception e) {
			AppUtils.showToast(activity, e.getMessage());
		}
	}

}
