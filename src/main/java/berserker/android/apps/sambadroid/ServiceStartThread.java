/*
 * Runs tryStartServer on the service, then always clears service.workerThread in finally, whether
 * or not starting throws.
 */
package berserker.android.apps.sambadroid;

class ServiceStartThread extends Thread
{
	final SambaService service;
	private final boolean show;
	
	ServiceStartThread(SambaService service, boolean show)
	{
		super();
		this.service = service;
		this.show = show;
	}
	
	@Override
	public void run()
	{
		try
		{
			service.tryStartServer(show);
		}
		finally
		{
			service.workerThread = null;
		}
	}
}
