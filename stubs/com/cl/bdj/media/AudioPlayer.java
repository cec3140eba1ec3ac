// Stand-in for the BD-J player runtime's sound player: creates an interactive gain control and binds it to
// its sound's resource id.
package com.cl.bdj.media;

import com.cl.bdj.media.control.BDJInteractiveGainControl;

import javax.media.Control;

public class AudioPlayer extends BasicPlayer {
	private final BDJInteractiveGainControl m_GainControl;

	public AudioPlayer(int nResourceId) {
		super(2, nResourceId);
		m_GainControl = new BDJInteractiveGainControl(this, m_eventMgr);
		m_Controls = new Control[] { m_GainControl };
	}

	public void setMute(boolean OnOff) {
		m_GainControl.setMute(OnOff);
	}
}
