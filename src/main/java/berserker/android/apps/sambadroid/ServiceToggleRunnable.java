/*
 * When run, it either starts the service worker with the stored feedback flag or stops it;
 * stopping always passes false, whatever feedback holds.
 */
package berserker.android.apps.sambadroid;

class ServiceToggleRunnable implements Runnable
{
	final SambaService service;
	private final boolean feedback;
	private final boolean start;
	
	ServiceToggleRunnable(SambaService service, boolean start, boolean feedback)
	{
		this.service = service;
		this.start = start;
		this.feedback = feedback;
	}
	
	@Override
	public void run()
	{
		if (start)
			service.startWorker(feedback);
		else
			service.stopWorker(false);
	}
}
