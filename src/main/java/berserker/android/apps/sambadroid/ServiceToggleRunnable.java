package berserker.android.apps.sambadroid;

class ServiceToggleRunnable implements Runnable
{
	final SambaService service;
	private final boolean persist;
	private final boolean start;
	
	ServiceToggleRunnable(SambaService service, boolean start, boolean persist)
	{
		this.service = service;
		this.start = start;
		this.persist = persist;
	}
	
	@Override
	public void run()
	{
		if (start)
			service.startWorker(persist);
		else
			service.stopWorker(false);
	}
}
