package berserker.android.apps.sambadroid;

/**
 * The main screen's callback from SambaService: hands each call to the UI thread.
 */
class UiPoster extends RemoteCallbackStub
{
  final MainActivity activity;

  UiPoster(MainActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onMessage(int type, String message)
  {
    activity.handler.post(new MainMessageRunnable(this, type, message));
  }

  @Override
  public void onStateChanged(int state)
  {
    activity.handler.post(new MainRefreshRunnable(this));
  }

  @Override
  public void onConnectionChanged()
  {
    activity.handler.post(new MainRefreshRunnable(this));
  }
}
