/*
 * Wraps a call to the held activity's refreshState so it can be passed anywhere a Runnable is
 * accepted, such as a Handler.
 */
package berserker.android.apps.sambadroid;

class MainRefreshStateRunnable implements Runnable
{
    final MainActivity activity;

    MainRefreshStateRunnable(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.refreshState();
    }
}
