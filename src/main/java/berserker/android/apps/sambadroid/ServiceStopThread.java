/*
 * Background thread that stops the service's server, then clears the service's worker thread
 * reference even if stopping throws.
 */
package berserker.android.apps.sambadroid;

class ServiceStopThread extends Thread
{
	final SambaService service;
	
	ServiceStopThread(SambaService service)
	{
		super();
		this.service = service;
	}
	
	@Override
	public void run()
	{
		try
		{
			service.stopServer();
		}
		finally
		{
			service.workerThread = null;
		}
	}
}
