/*
 * Runs a Samba server from an Android service and keeps its numeric run state, ongoing
 * notification, home-screen widgets, Wi-Fi lock and server log tailing in step with each other.
 * Start and stop requests arrive as intent extras in onStartCommand, through the binder, or from
 * preference changes, and are carried out on worker threads created under workerLock.
 * tryStartServer and stopServer do the real work and post each state as a runnable on the Handler.
 * setState then refreshes the Wi-Fi lock and notification, notifies remote callbacks and updates
 * widgets. After a confirmed start, a watchdog runnable is posted five seconds later and can be
 * reposted while restartPending stays set.
 */
package berserker.android.apps.sambadroid;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import berserker.util.StringUtils;
import berserker.android.corelib.AppUtils;
import berserker.android.corelib.DeviceUtils;
import berserker.android.corelib.LogsManager;
import berserker.android.corelib.NotificationService;
import berserker.android.corelib.WifiLockHolder;

import org.apache.commons.io.input.Tailer;

import java.io.File;

public class SambaService extends NotificationService implements SharedPreferences.OnSharedPreferenceChangeListener
{
  static final String LOG_TAG = "SambaDroid";

  /**
   * Remote listeners reached by the three broadcast methods; cleanup kills the list when the
   * service is destroyed.
   */
  RemoteCallbackList<RemoteCallback> callbacks = null;
  private Handler handler = null;
  public Preferences settings = null;
  SambaManager server = null;
  private WifiLockHolder wifiLock = null;
  private Tailer nmbdTailer = null;
  private Tailer smbdTailer = null;
  /**
   * Stays null until the first updateNotification call, so that call always applies; later calls
   * act only when the on/off value changes.
   */
  private Boolean notificationActive = null;
  private Object broadcastLock = new Object();
  /**
   * Starts at 4, which isActiveState treats as not running; it is read and written only under
   * stateLock.
   */
  private int serviceState = 4;
  private Object stateLock = new Object();
  private Object workerLock = new Object();
  Thread workerThread = null;
  /**
   * Set by scheduleRestart and cleared by stopServer; postRestart posts the watchdog only while it
   * is true, and restartLock guards it.
   */
  boolean restartPending = false;
  private Object restartLock = new Object();

  private final RemoteControlServiceStub binder;

  public SambaService() {
    callbacks = new RemoteCallbackList<RemoteCallback>();
    binder = new SambaServiceBinder(this);
    handler = new Handler();
  }

  /**
   * Tailer.create starts its own thread to follow the file; new lines reach ServiceLogCallback,
   * which is given the Handler.
   */
  private Tailer startTailer(String name, String logPath)
  {
    return Tailer.create(new File(logPath), new ServiceLogCallback(this, name, logPath, handler));
  }

  private void postMessage(int type, String text)
  {
    handler.post(new ServiceMessageRunnable(this, type, text));
  }

  /**
   * Keys that shape the generated server setup cause a delayed restart, but only if the server is
   * active. The auto-start and icon keys re-run applyDesiredState. A null key matches no branch,
   * so nothing happens.
   */
  private void handlePreferenceChange(SharedPreferences sharedPreferences, String key)
  {
    boolean restart = false;
    boolean update = false;
    boolean running = isRunning();

    if ((key != null)
        && (key.equals("workgroup")
            || key.equals("netbios_name")
            || key.equals("bind_interfaces")
            || key.equals("debug_level")
            || key.equals("users")
            || key.equals("shares")) )
      restart = true;
    else
    if ( (key != null)
         && (key.equals("auto_start_wifi")
             || key.equals("enable_application_icon")) )
      update = true;
    else
    if ( (key != null) && (key.equals("wifi_wake_lock")) )
    {
      updateWifiLock(running);
    }
    else
    if ( (key != null) && key.equals("dump_logs") )
    {
      // Log tailing is switched here only while active; when stopped, startServer applies the
      // dump_logs setting on the next start.
      if (running) applyServer(getServer());
    }

    if ( restart && running )
    {
      restartWithDelay();
    }
    else
    if (update)
    {
      applyDesiredState();
    }
  }

