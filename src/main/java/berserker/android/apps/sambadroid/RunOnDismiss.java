/*
 * Dialog button listener that dismisses the dialog, then runs an optional action if one was given.
 */
package berserker.android.apps.sambadroid;

import android.content.DialogInterface;

class RunOnDismiss implements DialogInterface.OnClickListener
{
	private final Runnable action;
	
	RunOnDismiss(Runnable action)
	{
		this.action = action;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		
        if (action != null)
        	action.run();
	}
}
