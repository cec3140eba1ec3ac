/*
 * Sits between a player's controls and the application: listeners register here through the
 * controls, and the controls post here when an angle or gain changes, reaching each listener in
 * the order it was added.
 */
package com.cl.bdj.media;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.media.GainChangeEvent;
import javax.media.GainChangeListener;

import org.bluray.media.AngleChangeEvent;
import org.bluray.media.AngleChangeListener;
import org.bluray.media.AngleControl;

/**
 * Keeps a player's angle and gain listeners. Events are delivered on the caller's thread, over a
 * copy of the listener list.
 */
public class BDJMediaEventManager {
	/**
	 * Copy-on-write lists let a listener add or remove listeners during delivery; the loop keeps
	 * to the list as it was when delivery began.
	 */
	private final List<AngleChangeListener> m_AngleListeners = new CopyOnWriteArrayList<AngleChangeListener>();
	private final List<GainChangeListener> m_GainListeners = new CopyOnWriteArrayList<GainChangeListener>();

	public void addAngleChangeListener(AngleChangeListener listener) {
		m_AngleListeners.add(listener);
	}

	public void removeAngleChangeListener(AngleChangeListener listener) {
		m_AngleListeners.remove(listener);
	}

	public void postAngleChangeEvent(AngleControl control, int angle) {
		AngleChangeEvent event = new AngleChangeEvent(control, angle);
		for (AngleChangeListener listener : m_AngleListeners) {
			// A listener that throws ends delivery to the rest and passes the exception back to
			// the posting control.
			listener.angleChange(event);
		}
	}

	public void addGainChangeListener(GainChangeListener listener) {
		m_GainListeners.add(listener);
	}

	public void removeGainChangeListener(GainChangeListener listener) {
		m_GainListeners.remove(listener);
	}

	public void postGainChagneEvent(GainChangeEvent event) {
		for (GainChangeListener listener : m_GainListeners) {
			listener.gainChange(event);
		}
	}
}
