package berserker.android.apps.sambadroid;

class ServiceStopRunnable implements Runnable
{
	final SambaService service;
	
	ServiceStopRunnable(SambaService service)
	{
		this.service = service;
	}
	
	@Override
	public void run()
	{
		service.startWorker(false);
	}
}
