package com.cl.bdj.media.control;

import com.cl.bdj.helper.BDJMediaControlHelper;
import com.cl.bdj.helper.RegistryHelper;
import com.cl.bdj.media.BDJMediaEventManager;
import com.cl.bdj.media.BasicPlayer;
import com.cl.bdj.media.MediaErrorHandler;
import com.cl.bdj.util.BDJTrace;

import javax.media.GainControl;

/**
 * Supplies the level and mute hooks that GainControlImpl calls for the interactive audio resource.
 * Levels are read and written per resource id through the shared media helper, and each write
 * reads the level back, so the caller gets the value the helper holds.
 */
public class BDJInteractiveGainControl extends GainControlImpl implements
		GainControl, ActiveControl {

	// /
	// BDJMediaControlHelper/////////////////////////////////////////////////////
	private BDJMediaControlHelper m_mediaHelper = null;

	// / Class constructor
	// //////////////////////////////////////////////////
	public BDJInteractiveGainControl(BasicPlayer player,
			BDJMediaEventManager eventMgr) {
		super(player, eventMgr);
		// / BDJMediaControlHelper
		// ///////////////////////////////////////////////
		m_mediaHelper = BDJMediaControlHelper.getInstance();

		// m_Debug is inherited and set only after super() returns, so any tracing during the
		// superclass constructor does not see this setting.
		m_Debug = RegistryHelper.isDumpAudioControl();
	};

	protected float hookGetLevel(int nResource) {
		float fLevel = m_mediaHelper.getInteractiveGainLevel(nResource);
		// Make sure that fLevel is valid
		if (-1.0f == fLevel) {
			BDJTrace.info("Can't get level");
			BDJTrace.printStack(new Exception().getStackTrace());
		}

		return fLevel;
	}

	protected float hookSetLevel(int nResource, float fLevel) {
		int nResult = m_mediaHelper.setInteractiveGainLevel(nResource, fLevel);

		MediaErrorHandler.checkResult(nResult);

		// The level is read back rather than taken from fLevel, so the caller sees whatever value
		// the helper actually applied.
		return hookGetLevel(nResource);
	}

	protected void hookSetMute(boolean OnOff) {
		// Unlike the level hooks, mute uses the inherited m_nResourceId rather than a resource
		// argument.
		int nResult = m_mediaHelper.setMute(
				2, m_nResourceId, OnOff);

		MediaErrorHandler.checkResult(nResult);
	}
}
