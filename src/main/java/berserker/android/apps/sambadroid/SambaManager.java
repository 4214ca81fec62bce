/*
 * Installs a bundled Samba server under the app's private data directory and drives it through
 * root shell commands. install compares a per-architecture version file with packageVersion. When
 * the stored version is older, it creates the directory tree and empty database and log files,
 * copies the lib assets, extracts the binaries that match the CPU, marks the executables with
 * chmod, and writes the version file last. regenerateConfig builds smb.conf from preferences,
 * shares and users, then rebuilds the Samba user database through smbtools. startSamba and
 * stopSamba call samba.sh, and isRunning checks the pid files against /proc. The static startLock
 * serializes installation, version checks and config regeneration across all instances.
 */
package berserker.android.apps.sambadroid;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;

import berserker.util.FileUtils;
import berserker.util.StringUtils;
import berserker.android.corelib.CommandResult;
import berserker.android.corelib.CpuArch;
import berserker.android.corelib.DeviceUtils;
import berserker.android.corelib.LogsManager;
import berserker.android.corelib.RootAccess;
import berserker.android.corelib.ShellCommand;

public class SambaManager
{
	/**
	 * Static, so it is shared by every SambaManager; ensureAssetsInstalled, isUpToDate and
	 * regenerateConfig all hold it.
	 */
	private final static Object startLock = new Object();
	/**
	 * In this class only isRunning takes this lock, while it reads the pid files and /proc.
	 */
	private final static Object stopLock = new Object();
	/**
	 * isOutdated compares the number stored in the version file with this value, so raising it
	 * makes the next install rerun in full.
	 */
	private final static Integer packageVersion = 18;
	
	private Context context = null;
	private String baseDir = null;
	private Preferences config = null;
	
	public SambaManager(Context context, Preferences config)
	{
		this.context = context;
		this.config = config;
		// Fixed at construction; every path getter below is built from it, e.g.
		// /data/data/<package name>/samba.
		this.baseDir = getSambaDir(ServiceStatus.getPackage());
	}
	
	public static SambaManager newInstance(Context context, Preferences config)
	{
		return new SambaManager(context, config);
	}
	
	public static String getDataDir(Package pack)
	{
		return "/data/data/" + pack.getName();
	}
	
	public static String getSambaDir(Package pack)
	{
		return StringUtils.joinPath(SambaManager.getDataDir(pack), "samba");
	}
	
	/**
	 * Picks one zip per CPU family (x86_64 shares x86, arm64_v8a shares armeabi-v7a) and writes
	 * its entries into destDir; any failure is rethrown unchecked, so install's catch logs it.
	 */
	private void extractPackage(AssetManager assetManager, String destDir)
	{
		InputStream zipFile = null;
		ZipInputStream extractor = null;
		try
		{
			CpuArch cpu = DeviceUtils.getCpuArch();
			
			String fileName = null;
			switch (cpu)
			{
				case x86:
				case x86_64:
					fileName = "x86.zip";
					break;
				case mips:
				case mips64:
					fileName = "mips.zip";
					break;
				case arm:
					fileName = "armeabi.zip";
					break;
				case arm_v7a:
				case arm64_v8a:
					fileName = "armeabi-v7a.zip";
					break;
				default:
					// An unsupported ABI aborts extraction, and install then returns false without
					// writing the version file.
					throw new Exception("Unsupported CPU abi '" + DeviceUtils.getCpuAbi() + "'");
			}
			
			Log.d("SambaDroid", "extracting package file '" + fileName + "'");
			
			zipFile = assetManager.open("packages" + "/" + fileName);
			byte[] buf = new byte[1024];
			// Decided once for all entries: names ending in .pie are kept only when this is true,
			// and names ending in .nopie only when it is false.
			boolean usePie = DeviceUtils.isKitKatWatchOrLater();
			extractor = new ZipInputStream(zipFile);
			for (; ; )
			{
				ZipEntry entry = extractor.getNextEntry();
				// A null entry marks the end of the archive; the return still runs the finally
				// block that closes both streams.
				if (null == entry)
					return;

				String name = entry.getName();
				
				// Only the PIE or the non-PIE binary matching this device is extracted
				if (name.endsWith(".pie") || name.endsWith(".nopie"))
				{
					boolean isPie = name.endsWith(".pie");
					if (isPie != usePie)
						continue;

					// The kept variant is written under the name FileUtils.removeExtension
					// returns; entries without either suffix keep their zip name.
					name = FileUtils.removeExtension(name);
				}

				StringUtils.writeStreamToFile(extractor, StringUtils.joinPath(destDir, name), buf);
			}
		}
		catch (Throwable tr)
		{
			throw rethrowUnchecked(tr);
		}
		finally
		{
			StringUtils.closeQuietly(extractor);
			StringUtils.closeQuietly(zipFile);
		}
	}
	
