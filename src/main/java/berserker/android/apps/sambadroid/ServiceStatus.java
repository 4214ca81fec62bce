/*
 * Holds one process-wide service status code, starting at 4. Its setter logs each new value under
 * the "SambaDroid" tag, and both accessors synchronize on the class.
 */
package berserker.android.apps.sambadroid;

import android.util.Log;

public abstract class ServiceStatus {

	static public boolean debug = false;

	static public Package getPackage() {
		return ServiceStatus.class.getPackage();
	}

	static public int status = 4;

	static public synchronized void setServiceStatus(int status) {
		Log.d("SambaDroid", "ServiceStatus: "+String.valueOf(status));
		ServiceStatus.status = status;
	}

	static public synchronized int getServiceStatus() {
		return status;
	}
}
