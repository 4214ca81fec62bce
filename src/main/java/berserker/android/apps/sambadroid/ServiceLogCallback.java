/*
 * Message callback that forwards every received message to the Samba service's log at INFO level.
 */
package berserker.android.apps.sambadroid;

import android.os.Handler;
import android.util.Log;

import berserker.android.servicelib.MessageCallback;

class ServiceLogCallback extends MessageCallback {
	final SambaService service;

	private String name;

	public ServiceLogCallback(SambaService service, String name, String logPath,
			Handler handler) {
		super("",logPath, handler);

		this.service = service;
		this.name = name;
	}

	@Override
	public void onMessage(String message) {
		// Each message is posted under the name given at construction.
		service.postLog(name, Log.INFO, message);
	}

}
