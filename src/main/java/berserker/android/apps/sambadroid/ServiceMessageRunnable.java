package berserker.android.apps.sambadroid;

class ServiceMessageRunnable implements Runnable
{
	final SambaService service;
	private final int type;
	private final String message;
	
	ServiceMessageRunnable(SambaService service, int type, String message)
	{
		this.service = service;
		this.type = type;
		this.message = message;
	}
	
	@Override
	public void run()
	{
		service.broadcastMessage(type, message);
	}
}