	/**
	 * Copies one level of the asset directory: a .zip asset is unpacked entry by entry into dest,
	 * and any other asset is copied under its own name.
	 */
	private void copyAssetDir(AssetManager assetManager, String source, String dest) throws IOException
	{
		String files[] = assetManager.list(source);
		byte[] buf = new byte[1024];
		for (int i = 0; i < files.length; i++)
		{
			String filename = files[i];
			String inFile = StringUtils.joinPath(source, filename);
			InputStream is = assetManager.open(inFile);
			if (filename.endsWith(".zip"))
			{
				ZipInputStream zis = new ZipInputStream(is);
				for (;;)
				{
					ZipEntry entry = zis.getNextEntry();
					if (null == entry)
						break;
					
					filename = entry.getName();
					StringUtils.writeStreamToFile(zis, StringUtils.joinPath(dest, filename), buf);
				}
				zis.close();
			}
			else
				StringUtils.writeStreamToFile(is, StringUtils.joinPath(dest, filename), buf);
			
			is.close();
		}
	}
	
	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrowUnchecked(
			Throwable throwable) throws T
	{
		// The cast is erased at run time, so the original throwable propagates unchanged and
		// unwrapped; the RuntimeException return type lets callers write throw
		// rethrowUnchecked(tr), which the compiler treats as the end of the path.
		throw (T) throwable;
	}
	
	/**
	 * Stops at the first required directory that fails, and createDir has already logged it; var
	 * is created before var/locks and var/cores.
	 */
	private boolean createDirs()
	{
		if (!createDir(baseDir))
			return false;
		
		if (!createDir(getLibDir()))
			return false;

		if (!createDir(StringUtils.joinPath(baseDir, "private")))
			return false;

		if (!createDir(StringUtils.joinPath(baseDir, "tmp")))
			return false;

		if (!createDir(getVarDir()))
			return false;

		String dir = getLocksDir();
		if (!createDir(dir))
			return false;

		if (!createDir(StringUtils.joinPath(dir, "printing")))
			return false;

		// The cores directories are best effort: failing here still returns true.
		dir = getCoresDir();
		if (createDir(dir))
		{
			createDir(StringUtils.joinPath(dir, "nmbd"));
			createDir(StringUtils.joinPath(dir, "smbd"));
		}
		return true;
	}
	
	private static boolean createDir(String name)
	{
		if (!FileUtils.makeDirs(name))
		{
			LogsManager.getInstance().error("SambaDroid", "Cannot create directory '" + name + "'");
			return false;
		}
		return true;
	}
	
	private boolean createFile(String name)
	{
		if (!FileUtils.createNewFile(name))
		{
			LogsManager.getInstance().error("SambaDroid", "Cannot create file '" + name + "'");
			return false;
		}
		return true;
	}
	
	private boolean createLockFile(String name)
	{
		return createFile(StringUtils.joinPath(getLocksDir(), name));
	}
	
