// Stand-in for the disc player's playback engine (angles, audio gains and mutes), kept in memory.
// setNumberOfAngles fills what a disc's playlists would hold.
package com.cl.bdj.helper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BDJMediaControlHelper {
	private static final BDJMediaControlHelper m_Instance = new BDJMediaControlHelper();

	private final Map<String, Integer> m_AngleCounts = new HashMap<String, Integer>();
	private final float[] m_fPSAudioGain = { 1.0f, 1.0f };
	private final Map<Integer, Float> m_InteractiveGain = new HashMap<Integer, Float>();
	private final Set<String> m_Muted = new HashSet<String>();

	public static BDJMediaControlHelper getInstance() {
		return m_Instance;
	}

	public synchronized void setNumberOfAngles(int playlist, int playitem, int angles) {
		m_AngleCounts.put(playlist + "." + playitem, angles);
	}

	public synchronized int getNumberOfAngles(int playlist, int playitem) {
		Integer angles = m_AngleCounts.get(playlist + "." + playitem);
		return (null == angles) ? -1 : angles;
	}

	public int selectAngle(int angle) {
		RegisterAccessHelper.setAngleNumber(angle);
		return 0;
	}

	public int getCurrentAngleNum() {
		return RegisterAccessHelper.getAngleNumber();
	}

	/** Index 0 is the primary audio, index 1 the secondary. */
	public synchronized float getPSAudioGain(int index) {
		return (0 == index || 1 == index) ? m_fPSAudioGain[index] : -1.0f;
	}

	public synchronized int setPSAudioGain(int index, float level) {
		if (0 != index && 1 != index) {
			return -1;
		}
		m_fPSAudioGain[index] = level;
		return 0;
	}

	public synchronized float getInteractiveGainLevel(int resource) {
		Float level = m_InteractiveGain.get(resource);
		return (null == level) ? 1.0f : level;
	}

	public synchronized int setInteractiveGainLevel(int resource, float level) {
		m_InteractiveGain.put(resource, level);
		return 0;
	}

	/** Type 0 is the primary audio, 1 the secondary, 2 an interactive sound. */
	public synchronized int setMute(int type, int resource, boolean on) {
		if (type < 0 || 2 < type) {
			return -1;
		}
		if (on) {
			m_Muted.add(type + "." + resource);
		} else {
			m_Muted.remove(type + "." + resource);
		}
		return 0;
	}

	public synchronized boolean GetMute(int type, int resource) {
		return m_Muted.contains(type + "." + resource);
	}
}
