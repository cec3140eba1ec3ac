// Stand-in for the playback engine's video planes, kept in memory: one PlaneSetting per plane type, a
// 1920x1080 screen, and plane sizes and keep-resolution mode set as a disc and player would.
package com.cl.bdj.helper;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

import javax.tv.media.AWTVideoSize;

public class BDJPlaneControlHelper {
	private static final Map<Integer, PlaneSetting> m_PlaneSettings = new HashMap<Integer, PlaneSetting>();
	private static final Map<Integer, int[]> m_OriginalPlaneSizes = new HashMap<Integer, int[]>();
	private static boolean m_bKeepResolution = false;

	/** Width, height, and the screen's aspect ratio. */
	public static int[] getScreenSize() {
		return new int[] { 1920, 1080, 16, 9 };
	}

	public static synchronized int[] getOriginalPlaneSize(int nPlaneType) {
		int[] size = m_OriginalPlaneSizes.get(nPlaneType);
		return (null == size) ? new int[] { 1920, 1080 } : size.clone();
	}

	public static synchronized void setOriginalPlaneSize(int nPlaneType, int width, int height) {
		m_OriginalPlaneSizes.put(nPlaneType, new int[] { width, height });
	}

	public static synchronized boolean getScreenKeepResolution() {
		return m_bKeepResolution;
	}

	public static synchronized void setScreenKeepResolution(boolean bKeep) {
		m_bKeepResolution = bKeep;
	}

	public static synchronized PlaneSetting getPlaneSetting(int nPlaneType) {
		PlaneSetting ps = m_PlaneSettings.get(nPlaneType);
		if (null == ps) {
			ps = new PlaneSetting(nPlaneType);
			m_PlaneSettings.put(nPlaneType, ps);
		}
		return ps;
	}

	public static synchronized boolean setPlaneSetting(PlaneSetting ps) {
		m_PlaneSettings.put(ps.getPlaneType(), ps);
		return true;
	}

	/** The destination of the plane, else the whole plane. */
	public static synchronized Rectangle getCurrentDisplayPosition(int nPlaneType) {
		Rectangle destination = getPlaneSetting(nPlaneType).getDestination();
		return (null != destination) ? new Rectangle(destination) : wholePlane(nPlaneType);
	}

	private static Rectangle wholePlane(int nPlaneType) {
		int[] size = getOriginalPlaneSize(nPlaneType);
		return new Rectangle(size[0], size[1]);
	}

	/** The clip region as source (else the whole plane), and the display position as destination. */
	public static synchronized AWTVideoSize getAWTVideoSize(int nPlaneType) {
		Rectangle source = getPlaneSetting(nPlaneType).getClipRegion();
		return new AWTVideoSize((null != source) ? source : wholePlane(nPlaneType),
				getCurrentDisplayPosition(nPlaneType));
	}

	public static synchronized boolean setAWTVideoSize(AWTVideoSize size, int nPlaneType) {
		PlaneSetting ps = getPlaneSetting(nPlaneType);
		ps.setClipRegion(size.getSource());
		ps.setDestination(size.getDestination());
		return setPlaneSetting(ps);
	}
}
