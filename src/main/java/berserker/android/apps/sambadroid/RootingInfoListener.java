/*
 * Dialog button handler that opens the Wikipedia article on Android rooting through
 * AppUtils.openUrl, whichever button was pressed.
 */
package berserker.android.apps.sambadroid;

import android.content.DialogInterface;

import berserker.android.corelib.AppUtils;

class RootingInfoListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    RootingInfoListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        AppUtils.openUrl(activity, "http://en.wikipedia.org/wiki/Android_rooting");
    }
}
