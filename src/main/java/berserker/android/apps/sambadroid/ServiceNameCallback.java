package berserker.android.apps.sambadroid;

import android.os.Handler;
import android.util.Log;

import berserker.android.servicelib.MessageCallback;

class ServiceNameCallback extends MessageCallback {
	final SambaService service;

	private String name;

	public ServiceNameCallback(SambaService service, String name, String tag,
			Handler handler) {
		super("",tag, handler);

		this.service = service;
		this.name = name;
	}

	@Override
	public void onMessage(String message) {
		service.postLog(name, Log.INFO, message);
	}

}
