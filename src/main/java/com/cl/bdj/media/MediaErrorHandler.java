/*
 * Zero or positive results pass silently; a failure is only logged, never thrown, so the caller
 * carries on.
 */
package com.cl.bdj.media;

import com.cl.bdj.util.BDJTrace;

/**
 * Reports failed playback engine calls. A negative result is a failure.
 */
public class MediaErrorHandler {
	public static void checkResult(int nResult) {
		if (nResult < 0) {
			BDJTrace.error("Media engine call failed, result = " + nResult);
		}
	}
}