	/**
	 * Needs createDirs to have run first, since the files go into lib, var and var/locks; the
	 * first file that cannot be created ends the method with false.
	 */
	private boolean createDatabases()
	{
		String name = StringUtils.joinPath(getLibDir(), "lmhosts");
		if (!FileUtils.createNewFile(name))
		{
			LogsManager.getInstance().error("SambaDroid", "Cannot create file '" + name + "'");
			return false;
		}
		
		if (!createFile(getSmbdLog()))
			return false;
		
		if (!createFile(getNmbdLog()))
			return false;
		
		if (!createLockFile("account_policy.tdb"))
			return false;
		
		if (!createLockFile("brlock.tdb"))
			return false;
		
		if (!createLockFile("browse.dat"))
			return false;
		
		if (!createLockFile("connections.tdb"))
			return false;
		
		if (!createLockFile("gencache.tdb"))
			return false;
		
		if (!createLockFile("gencache_notrans.tdb"))
			return false;
		
		if (!createLockFile("group_mapping.tdb"))
			return false;
		
		if (!createLockFile("locking.tdb"))
			return false;
		
		if (!createLockFile("messages.tdb"))
			return false;
		
		if (!createLockFile("mutex.tdb"))
			return false;
		
		if (!createLockFile("notify.tdb"))
			return false;
		
		if (!createLockFile("notify_onelevel.tdb"))
			return false;
		
		if (!createLockFile("printer_list.tdb"))
			return false;
		
		if (!createLockFile("registry.tdb"))
			return false;
		
		if (!createLockFile("serverid.tdb"))
			return false;
		
		if (!createLockFile("sessionid.tdb"))
			return false;
		
		if (!createLockFile("share_info.tdb"))
			return false;
		
		return true;
	}
	
	/**
	 * Both password databases pass through FileUtils.resetFile before users are re-added; a false
	 * result aborts with a localized error, rethrown unchecked to the caller.
	 */
	private void verifyDatabases()
	{
		try
		{
			String name = getPassDbPath();
			if (!FileUtils.resetFile(name))
				throw new Exception(context.getString(R.string.error_cannot_reset_file, name));
			
			name = getSecretsDbPath();
			if (!FileUtils.resetFile(name))
				throw new Exception(context.getString(R.string.error_cannot_reset_file, name));
		}
		catch (Throwable tr)
		{
			throw rethrowUnchecked(tr);
		}
	}
	
	/**
	 * Runs '<smbtools path> 'name' ['param']' through the default root shell, for example name bob
	 * and param it's give smbtools 'bob' 'it'\''s'; an empty param drops the second argument, and
	 * a null result counts as failure.
	 */
	private boolean runSmbTool(String name, String param)
	{
		String cmd = null;
		if (StringUtils.isEmpty(param))
			cmd = quoteShellArg(name);
		else
			cmd = quoteShellArg(name) + " " + quoteShellArg(param);
		
		cmd = getSmbToolsPath() + " " + cmd;
		CommandResult result = RootAccess.getDefaultShell().runWithOutput(cmd);
		
		return result != null ? result.isSuccess() : false;
	}
	
	private void updateUsers(UsersStore userStore)
	{
		try
		{
			verifyDatabases();
			
			// root is registered first with an empty password, so smbtools receives only 'root'.
			if (!runSmbTool("root", ""))
				throw new Exception(context.getString(R.string.error_cannot_update_user, "root"));
			
			// Each stored user is registered with its effective password; the first failure aborts
			// the remaining users.
			for (Map.Entry<String, User> entry : userStore.getUsers().entrySet())
			{
				String key = entry.getKey();
				if (!runSmbTool(key, entry.getValue().getEffectivePassword()))
				    throw new Exception(context.getString(R.string.error_cannot_update_user, key));
			}
		}
		catch (Throwable tr)
		{
			throw rethrowUnchecked(tr);
		}
	}
	
	/**
	 * Wraps the value in single quotes and turns each embedded quote into '\'' (close, escaped
	 * quote, reopen), so a'b becomes 'a'\''b'; null becomes ''.
	 */
	private static String quoteShellArg(String value)
	{
		return "'" + StringUtils.nullToEmpty(value).replace("'", "'\\''") + "'";
	}
	
	private static String yesNo(boolean value)
	{
		return value ? "yes" : "no";
	}
	
	/**
	 * One section per share, with every access forced to root; writeOption drops empty values, so
	 * a share without a comment gets no comment line.
	 */
	private void writeShare(StringBuilder builder, String name, Share share, UsersStore userStore)
	{
		writeSection(builder, name);
		writeOption(builder, "comment", share.getComment());
		writeOption(builder, "path", share.getPath());
		writeOption(builder, "read only", yesNo(share.isReadOnly()));
		writeOption(builder, "writable", yesNo(share.isWritable()));
		writeOption(builder, "guest ok", yesNo(share.allowGuest()));
		writeOption(builder, "force user", "root");
		writeOption(builder, "valid users", share.getExistingUsersString(userStore));
		writeOption(builder, "map readonly", share.getMapReadonly());
	}
	
