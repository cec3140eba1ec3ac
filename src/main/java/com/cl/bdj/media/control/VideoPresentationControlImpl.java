/*
 * Answers video presentation queries for one video plane type by reading the plane setting and
 * screen size from BDJPlaneControlHelper. getCurrentVideoArea works out the video rectangle in
 * screen pixels from the setting's destination, or else from its clip, scaling and position; the
 * area getters then optionally clamp it to the screen and divide by the screen size to give
 * HScreenRectangle fractions. Clip changes are written into the plane setting and committed with
 * setPlaneSetting, and where the screen size cannot be read 1920 by 1080 is assumed.
 */
package com.cl.bdj.media.control;

import com.cl.bdj.helper.BDJPlaneControlHelper;
import com.cl.bdj.helper.PlaneSetting;
import com.cl.bdj.helper.RegistryHelper;
import com.cl.bdj.util.BDJTrace;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import org.havi.ui.HScreenPoint;
import org.havi.ui.HScreenRectangle;

public abstract class VideoPresentationControlImpl
{
	protected final boolean m_Debug;
	/**
	 * Plane type passed to the helper's setting, size and position lookups; the constructor
	 * replaces this default.
	 */
	protected int m_nVideoPlaneType = 2;

	public VideoPresentationControlImpl(int nVideoType)
	{
		this.m_nVideoPlaneType = nVideoType;
		this.m_Debug = RegistryHelper.isDumpPlayListControl();
	}

	public HScreenRectangle getActiveVideoArea()
	{
		Rectangle rectPosition = null;
		int[] nScreenSize = BDJPlaneControlHelper.getScreenSize();
		Dimension dimScreenSize;
		// The helper's array is accepted only with exactly four entries; entries 0 and 1 are width
		// and height.
		if ((null != nScreenSize) && (4 == nScreenSize.length))
		{
			dimScreenSize = new Dimension(nScreenSize[0], nScreenSize[1]);
		}
		else
		{
			if (this.m_Debug)
			{
				BDJTrace.error("Can't get screen size!");
			}
			dimScreenSize = new Dimension(1920, 1080);
		}
		rectPosition = getCurrentVideoArea();
		// The rectangle is not clamped here, so fractions may fall below 0 or above 1; (480, 270,
		// 960, 540) on 1920 by 1080 gives (0.25, 0.25, 0.5, 0.5).
		HScreenRectangle area = convertToHScreenRectangle(dimScreenSize, rectPosition);
		if (this.m_Debug)
		{
			BDJTrace.info("Area = " + area);
		}
		return area;
	}

	public HScreenRectangle getActiveVideoAreaOnScreen()
	{
		Rectangle rectOnScreen = null;
		int[] nScreenSize = BDJPlaneControlHelper.getScreenSize();
		Dimension dimScreenSize;
		if ((null != nScreenSize) && (4 == nScreenSize.length))
		{
			dimScreenSize = new Dimension(nScreenSize[0], nScreenSize[1]);
		}
		else
		{
			if (this.m_Debug)
			{
				BDJTrace.error("Can't get screen size!");
			}
			dimScreenSize = new Dimension(1920, 1080);
		}

		Rectangle rect = getCurrentVideoArea();
		// Each edge is clamped to the screen: x -100 with width 500 on a 1920-wide screen gives
		// left 0 and right 400.
		int dx = Math.min(Math.max(0, rect.x), dimScreenSize.width);
		int dy = Math.min(Math.max(0, rect.y), dimScreenSize.height);
		int dx2 = Math.min(Math.max(0, rect.x + rect.width), dimScreenSize.width);
		int dy2 = Math.min(Math.max(0, rect.y + rect.height), dimScreenSize.height);

		if ((dx < dx2) && (dy < dy2))
		{
			rectOnScreen = new Rectangle(dx, dy, dx2 - dx, dy2 - dy);
		}
		else
		{
			// A video wholly off screen or empty keeps its clamped corner with zero size.
			rectOnScreen = new Rectangle(dx, dy, 0, 0);
		}
		HScreenRectangle area = convertToHScreenRectangle(dimScreenSize, rectOnScreen);
		if (this.m_Debug)
		{
			BDJTrace.info("Area = " + area);
		}
		return area;
	}