  /**
   * Follows the dump_logs preference, starting or stopping both tailers; with no settings it does
   * nothing.
   */
  private void applyServer(SambaManager server)
  {
    Preferences settings = getSettings();
    if (settings != null)
    {
      if ( (Boolean) settings.getDumpLogs().getValue() )
        startTailers(server);
      else
        stopTailers();
    }
  }

  final void postLog(String tag, int level, String message)
  {
    synchronized (broadcastLock)
    {
      // Posting under broadcastLock serialises callers from several threads; the runnable itself
      // runs later on the Handler's thread.
      handler.post(new ServiceLogRunnable(this, tag, level, message));
    }
  }

  public static boolean isWifiConnected(Context context)
  {
    return AppUtils.isWifiConnected(context);
  }

  /**
   * All four checks must pass: Wi-Fi connection type, require-Wi-Fi on, auto-start-on-Wi-Fi on,
   * and a live Wi-Fi connection. For example, with require-Wi-Fi off it returns false, so auto
   * mode never starts the server.
   */
  public static boolean isAutoStartAllowed(Context context, Preferences settings)
  {
    if ( settings == null) return false;

    if ( !settings.isConnectionTypeWifi() )
    {
      return false;
    }

    if ( !(Boolean) settings.getRequireWifi().getValue() )
    {
      return false;
    }

    if ( !(Boolean) settings.getAutoStartWifi().getValue() )
    {
      return false;
    }

    return isWifiConnected(context);
  }

  void logMessage(int level, String message)
  {
    // Surrounding whitespace is trimmed, and a message left empty is dropped instead of logged.
    message = message.trim();
    if ( !StringUtils.isEmpty(message) )
    {
      LogsManager manager = LogsManager.getInstance();
      manager.log(level, LOG_TAG, message);
    }
  }

  /**
   * Synchronized with stopTailers; a tailer that already exists is kept, so repeated calls never
   * follow the same log twice.
   */
  private synchronized void startTailers(SambaManager server)
  {
    if (server != null)
    {
      if ( nmbdTailer == null ) nmbdTailer = startTailer("NMBD", server.getNmbdLog());

      if ( smbdTailer == null ) smbdTailer = startTailer("SMBD", server.getSmbdLog());
    }
  }

  final void logFromTag(String tag, int level, String message)
  {
    message = message.trim();
    if ( !StringUtils.isEmpty(message) )
    {
      LogsManager manager = LogsManager.getInstance();
      manager.log(level, tag, message);
    }
  }

  /**
   * Mirrors isAutoStartAllowed without the auto-start check, and is true only when Wi-Fi is
   * disconnected.
   */
  public static boolean isAutoStopAllowed(Context context, Preferences settings)
  {
    if ( settings == null) return false;

    if ( !settings.isConnectionTypeWifi() )
    {
      return false;
    }

    if ( !(Boolean) settings.getRequireWifi().getValue() )
    {
      return false;
    }

    return !isWifiConnected(context);
  }

  void setState(int state)
  {
    synchronized (stateLock)
    {
      // A repeated state returns here, under stateLock, so no refresh, broadcast or widget update
      // happens for it; the steps below run outside the lock.
      if (serviceState == state) return;

      serviceState = state;
      ServiceStatus.setServiceStatus(state);
    }
    refreshState(isActiveState(state));
    broadcastState(state);
    try
    {
      // Widget failures are logged and swallowed so they cannot abort a state change.
      updateWidgets(state);
    }
    catch (Exception e)
    {
      Log.e(LOG_TAG, StringUtils.nullToEmpty(e.getMessage()));
    }
  }

  private void postError(int level, String message)
  {
    synchronized (broadcastLock)
    {
      handler.post(new ServiceErrorRunnable(this, level, message));
    }
  }

