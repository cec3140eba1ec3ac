// Stand-in for the disc's application database: each title's initial HAVi resolution (four ints, width and
// height first), set as a disc would hold it.
package com.cl.bdj.helper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppsDatabaseHelper {
	private static final Map<Integer, int[]> m_InitHAVIResolution = new ConcurrentHashMap<Integer, int[]>();

	public static int[] getInitHAVIResolution(int title) {
		return m_InitHAVIResolution.get(title);
	}

	public static void setInitHAVIResolution(int title, int[] resolution) {
		if (null == resolution) {
			m_InitHAVIResolution.remove(title);
		} else {
			m_InitHAVIResolution.put(title, resolution);
		}
	}
}
