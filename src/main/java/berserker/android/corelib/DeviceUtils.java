/*
 * Reports facts about the running Android device: whether its API level reaches a given level, and
 * which CpuArch value its CPU_ABI string matches.
 */
package berserker.android.corelib;

import android.os.Build;

import berserker.util.StringUtils;

public class DeviceUtils {
	
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");

	public static boolean isKitKatWatchOrLater() {
		return isSdkAtLeast(Build.VERSION_CODES.KITKAT_WATCH);
	}
	
	public static boolean isSdkAtLeast(int sdkVersion) {
		// True when the device level equals or exceeds the argument; asking for 20 on a level-21
		// device gives true.
		return sdkVersion <= Build.VERSION.SDK_INT;
	}

	public static CpuArch getCpuArch() {
		CpuArch result = CpuArch.unknown;
		String abi = getCpuAbi();
		// Exact names are tested before the armeabi prefix, so "armeabi-v7a" yields arm_v7a rather
		// than arm, and any other name stays unknown.
		if (abi.equals("armeabi-v7a")) result = CpuArch.arm_v7a;
		else if (abi.equals("arm64-v8a")) result = CpuArch.arm64_v8a;
		else if (abi.equals("mips")) result = CpuArch.mips;
		else if (abi.equals("mips64")) result = CpuArch.mips64;
		else if (abi.equals("x86")) result = CpuArch.x86;
		else if (abi.equals("x86_64")) result = CpuArch.x86_64;
		else if (abi.startsWith("armeabi")) result = CpuArch.arm;
		return result;
	}
	
	public static String getCpuAbi() { return StringUtils.normalize(Build.CPU_ABI); }
}
