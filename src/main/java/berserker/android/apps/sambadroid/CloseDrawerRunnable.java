package berserker.android.apps.sambadroid;

class CloseDrawerRunnable implements Runnable
{
    final DrawerItemClickListener listener;

    CloseDrawerRunnable(DrawerItemClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        // Close the drawer only if there is a drawer layout
        if (listener.activity.drawerLayout != null) listener.activity.drawerLayout.closeDrawer(listener.activity.drawerList);
    }
}
