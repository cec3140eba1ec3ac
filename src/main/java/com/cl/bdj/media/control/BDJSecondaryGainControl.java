/*
 * Level and mute hooks for the secondary audio stream on helper index 1, ignoring the nResource
 * argument. getMute is overridden to ask the helper directly each time.
 */
package com.cl.bdj.media.control;

import com.cl.bdj.helper.BDJMediaControlHelper;
import com.cl.bdj.helper.RegistryHelper;
import com.cl.bdj.media.BDJMediaEventManager;
import com.cl.bdj.media.BasicPlayer;
import com.cl.bdj.media.MediaErrorHandler;
import com.cl.bdj.util.BDJTrace;

import org.bluray.media.SecondaryGainControl;

/**
 * The SecondaryGainControl interface defines methods that allow an application
 * to control the volume of the Secondary Audio stream.
 * 
 */
public class BDJSecondaryGainControl extends GainControlImpl implements
		SecondaryGainControl, ActiveControl {
	// /
	// BDJMediaControlHelper/////////////////////////////////////////////////////
	private BDJMediaControlHelper m_mediaHelper = null;

	// / Class constructor
	// //////////////////////////////////////////////////
	public BDJSecondaryGainControl(BasicPlayer player,
			BDJMediaEventManager eventMgr) {
		super(player, eventMgr);
		// / BDJMediaControlHelper
		// ///////////////////////////////////////////////
		m_mediaHelper = BDJMediaControlHelper.getInstance();

		m_Debug = RegistryHelper.isDumpPlayListControl();
	};

	/**
	 * Queries the helper on every call instead of using any cached mute state. The trace shows
	 * m_nResourceId, but the query always uses fixed arguments.
	 */
	public boolean getMute() {
		boolean mute = BDJMediaControlHelper.getInstance().GetMute(
				1,
				0);
		if (m_Debug) {
			BDJTrace.info("ID: " + m_nResourceId + ", mute = " + mute);
		}

		return mute;
	}

	protected float hookGetLevel(int nResource) {
		// A result of -1.0f marks a failed read. It is only traced and returned as-is.
		float fLevel = m_mediaHelper.getPSAudioGain(1);
		// Make sure that fLevel is valid
		if (-1.0f == fLevel) {
			BDJTrace.info("Can't get level. Start print stack trace");
			BDJTrace.printStack(new Exception().getStackTrace());
		}

		return fLevel;
	}

	protected float hookSetLevel(int nResource, float fLevel) {
		// After the write, the level is read back through hookGetLevel so the returned value is
		// the helper's.
		int nResult = m_mediaHelper.setPSAudioGain(
				1, fLevel);
		MediaErrorHandler.checkResult(nResult);

		return hookGetLevel(nResource);
	}

	protected void hookSetMute(boolean OnOff) {
		int nResult = m_mediaHelper.setMute(
				1,
				0, OnOff);
		MediaErrorHandler.checkResult(nResult);
	}
}
