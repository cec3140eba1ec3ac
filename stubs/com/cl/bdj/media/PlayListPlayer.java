// Stand-in for the BD-J player runtime's playlist player: creates the playlist controls and binds them to
// resource 0; its video is plane 2 of the plane stand-in. setPiPScalingValid fills what the disc would.
package com.cl.bdj.media;

import com.cl.bdj.helper.BDJPlaneControlHelper;
import com.cl.bdj.media.control.BDJAngleControl;
import com.cl.bdj.media.control.BDJOverallGainControl;
import com.cl.bdj.media.control.BDJPrimaryGainControl;
import com.cl.bdj.media.control.BDJSecondaryGainControl;
import com.cl.bdj.media.control.PlayListVideoSizeControl;

import java.math.BigInteger;

import javax.media.Control;
import javax.tv.media.AWTVideoSize;

import org.bluray.net.BDLocator;

public class PlayListPlayer extends BasicPlayer {
	/** Whether angle changes in Prefetched count as during playback. */
	public static boolean PrefetchedPlaylistLoading = false;

	private final BDLocator m_Locator;
	private boolean m_bPiPScalingValid = true;

	public PlayListPlayer(BDLocator locator) {
		super(1, 0);
		m_Locator = locator;
		m_Controls = new Control[] { new BDJAngleControl(this, m_eventMgr),
				new BDJPrimaryGainControl(this, m_eventMgr),
				new BDJSecondaryGainControl(this, m_eventMgr),
				new BDJOverallGainControl(this, m_eventMgr),
				new PlayListVideoSizeControl(this) };
	}

	public BDLocator getCurrentLocator() {
		return m_Locator;
	}

	public AWTVideoSize getSize() {
		return BDJPlaneControlHelper.getAWTVideoSize(2);
	}

	public boolean setSize(AWTVideoSize size) {
		return BDJPlaneControlHelper.setAWTVideoSize(size, 2);
	}

	/** Width, height, and their aspect ratio in lowest terms. */
	public int[] getSourceVideoSizeAndAspectRatio() {
		int[] size = BDJPlaneControlHelper.getOriginalPlaneSize(2);
		int gcd = BigInteger.valueOf(size[0]).gcd(BigInteger.valueOf(size[1])).intValue();
		return new int[] { size[0], size[1], size[0] / gcd, size[1] / gcd };
	}

	public boolean isPiPScalingValid() {
		return m_bPiPScalingValid;
	}

	public void setPiPScalingValid(boolean bValid) {
		m_bPiPScalingValid = bValid;
	}
}
