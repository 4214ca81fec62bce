/*
 * Captures a code and a message, and when run passes them to showNotification on the activity held
 * by its UiPoster owner.
 */
package berserker.android.apps.sambadroid;

class MainMessageRunnable
	implements Runnable
{
  final UiPoster owner;
  final private int code;
  final private String message;
  
  MainMessageRunnable(UiPoster owner, int code, String message)
  {
    this.owner = owner;
    this.code = code;
    this.message = message;
  }
  
  public void run()
  {
    owner.activity.showNotification(code, message);
  }
}
