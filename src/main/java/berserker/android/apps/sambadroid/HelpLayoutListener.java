/*
 * Pads the help screen's content view at the top by the action bar's current height on each global
 * layout pass, so the content starts below the bar even when the bar's height changes.
 */
package berserker.android.apps.sambadroid;

import android.view.View;
import android.view.ViewTreeObserver;

class HelpLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HelpActivity activity;
    
    private final View contentView;
    
    HelpLayoutListener(HelpActivity activity, View contentView) {
        this.activity = activity;
        this.contentView = contentView;
    }
    
    @Override
    public void onGlobalLayout()
    {
        // Keep the content below the action bar
        contentView.setPadding(0, activity.getSupportActionBar().getHeight(), 0, 0);
    }
}
