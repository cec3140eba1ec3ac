/*
 * Checks how the presentation control for plane type 2 turns the stored PlaneSetting and original
 * plane size into pixel sizes and into areas given as fractions of the 1920x1080 screen. tearDown
 * restores a blank setting, a 1920x1080 plane and no fullscreenSD property, since all three are
 * static.
 */
package com.cl.bdj.media.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cl.bdj.helper.BDJPlaneControlHelper;
import com.cl.bdj.helper.PlaneSetting;

import java.awt.Dimension;
import java.awt.Rectangle;

import org.havi.ui.HScreenPoint;
import org.havi.ui.HScreenRectangle;
import org.junit.After;
import org.junit.Test;

public class VideoPresentationControlImplTest {
	private final VideoPresentationControlImpl m_Control = new VideoPresentationControlImpl(2) {};

	@After
	public void tearDown() {
		BDJPlaneControlHelper.setPlaneSetting(new PlaneSetting(2));
		BDJPlaneControlHelper.setOriginalPlaneSize(2, 1920, 1080);
		System.clearProperty("bluray.video.fullscreenSD");
	}

	private static void assertArea(float x, float y, float w, float h, HScreenRectangle area) {
		assertArrayEquals(new float[] { x, y, w, h }, new float[] { area.x, area.y, area.width, area.height }, 1e-4f);
	}

	private static PlaneSetting plane() {
		return BDJPlaneControlHelper.getPlaneSetting(2);
	}

	@Test
	public void reportsVideoAreasClipAndCapabilities() {
		BDJPlaneControlHelper.setOriginalPlaneSize(2, 1280, 720);
		assertEquals(new Dimension(1280, 720), m_Control.getInputVideoSize());
		assertEquals(new Dimension(1280, 720), m_Control.getVideoSize());
		assertEquals(new Rectangle(0, 0, 1280, 720), m_Control.getClipRegion());
		// A 1280x720 plane with nothing set covers 1280/1920 by 720/1080, about 0.667 each way,
		// from the top left.
		assertArea(0, 0, 1280f / 1920, 720f / 1080, m_Control.getActiveVideoArea());
		assertArea(0, 0, 1280f / 1920, 720f / 1080, m_Control.getTotalVideoAreaOnScreen());

		Rectangle clip = new Rectangle(100, 100, 640, 360);
		assertEquals(clip, m_Control.setClipRegion(clip));
		// getClipRegion hands out a copy, so changing its x leaves the stored clip as it was.
		m_Control.getClipRegion().x = 5;
		assertEquals(clip, m_Control.getClipRegion());
		assertArea(100f / 1920, 100f / 1080, 640f / 1920, 360f / 1080, m_Control.getTotalVideoArea());

		assertTrue(m_Control.supportsClipping());
		assertEquals(1, m_Control.getPositioningCapability());
		assertNull(m_Control.supportsArbitraryHorizontalScaling());
		assertEquals(3, m_Control.getHorizontalScalingFactors().length);
		System.setProperty("bluray.video.fullscreenSD", "YES");
		assertArrayEquals(new float[] { 0.25F, 0.5F, 1.0F, 1.875F, 2.25F }, m_Control.getVerticalScalingFactors(), 0f);
	}

	@Test
	public void videoAreaFollowsDestinationElseClipScalingAndPosition() {
		plane().setClipRegion(-100, 540, 4000, 1000);
		plane().setScaling(0.5F, 0.5F);
		// The clip is cut to the plane, giving 0,540,1920,540, then halved to 960x270: 0.5 by 0.25
		// of the screen, at x 0 and y 540/1080 = 0.5.
		assertArea(0, 0.5f, 0.5f, 0.25f, m_Control.getActiveVideoArea());
		plane().setVideoPosition(new HScreenPoint(0.25F, 0.5F));
		assertArea(0.25f, 0.5f, 0.5f, 0.25f, m_Control.getActiveVideoArea());
		plane().setDestination(new Rectangle(960, 0, 480, 270));
		// A destination overrides clip, scaling and position: 960/1920 = 0.5, 480/1920 = 0.25,
		// 270/1080 = 0.25.
		assertArea(0.5f, 0, 0.25f, 0.25f, m_Control.getActiveVideoArea());
	}

	@Test
	public void onScreenAreaIsClampedToTheScreen() {
		plane().setDestination(new Rectangle(-100, 900, 400, 300));
		assertArea(-100f / 1920, 900f / 1080, 400f / 1920, 300f / 1080, m_Control.getActiveVideoArea());
		// The active area keeps the negative x; the on-screen area is cut to the screen, 400 - 100
		// = 300 wide and 1080 - 900 = 180 high.
		assertArea(0, 900f / 1080, 300f / 1920, 180f / 1080, m_Control.getActiveVideoAreaOnScreen());
		plane().setDestination(new Rectangle(2000, 100, 400, 300));
		// A destination wholly right of the screen leaves x at the edge, 1, with zero width and
		// height.
		assertArea(1, 100f / 1080, 0, 0, m_Control.getActiveVideoAreaOnScreen());
	}

	@Test
	public void nullClipResetsToInputSize() {
		m_Control.setClipRegion(new Rectangle(10, 10, 100, 100));
		BDJPlaneControlHelper.setOriginalPlaneSize(2, 720, 480);
		// A null clip returns null and resets the stored clip to the input size at the time of the
		// call, here 720x480.
		assertNull(m_Control.setClipRegion(null));
		assertEquals(new Rectangle(0, 0, 720, 480), plane().getClipRegion());
	}
}
