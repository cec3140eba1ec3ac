/*
 * Applies a single level and mute state to both helper gain indices, the 0 used by the primary
 * control and the 1 used by the secondary control. Muting also reaches every active player
 * returned by PlayerManager for group 2. Each helper status code goes through
 * MediaErrorHandler.checkResult, and the reported level is read back after a write.
 */
package com.cl.bdj.media.control;

import com.cl.bdj.helper.BDJMediaControlHelper;
import com.cl.bdj.helper.RegistryHelper;
import com.cl.bdj.media.AudioPlayer;
import com.cl.bdj.media.BDJMediaEventManager;
import com.cl.bdj.media.BasicPlayer;
import com.cl.bdj.media.MediaErrorHandler;
import com.cl.bdj.media.PlayerManager;
import com.cl.bdj.util.BDJTrace;

import javax.media.Player;

import org.bluray.media.OverallGainControl;

/**
 * Interface defines methods for an application to control the overall volume level
 * e.g. to change the balance between the Interactive Graphics Plane
 * and the mixed Primary Audio and Secondary Audio Plane.
 */
public class BDJOverallGainControl extends GainControlImpl implements
		OverallGainControl, ActiveControl {

	// /
	// BDJMediaControlHelper/////////////////////////////////////////////////////
	private BDJMediaControlHelper m_mediaHelper = null;

	// / Class constructor
	// //////////////////////////////////////////////////
	public BDJOverallGainControl(BasicPlayer player,
			BDJMediaEventManager eventMgr) {
		super(player, eventMgr);
		// / BDJMediaControlHelper
		// ///////////////////////////////////////////////
		m_mediaHelper = BDJMediaControlHelper.getInstance();

		// The debug flag follows the play-list control dump setting, not the audio control setting
		// the interactive control uses.
		m_Debug = RegistryHelper.isDumpPlayListControl();
	};

	protected float hookGetLevel(int nResource) {
		// Only index 0 is read and nResource is ignored. Although a write sets both indices, the
		// reported level is index 0's.
		float fLevel = m_mediaHelper.getPSAudioGain(0);
		// Make sure that fLevel is valid
		if (-1.0f == fLevel) {
			BDJTrace.info("Can't get level. Start print stack trace");
			BDJTrace.printStack(new Exception().getStackTrace());
		}

		return fLevel;
	}

	protected float hookSetLevel(int nResource, float fLevel) {
		// Both indices receive the same level, each write with its own result check, before index
		// 0 is read back.
		int nResult = m_mediaHelper.setPSAudioGain(0,
				fLevel);
		MediaErrorHandler.checkResult(nResult);

		nResult = m_mediaHelper.setPSAudioGain(1,
				fLevel);
		MediaErrorHandler.checkResult(nResult);

		return hookGetLevel(nResource);
	}

	protected void hookSetMute(boolean OnOff) {
		int nResult = m_mediaHelper.setMute(0,
				0, OnOff);
		MediaErrorHandler.checkResult(nResult);

		nResult = m_mediaHelper.setMute(1,
				0, OnOff);
		MediaErrorHandler.checkResult(nResult);

		// A null result means there is nothing more to mute. Every returned player is cast to
		// AudioPlayer, so a player of any other type in this group would raise ClassCastException.
		Player[] players = PlayerManager.getInstance()
				.getActivePlayer(2);

		if (null == players) {
			return;
		}

		int nCount = players.length;
		for (int i = 0; i < nCount; i++) {
			((AudioPlayer) players[i]).setMute(OnOff);
		}
	}
}
