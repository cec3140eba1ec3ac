// Stand-in for the BD-J platform API org.bluray.media.AngleChangeEvent: the angle an AngleControl changed to.
package org.bluray.media;

import java.util.EventObject;

public class AngleChangeEvent extends EventObject {
	private final int m_nAngle;

	public AngleChangeEvent(AngleControl source, int angle) {
		super(source);
		m_nAngle = angle;
	}

	public int getAngle() {
		return m_nAngle;
	}
}
