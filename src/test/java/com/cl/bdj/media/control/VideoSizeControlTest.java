/*
 * Checks the AWT video size controls for plane type 2: how checkSize turns a request into the
 * nearest source and destination the control supports, how sizes are stored in the shared
 * PlaneSetting, where default and source sizes come from, and when the playlist player's control
 * refuses a size. tearDown restores every static value a test changes.
 */
package com.cl.bdj.media.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cl.bdj.helper.AppsDatabaseHelper;
import com.cl.bdj.helper.BDJPlaneControlHelper;
import com.cl.bdj.helper.PlaneSetting;
import com.cl.bdj.media.PlayListPlayer;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.tv.media.AWTVideoSize;
import javax.tv.media.AWTVideoSizeControl;

import org.bluray.net.BDLocator;
import org.junit.After;
import org.junit.Test;

public class VideoSizeControlTest {
	private final BasicVideoSizeControl m_Control = new BasicVideoSizeControl(2);

	@After
	public void tearDown() {
		BDJPlaneControlHelper.setPlaneSetting(new PlaneSetting(2));
		BDJPlaneControlHelper.setOriginalPlaneSize(2, 1920, 1080);
		BDJPlaneControlHelper.setScreenKeepResolution(false);
		AppsDatabaseHelper.setInitHAVIResolution(1, null);
		System.clearProperty("bluray.video.fullscreenSD");
	}

	private static AWTVideoSize size(int sw, int sh, int x, int y, int w, int h) {
		return new AWTVideoSize(new Rectangle(sw, sh), new Rectangle(x, y, w, h));
	}

	@Test
	public void approximatesSetsAndReportsSizes() {
		AWTVideoSize actual = m_Control.checkSize(size(1900, 1000, 1500, 800, 470, 260));
		// 1900x1000 rounds to 1920x1080, and 470x260 to the quarter size 480x270; x is capped at
		// 1920 - 480 = 1440, and y 800 is already within 1080 - 270 = 810.
		assertEquals(size(1920, 1080, 1440, 800, 480, 270), actual);
		assertTrue(m_Control.setSize(actual));
		assertEquals(actual, m_Control.getSize());
		assertEquals(actual, m_Control.getDefaultSize());

		BDJPlaneControlHelper.setPlaneSetting(new PlaneSetting(2));
		BDJPlaneControlHelper.setOriginalPlaneSize(2, 1280, 720);
		// With a fresh setting the default size is the whole plane, here 1280x720, instead of the
		// size that was set.
		assertEquals(size(1280, 720, 0, 0, 1280, 720), m_Control.getDefaultSize());
		assertEquals(new Dimension(1280, 720), m_Control.getSourceVideoSize());

		// A 0x0 plane makes the source size fall back to 1920x1080; the default then comes from
		// title 1's initial HAVi resolution, or 1920x1080 when none is set.
		BDJPlaneControlHelper.setOriginalPlaneSize(2, 0, 0);
		assertEquals(new Dimension(1920, 1080), m_Control.getSourceVideoSize());
		AppsDatabaseHelper.setInitHAVIResolution(1, new int[] { 960, 540, 16, 9 });
		assertEquals(size(960, 540, 0, 0, 960, 540), m_Control.getDefaultSize());
		AppsDatabaseHelper.setInitHAVIResolution(1, null);
		assertEquals(size(1920, 1080, 0, 0, 1920, 1080), m_Control.getDefaultSize());
	}

