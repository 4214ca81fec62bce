package berserker.android.apps.sambadroid;

class ServiceDelayRunnable implements Runnable
{
	final SambaService service;
	private final int code;
	
	ServiceDelayRunnable(SambaService service, int code)
	{
		this.service = service;
		this.code = code;
	}
	
	@Override
	public void run()
	{
		service.setState(code);
	}
}
