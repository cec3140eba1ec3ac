// Stand-in for the playback engine's title information: the title being played, set as a disc would.
package com.cl.bdj.helper;

public class BDJTitleInfoHelper {
	private static volatile int m_nCurrentTitle = 1;

	public static int getCurrentTitleNumberFromC() {
		return m_nCurrentTitle;
	}

	public static void setCurrentTitleNumber(int title) {
		m_nCurrentTitle = title;
	}
}
