/*
 * Each switch reads its property again on every call, so setting it with System.setProperty while
 * running takes effect at the next check.
 */
package com.cl.bdj.helper;

/**
 * Debug switches, read from Java system properties and off unless set to true.
 */
public class RegistryHelper {
	public static boolean isDumpPlayListControl() {
		return Boolean.getBoolean("com.cl.bdj.dumpPlayListControl");
	}

	public static boolean isDumpAudioControl() {
		return Boolean.getBoolean("com.cl.bdj.dumpAudioControl");
	}

	public static boolean isTraceListener() {
		return Boolean.getBoolean("com.cl.bdj.traceListener");
	}
}