	/**
	 * Shares are loaded fresh from config on every call, and each map key becomes a section name.
	 */
	private void writeShares(StringBuilder builder, UsersStore userStore) throws JSONException
	{
		SharesStore shares = new SharesStore(context, config);
		shares.loadShares();
		for (Map.Entry<String, Share> entry : shares.getShares().entrySet())
			writeShare(builder, entry.getKey(), entry.getValue(), userStore);
	}
	
	private void writeGlobalSection(StringBuilder builder) throws SambaConfigException
	{
		// The explicit bind-interfaces preference wins; when it is empty, the Wi-Fi interface
		// (default wlan0) or the active interface is used, depending on the connection type.
		String interfaces = StringUtils.nullToEmpty((String) config.getBindInterfaces().getValue()).trim();
		if (StringUtils.isEmpty(interfaces))
		{
			if (config.isConnectionTypeWifi())
				interfaces = Preferences.getWifiInterfaceOrDefault(context, "wlan0");
			else
				interfaces = Preferences.getActiveInterfaceName();
		}
		
		// Throwing here happens before anything is appended, so no partial config is written.
		if (StringUtils.isEmpty(interfaces))
		    throw new SambaConfigException(context.getString(R.string.error_invalid_wifi_interface));
		
		writeHeaderComment(builder, "Generated by SambaDroid");
		writeSection(builder, "global");
		writeOption(builder, "interfaces", interfaces);
		writeOption(builder, "bind interfaces only", "yes");
		writeOption(builder, "workgroup", (String)config.getWorkgroup().getValue());
		writeOption(builder, "server string", "SambaDroid");
		writeOption(builder, "netbios name", (String)config.getNetbiosName().getValue());
		writeOption(builder, "remote announce", "255.255.255.255");
		writeOption(builder, "encrypt passwords", "yes");
		writeOption(builder, "load printers", "no");
		writeOption(builder, "printcap name", "/dev/null");
		writeOption(builder, "disable spoolss", "yes");
		writeOption(builder, "deadtime", "5");
		writeOption(builder, "delete readonly", "yes");
		writeOption(builder, "nt acl support", "no");
		writeOption(builder, "inherit permissions", "yes");
		writeOption(builder, "local master", "no");
		writeOption(builder, "unix extensions", "yes");
		writeOption(builder, "security", "user");
		writeOption(builder, "guest account", "nobody");
		writeOption(builder, "map to guest", "Bad User");
		// When licensed, the output gets low-latency socket options and raw I/O settings;
		// otherwise only fixed 16384-byte socket buffers are set.
		if (LicenseStore.isEnabled(context))
		{
			writeOption(builder, "socket options", "TCP_NODELAY IPTOS_LOWDELAY");
			writeOption(builder, "read raw", "no");
			writeOption(builder, "write raw", "yes");
			writeOption(builder, "max xmit", "131072");
		}
		else
		{
            writeOption(builder, "socket options", "SO_SNDBUF=16384 SO_RCVBUF=16384");
		}
	}
	
	private void writeHeaderComment(StringBuilder builder, String text)
	{
		// Every generated line ends with CRLF.
		builder.append("# " + text + "\r\n");
	}
	
	private void writeSection(StringBuilder builder, String section)
	{
		builder.append("[" + section + "]\r\n");
	}
	
	private void writeOption(StringBuilder builder, String option, String value)
	{
		// Null or empty values are skipped entirely, so a line such as 'comment = ' is never
		// written.
		if (!StringUtils.isEmpty(value))
			builder.append(option + " = " + value + "\r\n");
	}
	
	/**
	 * A missing, unreadable or non-numeric file leaves oldVersion at 0 and counts as outdated; a
	 * file holding 17 gives 17 < 18, which is true (reinstall), while 18 gives false.
	 */
	private boolean isOutdated()
	{
		int oldVersion = 0;
		try
		{
			String oldVersionStr = FileUtils.readText(getVersionFile());
			oldVersion = Integer.parseInt(oldVersionStr.trim());
		}
		catch (Exception err)
		{
		}
		return oldVersion < packageVersion;
	}
	
	private boolean isSupported()
	{
		return true;
	}
	