	public Rectangle getClipRegion()
	{
		Rectangle rect = null;
		PlaneSetting ps = BDJPlaneControlHelper.getPlaneSetting(this.m_nVideoPlaneType);
		if ((null != ps) && (null != ps.getClipRegion()))
		{
			// A clone is returned so callers cannot alter the plane setting's rectangle.
			rect = (Rectangle) ps.getClipRegion().clone();
		}
		else
		{
			// Without a stored clip the whole input video counts as the clip.
			Dimension dimSize = getInputVideoSize();
			rect = new Rectangle(0, 0, dimSize.width, dimSize.height);
		}
		if (this.m_Debug)
		{
			BDJTrace.info("Clip = " + rect);
		}
		return rect;
	}

	public Component getControlComponent()
	{
		if (this.m_Debug)
		{
			BDJTrace.info("null");
		}
		return null;
	}

	public float[] getHorizontalScalingFactors()
	{
		float[] scale;
		// Only the exact string YES adds the two factors above 1; each call returns a new array.
		if ("YES".equals(System.getProperty("bluray.video.fullscreenSD")))
		{
			scale = new float[]
			{ 0.25F, 0.5F, 1.0F, 1.875F, 2.25F };
			if (this.m_Debug)
			{
				BDJTrace.info("horizontalScaling = { 0.25F, 0.5F, 1.0F, 1.875F, 2.25F}");
			}
		}
		else
		{
			scale = new float[]
			{ 0.25F, 0.5F, 1.0F };
			if (this.m_Debug)
			{
				BDJTrace.info("horizontalScaling = {0.25F, 0.5F, 1.0F}");
			}
		}
		return scale;
	}

	public Dimension getInputVideoSize()
	{
		Dimension dimVideoSize = null;
		// Entries 0 and 1 of the original plane size are width and height.
		int[] nFullVideoSize = BDJPlaneControlHelper.getOriginalPlaneSize(this.m_nVideoPlaneType);
		dimVideoSize = new Dimension();
		dimVideoSize.width = nFullVideoSize[0];
		dimVideoSize.height = nFullVideoSize[1];

		if (this.m_Debug)
		{
			BDJTrace.info("Dimesion = " + dimVideoSize);
		}
		return dimVideoSize;
	}

	public byte getPositioningCapability()
	{
		if (this.m_Debug)
		{
			BDJTrace.info("VideoPresentationControl.POS_CAP_FULL_IF_ENTIRE_VIDEO_ON_SCREEN");
		}
		return 1;
	}

	public HScreenRectangle getTotalVideoArea()
	{
		// The total area is reported as the same as the active area.
		return getActiveVideoArea();
	}

	public HScreenRectangle getTotalVideoAreaOnScreen()
	{
		return getActiveVideoAreaOnScreen();
	}

	public float[] getVerticalScalingFactors()
	{
		float[] scale;
		if ("YES".equals(System.getProperty("bluray.video.fullscreenSD")))
		{
			scale = new float[]
			{ 0.25F, 0.5F, 1.0F, 1.875F, 2.25F };
			if (this.m_Debug)
			{
				BDJTrace.info("verticalScaling = { 0.25F, 0.5F, 1.0F, 1.875F, 2.25F}");
			}
		}
		else
		{
			scale = new float[]
			{ 0.25F, 0.5F, 1.0F };
			if (this.m_Debug)
			{
				BDJTrace.info("verticalScaling = {0.25F, 0.5F, 1.0F}");
			}
		}
		return scale;
	}

	public Dimension getVideoSize()
	{
		Rectangle rectDisplayInfo = BDJPlaneControlHelper.getCurrentDisplayPosition(this.m_nVideoPlaneType);
		// Takes the size of the current display position and ignores its offset.
		Dimension dimSize = new Dimension(rectDisplayInfo.width, rectDisplayInfo.height);
		if (this.m_Debug)
		{
			BDJTrace.info("Size = " + dimSize);
		}
		return dimSize;
	}

	public Rectangle setClipRegion(Rectangle clipRect)
	{
		PlaneSetting ps = BDJPlaneControlHelper.getPlaneSetting(this.m_nVideoPlaneType);
		if (null == ps)
		{
			if (this.m_Debug)
			{
				BDJTrace.error("Can't get plane setting");
			}
			return null;
		}
		// A null clip resets to the full input video; the argument is what gets returned, so a
		// reset also returns null.
		if (clipRect == null)
		{
			Dimension dimSize = getInputVideoSize();
			ps.setClipRegion(0, 0, dimSize.width, dimSize.height);
		}
		else
		{
			ps.setClipRegion(clipRect);
		}
		// Changes to ps take effect only when written back here; on failure null is returned.
		boolean bResult = BDJPlaneControlHelper.setPlaneSetting(ps);
		if (!bResult)
		{
			if (this.m_Debug)
			{
				BDJTrace.error("Can't set clip region!");
			}
			return null;
		}
		if (this.m_Debug)
		{
			BDJTrace.info("setClip = " + clipRect);
		}
		return clipRect;
	}

