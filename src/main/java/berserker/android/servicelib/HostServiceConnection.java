/*
 * Forwards Android service binding callbacks to a ServiceHost, so the host receives connect and
 * disconnect events without implementing ServiceConnection itself.
 */
package berserker.android.servicelib;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class HostServiceConnection implements ServiceConnection 
{
	private ServiceHost host = null;
	
	public HostServiceConnection(ServiceHost host)
	{
		this.host = host;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) 
	{
		// The bound service's binder is passed through unchanged; the host decides how to use it.
		host.onServiceConnected(className,service);		
	}

	@Override
	public void onServiceDisconnected(ComponentName className) 
	{
		host.onServiceDisconnected(className);	
	}
}
