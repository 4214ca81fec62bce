package berserker.android.apps.sambadroid;

class ServiceNotifyRunnable implements Runnable
{
	final SambaService service;
	private final int code;
	private final String message;
	
	ServiceNotifyRunnable(SambaService service, int code, String message)
	{
		this.service = service;
		this.code = code;
		this.message = message;
	}
	
	@Override
	public void run()
	{
		service.logMessage(code, message);
	}
}
