/*
 * Callbacks that HostServiceConnection forwards to a host, plus the service class that host binds
 * and starts.
 */
package berserker.android.servicelib;

import android.content.ComponentName;
import android.os.IBinder;

public interface ServiceHost
{
	public void onServiceConnected(ComponentName className,IBinder service);
	public void onServiceDisconnected(ComponentName className);
	public Class getServiceClass();
}