	@Test
	public void playListSizeIsSetOnlyWhenSupported() {
		PlayListPlayer player = new PlayListPlayer(new BDLocator("bd://1.PLAYLIST:00001"));
		PlayListVideoSizeControl control = (PlayListVideoSizeControl) player
				.getControl("javax.tv.media.AWTVideoSizeControl");
		AWTVideoSize supported = size(1920, 1080, 960, 0, 960, 540);
		// Half size at 960,0 is accepted; 900x500 is refused, and once PiP scaling is marked
		// invalid so is the quarter size, with the stored size kept.
		assertTrue(control.setSize(supported));
		assertEquals(supported, control.getSize());

		assertFalse(control.setSize(size(1920, 1080, 0, 0, 900, 500)));
		player.setPiPScalingValid(false);
		assertFalse(control.setSize(size(1920, 1080, 0, 0, 480, 270)));
		assertEquals(supported, control.getSize());

		AWTVideoSize unsupported = size(1920, 1080, 0, 0, 900, 500);
		// applySetting skips that check and stores any size, but returns false for null.
		assertTrue(control.applySetting(unsupported));
		assertEquals(unsupported, control.getSize());
		assertFalse(control.applySetting(null));

		BDJPlaneControlHelper.setOriginalPlaneSize(2, 720, 480);
		assertEquals(new Dimension(720, 480), control.getSourceVideoSize());
	}

	@Test
	public void checkSizePicksClosestSupportedSourceAndScale() {
		// 800x600 becomes 768x576; without fullscreenSD an upscale request is cut back to the
		// source size at 0,0.
		assertEquals(size(768, 576, 0, 0, 768, 576), m_Control.checkSize(size(800, 600, 0, 0, 800, 600)));
		AWTVideoSize upscale = size(1024, 576, 100, 100, 1920, 1080);
		assertEquals(size(1024, 576, 0, 0, 1024, 576), m_Control.checkSize(upscale));
		System.setProperty("bluray.video.fullscreenSD", "YES");
		// With fullscreenSD the 1024x576 upscale to 1920x1080 is kept, 720x480 asking for
		// 1620x1080 stays unscaled, and 852x480 asking for 1900x1000 becomes 1920x1080.
		assertEquals(size(1024, 576, 0, 0, 1920, 1080), m_Control.checkSize(upscale));
		assertEquals(size(720, 480, 0, 0, 720, 480), m_Control.checkSize(size(720, 480, 0, 0, 1620, 1080)));
		assertEquals(size(852, 480, 0, 0, 1920, 1080), m_Control.checkSize(size(852, 480, 0, 0, 1900, 1000)));
	}

	@Test
	public void checkSizeCapsPositions() {
		AWTVideoSize quarter = size(1024, 576, 1800, 1000, 256, 144);
		// Positions are capped to keep the destination inside the source size, 1024 - 256 = 768
		// and 576 - 144 = 432; negative ones go to 0.
		assertEquals(size(1024, 576, 768, 432, 256, 144), m_Control.checkSize(quarter));
		assertEquals(size(1024, 576, 0, 0, 256, 144), m_Control.checkSize(size(1024, 576, -5, -5, 256, 144)));
		// In keep-resolution mode this quarter size is capped at 1664 and 972 instead, and a
		// 1920x1080 source at 1920 - 480 and 1080 - 270.
		BDJPlaneControlHelper.setScreenKeepResolution(true);
		assertEquals(size(1024, 576, 1664, 972, 256, 144), m_Control.checkSize(quarter));
		assertEquals(size(1920, 1080, 1440, 810, 480, 270),
				m_Control.checkSize(size(1920, 1080, 1900, 1000, 480, 270)));
		System.setProperty("bluray.video.fullscreenSD", "YES");
		// With fullscreenSD the 1440x1080 destination of a 640x480 source is centred, x = (1920 -
		// 1440) / 2 = 240, and y goes to 0.
		assertEquals(size(640, 480, 240, 0, 1440, 1080), m_Control.checkSize(size(640, 480, 0, 50, 1440, 1080)));
	}

	@Test
	public void checkSizeQuarterScales852WideSource() {
		AWTVideoSize actual = m_Control.checkSize(size(852, 480, 700, 400, 213, 120));
		// 213 wide comes back as 212, x is capped at 852 - 212 = 640 and y at 480 - 120 = 360, and
		// the x scale still reads exactly 0.25.
		assertEquals(size(852, 480, 640, 360, 212, 120), actual);
		assertEquals(0.25f, actual.getXScale(), 0.0f);
	}
}