  private void updateWifiLock(boolean running)
  {
    boolean active = false;
    Integer mode = null;
    Preferences settings = getSettings();
    if (settings != null) mode = settings.getWifiLockMode();
    // The lock is held only when running, a lock mode is set and Wi-Fi is connected; in any other
    // case it is released.
    active = running && (mode != null) && isWifiConnected(this);
    if (active)
      acquireWifiLock(mode);
    else
      releaseWifiLock();
  }

  /**
   * Returns false on any failure: missing assets, a config error, or the server not coming up.
   * Config errors reach clients as a type-0 message, and any other exception goes out as an error.
   */
  private boolean startServer(SambaManager server)
  {
    boolean result = false;

    if ( !server.isUpToDate() )
    {
      postState(0);
      if ( !server.ensureAssetsInstalled() ) return result;
    }

    try
    {
      server.regenerateConfig();
    }
    catch (SambaConfigException e)
    {
      postMessage(0, e.getMessage());
      return result;
    }
    catch (Exception e)
    {
      postError(Log.ERROR, e.getMessage());
      return result;
    }

    applyServer(server);

    postState(1);

    // After launch, isRunning is polled up to five times with one-second sleeps. If it never
    // reports running, stopSamba is called so no half-started process is left.
    if ( server.startSamba() )
    {
      // wait up to five seconds for the server to come up
      for (int n = 5; n > 0; n--)
      {
        if ( server.isRunning() )
        {
          result = true;
          break;
        }
        else
          StringUtils.sleep(1000);
      }

      if ( result )
      {
        // The watchdog is armed only once the server is confirmed running.
        scheduleRestart();
      }
      else
        server.stopSamba();
    }

    return result;
  }

  private void updateWidgets(int state)
  {
    Context context = getApplicationContext();
    AppWidgetManager manager = AppWidgetManager.getInstance(context);
    // Every placed instance of Widget is refreshed, whatever the passed state.
    int ids[] = manager.getAppWidgetIds(new ComponentName(this, Widget.class));
    Widget.updateWidgets(this, manager, ids);
  }

  final void broadcastMessage(int type, String message)
  {
    // Items are visited from the last index down. A RemoteException from a dead listener is
    // ignored so the rest still get the message, and finishBroadcast must pair with
    // beginBroadcast.
    int length = callbacks.beginBroadcast();
    while (length > 0)
    {
      length--;
      try
      {
        callbacks.getBroadcastItem(length).onMessage(type, message);
      }
      catch (RemoteException e)
      { }
    }
    callbacks.finishBroadcast();
  }

