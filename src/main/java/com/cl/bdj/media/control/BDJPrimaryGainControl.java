/*
 * Level and mute hooks for the primary audio stream. Every call goes to helper index 0 and ignores
 * the nResource argument. A write reads the level back so the caller gets the value the helper
 * reports.
 */
package com.cl.bdj.media.control;

import com.cl.bdj.helper.BDJMediaControlHelper;
import com.cl.bdj.helper.RegistryHelper;
import com.cl.bdj.media.BDJMediaEventManager;
import com.cl.bdj.media.BasicPlayer;
import com.cl.bdj.media.MediaErrorHandler;
import com.cl.bdj.util.BDJTrace;

import org.bluray.media.PrimaryGainControl;

/**
 * The PrimaryGainControl interface defines methods that allow an application to
 * control the volume of the Primary Audio stream.
 * 
 */
public class BDJPrimaryGainControl extends GainControlImpl implements
		PrimaryGainControl, ActiveControl {

	// /
	// BDJMediaControlHelper/////////////////////////////////////////////////////
	private BDJMediaControlHelper m_mediaHelper = null;

	// / Class constructor
	// //////////////////////////////////////////////////
	public BDJPrimaryGainControl(BasicPlayer player,
			BDJMediaEventManager eventMgr) {
		super(player, eventMgr);

		// / BDJMediaControlHelper
		// ///////////////////////////////////////////////
		m_mediaHelper = BDJMediaControlHelper.getInstance();

		m_Debug = RegistryHelper.isDumpPlayListControl();
	};

	protected float hookGetLevel(int nResource) {
		// A result of -1.0f is treated as a failed read. It is traced with a stack dump and still
		// returned unchanged.
		float fLevel = m_mediaHelper.getPSAudioGain(0);
		// Make sure that fLevel is valid
		if (-1.0f == fLevel) {
			BDJTrace.info("Can't get level. Start print stack trace");
			BDJTrace.printStack(new Exception().getStackTrace());
		}

		return fLevel;
	}

	protected float hookSetLevel(int nResource, float fLevel) {
		// Only index 0 is written, unlike the overall control, which writes both indices.
		int nResult = m_mediaHelper.setPSAudioGain(0,
				fLevel);
		MediaErrorHandler.checkResult(nResult);

		return hookGetLevel(nResource);
	}

	protected void hookSetMute(boolean OnOff) {
		int nResult = m_mediaHelper.setMute(0,
				0, OnOff);
		MediaErrorHandler.checkResult(nResult);
	}
}
