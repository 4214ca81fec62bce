/*
 * Runs the real Samba daemons on the host through SambaService and SambaManager, and checks their
 * files under DIR with shell commands. setUp wipes DIR and the shared log, binds to lo, drops the
 * Wi-Fi requirement, and saves two users and two shares over a temporary folder. tearDown destroys
 * the service and runs the installed stop script. waitFor polls the service state and, optionally,
 * a log line. pid, alive and run read pid files, /proc and command output.
 */
package berserker.android.apps.sambadroid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import berserker.android.corelib.LogRecord;
import berserker.android.corelib.LogsManager;
import berserker.util.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class SambaServiceTest
{
	/**
	 * The tests read configs, pid files and logs from this absolute path, so it has to be where
	 * SambaManager installs or every file check fails.
	 */
	static final String DIR = "/data/data/berserker.android.apps.sambadroid/samba";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	Application app;
	Preferences prefs;
	ServiceController<SambaService> controller;
	SambaService service;
	String message;

	@Before
	public void setUp() throws Exception
	{
		// Removing DIR makes each test install from scratch, and lets
		// startWithoutRequiredWifiStartsNothing assert that the directory never appears.
		run("rm -rf " + DIR);
		LogsManager.getInstance().clear();
		app = RuntimeEnvironment.getApplication();
		prefs = new Preferences(app);
		prefs.getBindInterfaces().setValue("lo");
		prefs.getRequireWifi().setValue(false);
		UsersStore users = new UsersStore(prefs);
		users.addUser("bob", user("pw"));
		users.addUser("alice", user(null));
		users.save();
		File folder = tmp.newFolder("pub");
		new File(folder, "hello.txt").createNewFile();
		SharesStore shares = new SharesStore(app, prefs);
		// "ghost" is not a saved user. The config test expects it dropped, which leaves only the
		// password user on pub and no valid users line on guest.
		shares.addShare("pub", share(folder.getPath(), "bob, ghost", false, false));
		shares.addShare("guest", share(folder.getPath(), "ghost", true, true));
		shares.saveShares();
	}

	@After
	public void tearDown() throws Exception
	{
		if (controller != null)
			controller.destroy();
		// Stops any daemons the test left running so they do not outlive it.
		run(DIR + "/samba.sh stop");
	}

	@Test
	public void startsServesAndStops() throws Exception
	{
		start(new Intent().putExtra("START", true));
		// Reaching state 2 alone is not enough: the log must also hold an SMBD line containing
		// "smbd version" before the share checks run.
		waitFor(2, "SMBD", "smbd version");
		assertTrue(FileUtils.readText(DIR + "/lib/smb.conf").contains("[pub]\r\n"));
		// -N lists shares anonymously. The next call logs in with user%password and lists the
		// share's file.
		assertTrue(run("smbclient -L //127.0.0.1 -N").contains("pub "));
		assertTrue(run("smbclient //127.0.0.1/pub -U bob%pw -c ls").contains("hello.txt"));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(0);
		assertEquals("\\\\SAMBADROID", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// The PIDs are captured before the stop so that alive() can check the same processes
		// afterwards.
		String smbd = pid("smbd"), nmbd = pid("nmbd");
		controller.withIntent(new Intent().putExtra("STOP", true)).startCommand(0, 2);
		waitFor(4, null, null);
		// Both daemons must be gone and no notification may remain.
		assertFalse(alive("smbd", smbd) || alive("nmbd", nmbd));
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
	}

	@Test
	public void restartsOnWorkgroupChangeAndStopsWhenSmbdDies() throws Exception
	{
		// Built without an intent, the service gets its start through the binder's
		// RemoteControlServiceStub interface instead of onStartCommand.
		start(null);
		RemoteControlServiceStub.asInterface(service.onBind(new Intent())).start();
		waitFor(2, null, null);
		String smbd = pid("smbd");

		// the restart stops the server off the main thread, then starts it again
		final Thread[] stopper = new Thread[1];
		// The subclass records which thread runs stopSamba. The workgroup change then triggers the
		// restart, and the later assertion shows the stop ran off the test's thread.
		service.server = new SambaManager(app, prefs)
		{
			public boolean stopSamba() { stopper[0] = Thread.currentThread(); return super.stopSamba(); }
		};
		prefs.getWorkgroup().setValue("OTHERS");
		// The restart passes through state 4, with the old smbd gone, and returns to 2, where the
		// regenerated config holds the new workgroup.
		waitFor(4, null, null);
		assertFalse(alive("smbd", smbd));
		assertNotSame(Thread.currentThread(), stopper[0]);
		waitFor(2, null, null);
		assertTrue(FileUtils.readText(DIR + "/lib/smb.conf").contains("workgroup = OTHERS\r\n"));

		String nmbd = pid("nmbd");
		// SIGKILL ends smbd without a normal stop. The service must still reach state 4, log the
		// unexpected-close error under the "SambaDroid" tag, and take nmbd down as well.
		run("kill -9 " + pid("smbd"));
		waitFor(4, "SambaDroid", app.getString(R.string.error_service_closed_unexpectedly));
		assertFalse(alive("nmbd", nmbd));
	}

	@Test
	public void startWithoutRequiredWifiStartsNothing() throws Exception
	{
		prefs.getRequireWifi().setValue(true);
		prefs.getConnectionType().setValue("0");
		// Null Wi-Fi info means no Wi-Fi connection, and with require_wifi on and type "0" a start
		// must fail.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		start(null);
		// The callback is registered before the START command so the error is caught. onMessage
		// keeps the latest text in message.
		service.callbacks.register(new RemoteCallbackStub()
		{
			public void onConnectionChanged() {}
			public void onStateChanged(int state) {}
			public void onMessage(int type, String text) { message = text; }
		});
		controller.withIntent(new Intent().putExtra("START", true)).startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		// Waits up to about 10 s of real time for the worker's message.
		for (int i = 0; i < 100 && message == null; i++)
			Thread.sleep(100);
		assertEquals(app.getString(R.string.errors_no_wifi_connection), message);
		assertEquals(4, service.getState());
		// The check fails before anything is installed, so DIR, removed in setUp, is still absent.
		assertFalse(new File(DIR).exists());
	}

	@Test
	public void configHoldsOptionsSharesAndExistingUsers() throws Exception
	{
		prefs.getWorkgroup().setValue("TESTGROUP");
		SambaManager manager = new SambaManager(app, prefs);
		// Installs the assets without starting a server, then writes smb.conf from the saved
		// preferences, users and shares.
		assertTrue(manager.ensureAssetsInstalled());
		manager.regenerateConfig();
		String conf = FileUtils.readText(DIR + "/lib/smb.conf");
		// Splitting on CRLF followed by "[" leaves the text before the first section at index 0.
		// sections[1] is global, and 2 and 3 are the shares in saved order, each without its
		// opening bracket.
		String[] sections = conf.split("\r\n\\[");
		assertTrue(sections[1].startsWith("global]\r\ninterfaces = lo\r\n"));
		assertTrue(sections[1].contains("workgroup = TESTGROUP\r\n"));
		assertTrue(sections[1].contains("netbios name = SAMBADROID\r\n"));
		assertTrue(sections[1].contains("socket options = SO_SNDBUF=16384 SO_RCVBUF=16384"));
		assertTrue(sections[2].startsWith("pub]\r\n"));
		assertTrue(sections[2].contains("read only = no\r\nwritable = yes\r\nguest ok = no\r\n"));
		assertTrue(sections[2].contains("valid users = bob\r\n"));
		assertTrue(sections[3].startsWith("guest]\r\n"));
		assertTrue(sections[3].contains("read only = yes\r\nwritable = no\r\nguest ok = yes\r\n"));
		assertFalse(sections[3].contains("valid users"));
		// pdbedit lists the Samba user database. Both saved users must appear, including the one
		// without a password, along with root.
		String users = run("pdbedit -s " + DIR + "/samba.conf -L");
		assertTrue(users.contains("root:") && users.contains("bob:") && users.contains("alice:"));
	}

	@Test
	public void isRunningIsFalseWhenPidFileNamesAnotherProcess() throws Exception
	{
		SambaManager manager = new SambaManager(app, prefs);
		// Both pid files name the test's own live process, which is neither daemon, and isRunning
		// must still report false.
		new File(manager.getLocksDir()).mkdirs();
		String self = String.valueOf(ProcessHandle.current().pid());
		FileUtils.writeText(manager.getSmbdPidFile(), self + "\n");
		FileUtils.writeText(manager.getNmbdPidFile(), self + "\n");
		assertFalse(manager.isRunning());
	}

	private void start(Intent intent)
	{
		controller = Robolectric.buildService(SambaService.class, intent).create();
		service = controller.get();
		// Without an intent no start command is sent, and the test starts the server another way.
		if (intent != null)
			controller.startCommand(0, 1);
	}

	private void waitFor(int state, String tag, String text) throws Exception
	{
		// Runs at most 300 rounds, each advancing the looper by 500 ms and sleeping 100 ms. A null
		// tag skips the log check.
		for (int i = 0; i < 300 && (service.getState() != state || (tag != null && !logged(tag, text))); i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Thread.sleep(100);
		}
		assertEquals(state, service.getState());
		assertTrue(tag == null || logged(tag, text));
	}

	private static boolean logged(String tag, String text)
	{
		LogsManager logs = LogsManager.getInstance();
		for (int i = 0; i < logs.size(); i++)
		{
			LogRecord record = (LogRecord) logs.getEntry(i);
			// The tag must match exactly and the text as a substring. The casts expect each entry
			// to be a LogRecord with a String value.
			if (record.tag.equals(tag) && ((String) record.getValue()).contains(text))
				return true;
		}
		return false;
	}

	private static User user(String password)
	{
		User user = new User();
		user.setPassword(password);
		// A null password leaves password use disabled.
		user.setPasswordEnabled(password != null);
		return user;
	}

	private static Share share(String path, String users, boolean guest, boolean readOnly)
	{
		Share share = new Share();
		share.setPath(path);
		share.setValidUsersRaw(users);
		share.setAllowGuest(guest);
		share.setReadOnly(readOnly);
		// Writable is always the opposite of read only, matching the pairs the config test
		// expects.
		share.setWritable(!readOnly);
		return share;
	}

	private static String pid(String name) throws Exception
	{
		// Trimmed because the pid file ends with a newline.
		return FileUtils.readText(DIR + "/var/locks/" + name + ".pid").trim();
	}

	private static boolean alive(String name, String pid) throws Exception
	{
		// The process's command line must contain the name, so a PID now held by another program
		// does not count. For a missing /proc entry, cat's error text lacks the name.
		return run("cat /proc/" + pid + "/cmdline").contains(name);
	}

	private static String run(String command) throws Exception
	{
		Process process = new ProcessBuilder("sh", "-c", command).redirectErrorStream(true).start();
		// The \A delimiter reads the whole stream as one token, with stderr merged in. Empty
		// output gives "". The output is read before waiting for exit, so the pipe is drained
		// first.
		Scanner output = new Scanner(process.getInputStream()).useDelimiter("\\A");
		String text = output.hasNext() ? output.next() : "";
		process.waitFor();
		return text;
	}
}