  @SuppressLint("NewApi")
  private void updateNotification(boolean running)
  {
    Preferences settings = getSettings();
    if (settings != null)
    {
      // With the application icon disabled, the notification is treated as off even while the
      // server runs.
      if ( !(Boolean) settings.getEnableApplicationIcon().getValue() ) running = false;
    }

    if (notificationActive == null)
      notificationActive = running;
    else
    if ( notificationActive.booleanValue() == running )
      return;
    else
      notificationActive = running;

    if (running)
    {
      String ticker = getNotificationTitle();
      String text = Widget.getUncPath(this.settings, true);

      Intent notificationIntent = new Intent(this, MainActivity.class);
      notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                  Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                  Intent.FLAG_ACTIVITY_NEW_TASK);
      PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
      
      Notification notification;
      // Jelly Bean and later use the builder with action buttons; older releases use the
      // deprecated constructor and setLatestEventInfo.
      if (DeviceUtils.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN))
      {
        Notification.Builder builder = new Notification.Builder(this);

        builder
        .setContentIntent(contentIntent)
        .setSmallIcon(R.drawable.notification_icon)
        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon))
        .setTicker(ticker)
        .setWhen(System.currentTimeMillis())
        .setOngoing(true)
        .setContentTitle(ticker)
        .setContentText(text);

        if ( LicenseStore.isEnabled(this ) )
        {
          // The Stop action sends a STOP extra back to this service, and onStartCommand handles it
          // like any other stop request.
          Intent stopNotifyIntent = new Intent(this, SambaService.class);
          stopNotifyIntent.putExtra("STOP", true);
          builder.addAction
          (
            R.drawable.stop_light,
            getString(R.string.main_activity_menu_stop),
            PendingIntent.getService(this, 0, stopNotifyIntent, 0)
          );

          Intent editIntent = new Intent(this, OptionsActivity.class);
          editIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                              Intent.FLAG_ACTIVITY_SINGLE_TOP |
                              Intent.FLAG_ACTIVITY_NEW_TASK);
          builder.addAction
          (
            R.drawable.settings_light,
            getString(R.string.main_activity_menu_edit_options),
            PendingIntent.getActivity(this, 0, editIntent, 0)
          );
        }

        notification = builder.build();
      }
      else{
        @SuppressWarnings("deprecation")
        Notification tmp = new Notification(R.drawable.notification_icon, ticker, System.currentTimeMillis());
        notification = tmp;

        notification.flags |= Notification.FLAG_ONGOING_EVENT;

        notification.setLatestEventInfo(getApplicationContext(), ticker, text, contentIntent);
      }
      
      if (notification != null) showForegroundNotification(0, notification);
    }
    else
      cancelNotification(0);
  }

  private void broadcastState(int state)
  {
    int length = callbacks.beginBroadcast();
    while (length > 0)
    {
      length--;
      try
      {
        callbacks.getBroadcastItem(length).onStateChanged(state);
      }
      catch (RemoteException e)
      { }
    }
    callbacks.finishBroadcast();
  }

  private void refreshState(boolean running)
  {
    updateWifiLock(running);
    // The Wi-Fi lock follows the passed flag, but the notification follows whether the current
    // state is 2, the value getServer assigns to a running server.
    updateNotification(getState() == 2);
  }

  private synchronized void stopTailers()
  {
    if (smbdTailer != null)
    {
      smbdTailer.stop();
      smbdTailer = null;
    }
    if ( nmbdTailer != null )
    {
      nmbdTailer.stop();
      nmbdTailer = null;
    }
  }

  private void postState(int state)
  {
    handler.post(new ServiceStateRunnable(this, state));
  }

  /**
   * Acts only from state 4. If Wi-Fi is required but not connected, clients get the no-Wi-Fi
   * message, shown as well when show is true. Otherwise the start result is posted as 2 or 4, and
   * a null server leaves the state alone.
   */
  void tryStartServer(boolean show)
  {
    if (getState() == 4)
    {
      Preferences settings = getSettings();
      if (settings != null)
      {
        if ((settings.isConnectionTypeWifi()) &&
            ((Boolean) settings.getRequireWifi().getValue()) &&
            (!isWifiConnected(this)))
        {
          String message = getString(R.string.errors_no_wifi_connection);
          broadcastMessage(0, message);
          if (show) AppUtils.showMessage(this, message);
        }
        else
        {
          SambaManager server = getServer();
          if (server != null)
          {
            if (startServer(server))
              postState(2);
            else
            postState(4);
          }
        }
      }
    }
  }

  /**
   * TRUE means start, FALSE means stop, null means leave it. For example, in auto mode with the
   * server running and Wi-Fi still connected, canStart fails because it is running and canStop
   * fails because Wi-Fi is connected, so the result is null.
   */
  private Boolean computeDesiredState(boolean auto)
  {
    if ( canStart(auto) ) return Boolean.TRUE;
    else
    if ( canStop(auto) ) return Boolean.FALSE;

    return null;
  }

  /**
   * Drops everything the service holds: notification, Wi-Fi lock, callbacks, tailers and the
   * preference listener.
   */
  private void cleanup()
  {
    cancelNotification(0);
    releaseWifiLock();
    if (callbacks != null) callbacks.kill();
    stopTailers();
    releaseSettings();
  }

  private void acquireWifiLock(int mode)
  {
    // A lock that is already held is kept as is; a new one is created only after a release.
    if (wifiLock == null)
    {
      Log.d(LOG_TAG, "acquiring WiFi lock (mode: " + String.valueOf(mode) + ")");
      wifiLock = new WifiLockHolder(mode, LOG_TAG);
      wifiLock.acquire(this);
    }
  }

  private void releaseWifiLock()
  {
    if (wifiLock != null)
    {
      Log.d(LOG_TAG, "releasing WiFi lock");
      wifiLock.release();
      wifiLock = null;
    }
  }

  private boolean canStart(boolean auto)
  {
    // Manual requests need only that the server not be running; auto requests also need
    // isAutoStartAllowed.
    return ((!auto) || (isAutoStartAllowed(this, getSettings()))) && (!isRunning());
  }

  private void broadcastConnectionChanged()
  {
    int length = callbacks.beginBroadcast();
    while (length > 0)
    {
      length--;
      try
      {
        callbacks.getBroadcastItem(length).onConnectionChanged();
      }
      catch (RemoteException e)
      { }
    }
    callbacks.finishBroadcast();
  }

  private boolean canStop(boolean auto)
  {
    return ((!auto) || (isAutoStopAllowed(this, getSettings()))) && (isRunning());
  }

  private void waitForWorker()
  {
    try
    {
      // Blocks the caller until the previous worker thread ends; an interrupt or other exception
      // is only logged.
      if (workerThread != null) workerThread.join();
    }
    catch (Exception e)
    {
      Log.e(LOG_TAG, StringUtils.nullToEmpty(e.getMessage()));
    }
  }

  private void scheduleRestart()
  {
    synchronized (restartLock)
    {
      // Only the first call posts the watchdog; later calls while a restart is pending do nothing.
      if ( !restartPending )
      {
        restartPending = true;
        postRestart();
      }
    }
  }
  
  final void resetRestartTimer()
  {
    synchronized (restartLock)
    {
      // Reposts under restartLock; postRestart still skips the post once restartPending has been
      // cleared.
      postRestart();
    }
  }

  private void postRestart()
  {
    if (restartPending)
    {
      handler.postDelayed(new ServiceWatchdogRunnable(this), 1000 * 5);
    }
  }

  private void clearRestartPending()
  {
    synchronized (restartLock)
    {
      restartPending = false;
    }
  }

  final void stopServer()
  {
    // The pending flag is cleared first so no further watchdog posts follow. The rest acts only in
    // state 2: it posts 3, then 4 on a successful stop, or back to 2 if stopSamba fails.
    clearRestartPending();
    if (getState() == 2)
    {
      SambaManager server = getServer();
      if (server != null)
      {
        postState(3);
        if ( server.stopSamba() )
        {
          postState(4);
          stopTailers();
          releaseResources();
        }
        else
          postState(2);
      }
    }
  }

  private void releaseResources()
  {
    // Sends the media-mounted broadcast through AppUtils once the server has stopped.
    AppUtils.broadcastMediaMounted(this);
  }

  private void applyDesiredState()
  {
    // Auto mode, so the start or stop happens only when the Wi-Fi rules allow it; a null result
    // changes nothing.
    Boolean state = computeDesiredState(true);
    if (state != null)
    {
      boolean newState = state.booleanValue();
      if ( newState ) startWorker(false);
      else
      stopWorker(false);

      refreshState(newState);
    }
  }

  private Preferences getSettings()
  {
    // Created lazily, with the change listener registered once; releaseSettings unregisters it and
    // drops the instance.
    if (settings == null)
    {
      settings = new Preferences(this);

      SharedPreferences preferences = settings.getPreferences();
      preferences.registerOnSharedPreferenceChangeListener(this);
    }
    return settings;
  }

  private void releaseSettings()
  {
    if (settings != null)
    {
      SharedPreferences preferences = settings.getPreferences();
      preferences.unregisterOnSharedPreferenceChangeListener(this);
      settings = null;
    }
  }

  public void startWorker(boolean show)
  {
    // Waits for any earlier worker first; a new start thread is created only when workerThread is
    // null.
    synchronized (workerLock)
    {
      waitForWorker();
      if (workerThread == null)
      {
        workerThread = new ServiceStartThread(this, show);
        workerThread.start();
      }
    }
  }

  public boolean isRunning()
  {
    return isActiveState(getState());
  }

  /**
   * States 0 to 3 count as active; 4 and any unlisted value count as inactive.
   */
  public boolean isActiveState(int state)
  {
    switch (state)
    {
      case 0:
      case 1:
      case 2:
      case 3:
        return true;
      case 4:
        return false;
    }
    return false;
  }

  public int getState()
  {
    synchronized (stateLock)
    {
      return serviceState;
    }
  }

  public void stopWorker(boolean wait)
  {
    synchronized (workerLock)
    {
      waitForWorker();
      // With wait, the stop runs on the calling thread and blocks; otherwise it runs on a new stop
      // thread.
      if ( wait )
        stopServer();
      else
      {
        if (workerThread == null)
        {
          workerThread = new ServiceStopThread(this);
          workerThread.start();
        }
      }
    }
  }

  public String getNotificationTitle()
  {
    return getString(R.string.notification_title, getString(R.string.app_name));
  }

  public void restartWithDelay()
  {
    // A separate thread is used because stopWorker(true) blocks; the restart runnable is posted
    // one second after the stop ends.
    new Thread()
    {
      @Override
      public void run()
      {
        stopWorker(true);
        handler.postDelayed(new ServiceRestartRunnable(SambaService.this), 1000);
      }
    }.start();
  }

  public SambaManager getServer()
  {
    if (server == null)
    {
      // Created on first use, and the service state is set from whether the server process is
      // already running.
      server = SambaManager.newInstance(this, getSettings());
      if (server != null) setState( (server.isRunning()) ? 2 : 4 );
    }
    return server;
  }

  @Override
  public IBinder onBind(Intent intent)
  {
    return binder;
  }

  @Override
  public void onDestroy()
  {
    // Stops the server on this thread before cleanup releases the lock, notification and
    // listeners.
    stopWorker(true);
    cleanup();
    super.onDestroy();
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
  {
    if (settings != null) settings.onSharedPreferenceChanged(sharedPreferences, key);
    // While OptionsActivity is loading preferences, the change still reaches settings but no
    // restart or state change follows.
    if (!OptionsActivity.loadingPreferences) handlePreferenceChange(sharedPreferences, key);
  }

  @Override
  public void onStart(Intent intent, int startId)
  {
    // The legacy callback forwards to onStartCommand with zero flags.
    onStartCommand(intent, 0, startId);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    Boolean newState = null;
    boolean active = isRunning();
    boolean update = false;
    boolean feedback = false;
    boolean refresh = false;
    if (intent != null)
    {
      // START is checked first, so an intent carrying both extras is treated as a start.
      if (intent.getBooleanExtra("START", false))
      {
        if (canStart(false)) newState = Boolean.TRUE;
      }
      else
      if (intent.getBooleanExtra("STOP", false))
      {
        if (canStop(false)) newState = Boolean.FALSE;
      }

      update = intent.getBooleanExtra("CONNECTION_CHANGED", false);

      feedback = intent.getBooleanExtra("GIVE_FEEDBACK", false);
    }

    if (newState != null)
    {
      boolean state = newState.booleanValue();
      if ( state != active )
        handler.post(new ServiceToggleRunnable(this, state, feedback));

      refresh = true;
    }

    if (update)
    {
      broadcastConnectionChanged();
      refresh = true;
    }

    if (refresh)
    {
      // Uses the active value captured before the toggle was posted, so the refresh reflects the
      // state as it was then.
      refreshState(active);
    }

    // START_STICKY asks the system to recreate the service after it is killed.
    return START_STICKY;
  }

  @Override
  public boolean onUnbind(Intent intent)
  {
    // Returning true asks the system to call onRebind when clients bind again.
    return true;
  }
}
