package berserker.android.apps.sambadroid;

class ServiceStartThread extends Thread
{
	final SambaService service;
	private final boolean force;
	
	ServiceStartThread(SambaService service, boolean force)
	{
		super();
		this.service = service;
		this.force = force;
	}
	
	@Override
	public void run()
	{
		try
		{
			service.tryStartServer(force);
		}
		finally
		{
			service.workerThread = null;
		}
	}
}
