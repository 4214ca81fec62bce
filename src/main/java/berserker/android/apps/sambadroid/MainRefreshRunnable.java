/*
 * When run, calls refreshBindingState on the activity held by its UiPoster owner.
 */
package berserker.android.apps.sambadroid;

class MainRefreshRunnable
	implements Runnable
{
  final UiPoster owner;
  
  MainRefreshRunnable(UiPoster owner)
  {
    this.owner = owner;
  }
  
  public void run()
  {
    owner.activity.refreshBindingState();
  }
}
