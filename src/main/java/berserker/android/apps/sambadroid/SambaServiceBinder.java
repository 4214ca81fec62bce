/*
 * Remote control binder that passes status queries and start and stop requests to the owning
 * SambaService, and adds or removes callbacks in its callback list. Null callbacks are ignored.
 */
package berserker.android.apps.sambadroid;

class SambaServiceBinder extends RemoteControlServiceStub
{
	final SambaService service;
	
	SambaServiceBinder(SambaService service)
	{
		super();
		this.service = service;
	}
	
	@Override
	public int getStatus()
	{
		return service.getState();
	}
	
	@Override
	public void registerCallback(RemoteCallback cb)
	{
		if (cb != null)
			service.callbacks.register(cb);
	}
	
	@Override
	public void start()
	{
		service.startWorker(false);
	}
	
	@Override
	public void stop()
	{
		service.stopWorker(false);
	}
	
	@Override
	public void unregisterCallback(RemoteCallback cb)
	{
		if (cb != null)
			service.callbacks.unregister(cb);
	}
}
