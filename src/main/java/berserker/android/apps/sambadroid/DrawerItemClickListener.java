package berserker.android.apps.sambadroid;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener
{
    final MainActivity activity;

    DrawerItemClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Select item based on its drawer index
        activity.items[position].launch();

        // Close the drawer once the current message has been handled
        activity.handler.post(new CloseDrawerRunnable(this));
    }
}
