package berserker.android.apps.sambadroid;

class ServiceCommandRunnable implements Runnable
{
	final SambaService service;
	private final String argument;
	private final String command;
	private final int level;
	
	ServiceCommandRunnable(SambaService service, String command, int level, String argument)
	{
		this.service = service;
		this.command = command;
		this.level = level;
		this.argument = argument;
	}
	
	@Override
	public void run()
	{
		service.logFromTag(command, level, argument);
	}
}
