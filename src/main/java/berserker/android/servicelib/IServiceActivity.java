/*
 * Activity base that binds to and starts the service named by getServiceClass on each resume,
 * holding at most one connection, and unbinds on destroy while leaving the service running unless
 * a subclass calls unbindAndStop(true).
 */
package berserker.android.servicelib;

import android.content.Intent;

import com.actionbarsherlock.app.SherlockActivity;

public abstract class IServiceActivity extends SherlockActivity implements ServiceHost
{
	/**
	 * Null whenever not bound, which is what stops a second bind on later resumes.
	 */
	private HostServiceConnection serviceConnection = null;
	
	private void startHostService()
	{
		startService(new Intent(this,getServiceClass()));
	}
	
	protected void stopHostService()
	{
		stopService(new Intent(this,getServiceClass()));
	}
	
	protected void unbindAndStop(boolean stopHostService)
	{
		if (serviceConnection != null)
		{
			unbindService(serviceConnection);
			serviceConnection = null;
		}
		
		if (stopHostService)
			stopHostService();
	}

	protected void bindHostService() 
	{
		if (serviceConnection == null)
		{
			serviceConnection = new HostServiceConnection(this);
			bindService(new Intent(this, getServiceClass()),serviceConnection, BIND_AUTO_CREATE);	

			// Because the service is started as well as bound, it keeps running after this
			// activity unbinds.
			startHostService();
		}
	}
	
	@Override
	protected void onDestroy() 
	{
		unbindAndStop(false);	
		super.onDestroy();
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		bindHostService();	
	}
}