	/**
	 * Groups architectures the same way extractPackage does; an unknown architecture falls back to
	 * package.version, although extractPackage throws for it.
	 */
	public String getVersionFile()
	{
		String versionFileName;
		CpuArch cpu = DeviceUtils.getCpuArch();
		switch (cpu)
		{
			case x86:
			case x86_64:
				versionFileName = "package-x86.version";
				break;
			case mips:
			case mips64:
				versionFileName = "package-mips.version";
				break;
			case arm:
				versionFileName = "package-arm.version";
				break;
			case arm_v7a:
			case arm64_v8a:
				versionFileName = "package-armv7a.version";
				break;
			default:
				versionFileName = "package.version";
				break;
		}

		return StringUtils.joinPath(baseDir, versionFileName);
	}
	
	private boolean installAssets()
	{
		return install(ServiceStatus.getPackage(), context.getAssets());
	}
	
	/**
	 * Every early false return happens before the version file is written, so the stored version
	 * stays old and the next call runs the whole install again.
	 */
	public boolean install(Package pack, AssetManager assetManager)
	{
		if (!isOutdated())
			return true;
		
		if (!isSupported())
			return false;
		
		if (!createDirs())
			return false;
		
		if (!createDatabases())
			return false;
		
		try
		{
			copyAssetDir(assetManager, "lib", getLibDir());
			extractPackage(assetManager, baseDir);
			ShellCommand shell = RootAccess.getDefaultShell();
			// Each executable must be made runnable through the default root shell; any failure
			// returns false.
			if (!shell.runSucceeds("chmod 755 " + baseDir + "/nmbd"))
				return false;
			if (!shell.runSucceeds("chmod 755 " + baseDir + "/smbd"))
				return false;
			if (!shell.runSucceeds("chmod 755 " + baseDir + "/samba.sh"))
				return false;
			if (!shell.runSucceeds("chmod 755 " + baseDir + "/smbtools"))
				return false;
			// Written last, so the version file exists only after a full extraction and chmod.
			FileUtils.writeText(getVersionFile(), packageVersion.toString() + "\n");
		}
		catch (Exception err)
		{
			LogsManager.getInstance().error("SambaDroid", "Assets extraction error: " + err.getMessage());
			return false;
		}
		return true;
	}
	
	public boolean execCommandSucceeded(String command, String params)
	{
		CommandResult result = execCommand(command, params);
		// A null command result is treated as failure.
		return result != null ? result.isSuccess() : false;
	}
	
	public boolean execSimpleCommand(String command)
	{
		return execCommandSucceeded(command, null);
	}
	
	/**
	 * Returns null when the pid file is missing, empty or not a number, and logs the error instead
	 * of throwing.
	 */
	protected Integer readPid(String pidFileName)
	{
		Integer value = null;
		try
		{
			String content = FileUtils.readText(pidFileName);
			content = content.trim();
			if (!StringUtils.isEmpty(content))
				value = Integer.valueOf(content);
		}
		catch (Exception err)
		{
			Log.e("SambaDroid", StringUtils.nullToEmpty(err.getMessage()));
		}
		return value;
	}
	
	/**
	 * A pid counts as live only if /proc/<pid>/cmdline contains name; for example, a stale
	 * smbd.pid whose pid now belongs to another program gives false. A failed read, for example
	 * when the process is gone, also gives false.
	 */
	protected boolean isProcessRunning(String pidFileName, String name)
	{
		boolean running = false;
		Integer pid = readPid(pidFileName);
		if (pid != null)
		{
			try
			{
				String cmdLine = FileUtils.readText("/proc/" + pid + "/cmdline");
				if (cmdLine.contains(name))
					running = true;
			}
			catch (java.io.IOException err)
			{
				Log.d("SambaDroid", "getRunning: " + err.getMessage());
			}
		}
		return running;
	}
	
	public boolean isRunning()
	{
		synchronized (stopLock)
		{
			String smbdPid = getSmbdPidFile();
			String nmbdPid = getNmbdPidFile();
			// Both pid files must exist and both processes must match; smbd is checked first.
			if (FileUtils.exists(smbdPid) && FileUtils.exists(nmbdPid))
			{
				if (!isProcessRunning(smbdPid, "smbd"))
					return false;
				
				if (!isProcessRunning(nmbdPid, "nmbd"))
					return false;
				
				return true;
			}
			
			return false;
		}
	}
	
