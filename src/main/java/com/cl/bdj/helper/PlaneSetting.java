/*
 * Holds one plane's geometry, stored and looked up by plane type in the plane helper and read by
 * the video controls. The rectangle setters store copies, so later changes to the caller's
 * Rectangle don't reach the setting, while the getters hand out the stored objects themselves.
 */
package com.cl.bdj.helper;

import java.awt.Rectangle;

import org.havi.ui.HScreenPoint;

/**
 * The setting of one video plane. A scaling factor of 65535.0F means not set; a null clip region,
 * destination or video position means none.
 */
public class PlaneSetting {
	private final int m_nPlaneType;
	private Rectangle m_ClipRegion = null;
	private Rectangle m_Destination = null;
	private float m_fXScaling = 65535.0F;
	private float m_fYScaling = 65535.0F;
	private HScreenPoint m_VideoPosition = null;

	public PlaneSetting(int nPlaneType) {
		m_nPlaneType = nPlaneType;
	}

	public int getPlaneType() {
		return m_nPlaneType;
	}

	public Rectangle getClipRegion() {
		return m_ClipRegion;
	}

	public void setClipRegion(int x, int y, int width, int height) {
		m_ClipRegion = new Rectangle(x, y, width, height);
	}

	public void setClipRegion(Rectangle clip) {
		// Like setDestination, this throws NullPointerException on null, so once a clip or
		// destination is set it can only be cleared by storing a fresh PlaneSetting.
		m_ClipRegion = new Rectangle(clip);
	}

	public Rectangle getDestination() {
		return m_Destination;
	}

	public void setDestination(Rectangle destination) {
		m_Destination = new Rectangle(destination);
	}

	public float getXScaling() {
		return m_fXScaling;
	}

	public float getYScaling() {
		return m_fYScaling;
	}

	public void setScaling(float fXScaling, float fYScaling) {
		m_fXScaling = fXScaling;
		m_fYScaling = fYScaling;
	}

	public HScreenPoint getVideoPosition() {
		return m_VideoPosition;
	}

	public void setVideoPosition(HScreenPoint position) {
		m_VideoPosition = position;
	}
}
