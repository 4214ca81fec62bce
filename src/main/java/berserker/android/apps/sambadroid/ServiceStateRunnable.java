package berserker.android.apps.sambadroid;

class ServiceStateRunnable implements Runnable
{
	final SambaService service;
	private final int state;
	
	ServiceStateRunnable(SambaService service, int state)
	{
		this.service = service;
		this.state = state;
	}
	
	@Override
	public void run()
	{
		service.setState(state);
	}
}
