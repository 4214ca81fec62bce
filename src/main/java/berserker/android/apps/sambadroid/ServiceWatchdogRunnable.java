/*
 * Check that acts only while a restart is pending: it logs an error and stops the worker when the
 * server has stopped running, and otherwise resets the restart timer.
 */
package berserker.android.apps.sambadroid;

import berserker.android.corelib.LogsManager;

class ServiceWatchdogRunnable implements Runnable
{
	final SambaService service;
	
	ServiceWatchdogRunnable(SambaService service)
	{
		this.service = service;
	}
	
	@Override
	public void run()
	{
		if (service.restartPending)
		{
			// A null server also takes the else branch, so the timer is reset.
			if (service.server != null && !service.server.isRunning())
			{
				LogsManager.getInstance().error("SambaDroid", service.getString(R.string.error_service_closed_unexpectedly));
				service.stopWorker(false);
			}
			else
			{
				service.resetRestartTimer();
			}
		}
	}
}