	public float[] supportsArbitraryHorizontalScaling()
	{
		if (this.m_Debug)
		{
			BDJTrace.info("null because we won't support arbitrary scaling factor.");
		}
		return null;
	}

	public float[] supportsArbitraryVerticalScaling()
	{
		if (this.m_Debug)
		{
			BDJTrace.info("null because we won't support arbitrary scaling factor.");
		}
		return null;
	}

	public boolean supportsClipping()
	{
		if (this.m_Debug)
		{
			BDJTrace.info("true");
		}
		return true;
	}

	private HScreenRectangle convertToHScreenRectangle(Dimension dimScreenSize, Rectangle rectPosition)
	{
		HScreenRectangle hscreenPosition;

		// Each value is divided by the matching screen dimension, so 960 of 1920 becomes 0.5.
		float fHScreenX = (float) rectPosition.x / dimScreenSize.width;
		float fHScreenY = (float) rectPosition.y / dimScreenSize.height;
		float fHScreenWidth = (float) rectPosition.width / dimScreenSize.width;
		float fHScreenHeight = (float) rectPosition.height / dimScreenSize.height;
		hscreenPosition = new HScreenRectangle(fHScreenX, fHScreenY, fHScreenWidth, fHScreenHeight);

		if (this.m_Debug)
		{
			BDJTrace.info("Region = " + hscreenPosition);
		}
		return hscreenPosition;
	}

	protected Rectangle getCurrentVideoArea()
	{
		int dx = 0;
		int dy = 0;
		int dx2 = 0;
		int dy2 = 0;
		Dimension dimInputVideoSize;
		// The input video size is the default extent when the setting gives no destination.
		dimInputVideoSize = getInputVideoSize();
		dx2 = dimInputVideoSize.width;
		dy2 = dimInputVideoSize.height;

		PlaneSetting setting = BDJPlaneControlHelper.getPlaneSetting(this.m_nVideoPlaneType);
		if (null == setting)
		{
			if (this.m_Debug)
			{
				BDJTrace.error("Can't get plane setting!");
			}
			// Without a plane setting the area is an empty rectangle at the origin.
			return new Rectangle(0, 0, 0, 0);
		}

		// A destination rectangle is used as is and overrides clip, scaling and position.
		if (null != setting.getDestination())
		{
			Rectangle dest = setting.getDestination();
			dx = dest.x;
			dy = dest.y;
			dx2 = dest.x + dest.width;
			dy2 = dest.y + dest.height;
		}
		else
		{
			Rectangle clip = setting.getClipRegion();
			if (null != clip)
			{
				// The clip is clamped to the input video: clip (-10, 0, 2000, 1080) on a 1920 by
				// 1080 input spans 0 to 1920 across.
				dx = Math.max(0, clip.x);
				dy = Math.max(0, clip.y);
				dx2 = Math.min(dimInputVideoSize.width, clip.x + clip.width);
				dy2 = Math.min(dimInputVideoSize.height, clip.y + clip.height);
			}
			// Scaling applies only when neither factor equals 65535 and keeps the top-left corner
			// fixed: a 1920-wide span with X scaling 0.5 ends at dx + 960.
			if ((65535.0F != setting.getXScaling()) && (65535.0F != setting.getYScaling()))
			{
				dx2 = dx + (int) ((dx2 - dx) * setting.getXScaling());
				dy2 = dy + (int) ((dy2 - dy) * setting.getYScaling());
			}
			HScreenPoint hsp = setting.getVideoPosition();
			if (null != hsp)
			{
				int[] nScreenSize = BDJPlaneControlHelper.getScreenSize();
				if ((null == nScreenSize) || (4 != nScreenSize.length))
				{
					if (this.m_Debug)
					{
						BDJTrace.error("Can't get screen size!");
					}
					// Only the first two entries are read below, so the fallback holds just width
					// and height.
					nScreenSize = new int[]
					{ 1920, 1080 };
				}

				// The video position is a screen fraction: hsp.x=0.25 on 1920 moves the left edge
				// to 480, in place of the clip offset.
				dx2 += (int) (nScreenSize[0] * hsp.x) - dx;
				dx = (int) (nScreenSize[0] * hsp.x);
				dy2 += (int) (nScreenSize[1] * hsp.y) - dy;
				dy = (int) (nScreenSize[1] * hsp.y);
			}
		}
		// Converts the corner pair back to x, y, width and height.
		return new Rectangle(dx, dy, dx2 - dx, dy2 - dy);
	}
}
