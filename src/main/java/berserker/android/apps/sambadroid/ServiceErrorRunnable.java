/*
 * Defers a log call: when run, it passes the stored level and message, unchanged, to the service's
 * logMessage.
 */
package berserker.android.apps.sambadroid;

class ServiceErrorRunnable implements Runnable
{
	final SambaService service;
	private final int level;
	private final String message;
	
	ServiceErrorRunnable(SambaService service, int level, String message)
	{
		this.service = service;
		this.level = level;
		this.message = message;
	}
	
	@Override
	public void run()
	{
		service.logMessage(level, message);
	}
}
