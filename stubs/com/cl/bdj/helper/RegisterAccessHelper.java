// Stand-in for the playback engine's player status registers: PSR3, the angle number, 1 at start.
package com.cl.bdj.helper;

public class RegisterAccessHelper {
	private static volatile int m_nPSR3 = 1;

	public static int getAngleNumber() {
		return m_nPSR3;
	}

	static void setAngleNumber(int angle) {
		m_nPSR3 = angle;
	}
}
