/*
 * Enumerates CPU architecture values, including a separate unknown constant.
 */
package berserker.android.corelib;

public enum CpuArch {
	unknown, arm, arm_v7a, arm64_v8a, mips, mips64, x86, x86_64; 
}
