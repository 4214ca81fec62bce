package berserker.android.apps.sambadroid;

class ServiceSetupRunnable implements Runnable
{
	final SambaService service;
	private final int code;
	private final String message;
	
	ServiceSetupRunnable(SambaService service, int code, String message)
	{
		this.service = service;
		this.code = code;
		this.message = message;
	}
	
	@Override
	public void run()
	{
		service.broadcastMessage(code, message);
	}
}
