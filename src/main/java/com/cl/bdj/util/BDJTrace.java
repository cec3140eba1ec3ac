/*
 * Every line carries the [BDJ] prefix; printStack writes one indented line per frame to standard
 * output, not standard error, even when tracing an error.
 */
package com.cl.bdj.util;

/**
 * Plain trace output: info to standard output, errors to standard error.
 */
public class BDJTrace {
	public static void info(String message) {
		System.out.println("[BDJ] " + message);
	}

	public static void error(String message) {
		System.err.println("[BDJ] ERROR: " + message);
	}

	public static void printStack(StackTraceElement[] stack) {
		for (StackTraceElement element : stack) {
			System.out.println("[BDJ] \tat " + element);
		}
	}
}