	/**
	 * Users are loaded before the shares are written because each share's valid users list is
	 * built against userStore; the user database is updated only after smb.conf has been written.
	 */
	private void createConfigFile()
	{
		try
		{
			UsersStore userStore = new UsersStore(config);
		    userStore.load();
		    
		    StringBuilder data = new StringBuilder();
		    writeGlobalSection(data);
		    writeShares(data, userStore);
		    
		    String sambaConfigFile = StringUtils.joinPath(getLibDir(), "smb.conf");
		    if (!FileUtils.writeTextSafely(sambaConfigFile, data.toString()))
		    	throw new Exception(context.getString(R.string.error_cannot_write_file, sambaConfigFile));
		    
			updateUsers(userStore);
		}
		catch (Throwable tr)
		{
			throw rethrowUnchecked(tr);
		}
	}
	
	public String getSambaShPath()
	{
		return StringUtils.joinPath(baseDir, "samba.sh");
	}
	
	public String getSmbToolsPath()
	{
		return StringUtils.joinPath(baseDir, "smbtools");
	}
	
	public String getLibDir()
	{
		return StringUtils.joinPath(baseDir, "lib");
	}
	
	public String getVarDir()
	{
		return StringUtils.joinPath(baseDir, "var");
	}
	
	public String getCoresDir()
	{
		return StringUtils.joinPath(baseDir, "var/cores");
	}
	
	public String getLocksDir()
	{
		return StringUtils.joinPath(baseDir, "var/locks");
	}
	
	public String getSmbdLog()
	{
		return StringUtils.joinPath(getVarDir(), "log.smbd");
	}
	
	public String getNmbdLog()
	{
		return StringUtils.joinPath(getVarDir(), "log.nmbd");
	}
	
	public String getSmbdPidFile()
	{
		return StringUtils.joinPath(getLocksDir(), "smbd.pid");
	}
	
	public String getNmbdPidFile()
	{
		return StringUtils.joinPath(getLocksDir(), "nmbd.pid");
	}
	
	public String getPassDbPath()
	{
		return StringUtils.joinPath(baseDir, "private/passdb.tdb");
	}
	
	public String getSecretsDbPath()
	{
		return StringUtils.joinPath(baseDir, "private/secrets.tdb");
	}
	
	/**
	 * Runs samba.sh with the command and its optional parameters through the preferred shell,
	 * which can differ from the default root shell used by install; it logs the outcome and any
	 * output and may return null.
	 */
	public CommandResult execCommand(String command, String parameters)
	{
		if (!StringUtils.isEmpty(parameters))
		{
			command = command + " " + parameters;
		}
		
		Log.d("SambaDroid", "runSambaShellCommand: " + command);
		String cmd = getSambaShPath() + " " + command;
		
		ShellCommand shell = RootAccess.getPreferredShell();
		CommandResult result = shell.runWithOutput(cmd);
		if (result != null)
		{
			if (result.isSuccess())
				Log.d("SambaDroid", "runSambaShellCommand: " + command + " (success)");
			else
				Log.d("SambaDroid", "runSambaShellCommand: " + command + " (fail)");
			
			String output = result.getOutput();
			if (!StringUtils.isEmpty(output))
				Log.d("SambaDroid", "runSambaShellCommand: " + command + " (" + output + ")");
		}
		
		return result;
	}
	
	public boolean startSamba()
	{
		// The debug-level preference is passed as the parameter to start; an empty value sends
		// just start.
		return execCommandSucceeded("start", (String) config.getDebugLevel().getValue());
	}
	
	public boolean stopSamba()
	{
		return execSimpleCommand("stop");
	}
	
	public boolean ensureAssetsInstalled()
	{
		synchronized (startLock)
		{
			return installAssets();
		}
	}
	
	public boolean isUpToDate()
	{
		// Taking startLock keeps this check from reading the version file in the middle of an
		// install.
		synchronized (startLock)
		{
			if (isOutdated())
				return false;
		}
		return true;
	}
	
	/**
	 * Both log files are deleted before the config is rebuilt; the SambaConfigException from
	 * writeGlobalSection propagates through createConfigFile's unchecked rethrow.
	 */
	public void regenerateConfig() throws SambaConfigException
	{
		synchronized (startLock)
		{
			FileUtils.deleteFile(getSmbdLog());
			FileUtils.deleteFile(getNmbdLog());
			createConfigFile();
		}
	}
}
