/*
 * When run, it calls startWorker on the service with false as the argument.
 */
package berserker.android.apps.sambadroid;

class ServiceRestartRunnable implements Runnable
{
	final SambaService service;
	
	ServiceRestartRunnable(SambaService service)
	{
		this.service = service;
	}
	
	@Override
	public void run()
	{
		service.startWorker(false);
	}
}
