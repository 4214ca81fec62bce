package berserker.android.apps.sambadroid;

class ServiceLogRunnable implements Runnable
{
	final SambaService service;
	private final String message;
	private final String tag;
	private final int level;
	
	ServiceLogRunnable(SambaService service, String tag, int level, String message)
	{
		this.service = service;
		this.tag = tag;
		this.level = level;
		this.message = message;
	}
	
	@Override
	public void run()
	{
		service.logFromTag(tag, level, message);
	}
}
