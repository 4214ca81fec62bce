/*
 * Base activity that binds to SambaService, wraps the binder as a RemoteControlService and
 * registers a subclass-supplied callback on it once connected. The callback and the Preferences
 * object are each created lazily on first use. From onCreate to onDestroy the activity listens for
 * shared-preference changes and forwards each one to the Preferences object.
 */
package berserker.android.apps.sambadroid;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import berserker.android.servicelib.IServiceFragmentActivity;

abstract public class IDaemonActivity extends IServiceFragmentActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	public abstract RemoteCallback createDaemonInfo();

	private Preferences settings = null;
	protected RemoteControlService service = null;
	private RemoteCallback daemonInfo = null;

	@Override
	public void onServiceDisconnected(ComponentName name) {
		try{
			// A RemoteException here is swallowed; finally still clears both references, so the
			// next connect builds a fresh callback.
			if(service != null && daemonInfo != null) service.unregisterCallback(daemonInfo);
		} catch(RemoteException e) {
		} finally {
			service = null;
			daemonInfo = null;
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		try{
			this.service = RemoteControlServiceStub.asInterface(service);
			// A failed registration is ignored, leaving service set with no callback registered.
			if(this.service != null) this.service.registerCallback(getDaemonInfo());
		} catch(RemoteException e) {
		}
	}

	public RemoteControlService getService() {
		return service;
	}

	/**
	 * The cached instance is the same object that is later unregistered on disconnect.
	 */
	protected RemoteCallback getDaemonInfo() {
		if(daemonInfo == null) daemonInfo = createDaemonInfo();

		return daemonInfo;
	}

	protected Preferences getSettings() {
		if(settings == null) settings = new Preferences(this);

		return settings;
	}

	public int getStatus() {
		try {
			// Falls through to the fallback when unbound or when the remote call throws.
			if(service != null) return service.getStatus();
		} catch(RemoteException e) {}

		//Status reported when the service is not reachable
		return 4;
	}

	@Override
	public Class getServiceClass() {
		return SambaService.class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Register for changes in preferences
		Preferences prefs = getSettings();
		if(prefs != null) {
			SharedPreferences sp = prefs.getPreferences();
			if(sp != null) sp.registerOnSharedPreferenceChangeListener(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		//Unregister listener 
		if(settings != null) {
			SharedPreferences sp = settings.getPreferences();
			if(sp != null) sp.unregisterOnSharedPreferenceChangeListener(this);
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Settings exist by now because onCreate creates them before registering.
		if(settings != null) settings.onSharedPreferenceChanged(sharedPreferences, key);
	}
}
