// Stand-in for the BD-J player runtime's JMF player: walks the JMF states, hands out its controls and binds
// their resource on prefetch. It plays nothing; the members no control uses stay trivial.
package com.cl.bdj.media;

import com.cl.bdj.media.control.ActiveControl;

import java.awt.Component;

import javax.media.Control;
import javax.media.Controller;
import javax.media.ControllerListener;
import javax.media.GainControl;
import javax.media.Player;
import javax.media.Time;
import javax.media.TimeBase;
import javax.media.protocol.DataSource;

public abstract class BasicPlayer implements Player {
	protected final BDJMediaEventManager m_eventMgr = new BDJMediaEventManager();
	protected Control[] m_Controls = new Control[0];
	private final int m_nPlayerType;
	private final int m_nResourceId;
	private int m_nState = Controller.Unrealized;

	/**
	 * @param nPlayerType
	 *            Type that PlayerManager.getActivePlayer selects by
	 * @param nResourceId
	 *            Resource id that prefetch binds the controls to
	 */
	protected BasicPlayer(int nPlayerType, int nResourceId) {
		m_nPlayerType = nPlayerType;
		m_nResourceId = nResourceId;
	}

	int getPlayerType() {
		return m_nPlayerType;
	}

	public synchronized int getState() {
		return m_nState;
	}

	public int getTargetState() {
		return getState();
	}

	/**
	 * Transitions finish at once on the calling thread and post no events in this stub, unlike
	 * JMF, where realize and prefetch return at once and complete asynchronously.
	 */
	public synchronized void realize() {
		if (Controller.Unrealized == m_nState) {
			m_nState = Controller.Realized;
		}
	}

	public synchronized void prefetch() {
		realize();
		if (Controller.Realized == m_nState) {
			for (Control control : m_Controls) {
				if (control instanceof ActiveControl) {
					((ActiveControl) control).activeControl(m_nResourceId);
				}
			}
			m_nState = Controller.Prefetched;
		}
	}

	public synchronized void start() {
		prefetch();
		m_nState = Controller.Started;
		PlayerManager.getInstance().addActivePlayer(this);
	}

	public synchronized void stop() {
		if (Controller.Started == m_nState) {
			m_nState = Controller.Prefetched;
		}
		PlayerManager.getInstance().removeActivePlayer(this);
	}

	public synchronized void deallocate() {
		if (Controller.Prefetched == m_nState) {
			m_nState = Controller.Realized;
		}
	}

	public synchronized void close() {
		stop();
		m_nState = Controller.Unrealized;
	}

	public Control[] getControls() {
		return m_Controls.clone();
	}

	/** The control that is an instance of the named type, or null. */
	public Control getControl(String name) {
		try {
			Class<?> type = Class.forName(name);
			for (Control control : m_Controls) {
				if (type.isInstance(control)) {
					return control;
				}
			}
		} catch (ClassNotFoundException e) {
		}
		return null;
	}

	public GainControl getGainControl() {
		return (GainControl) getControl("javax.media.GainControl");
	}

	public Component getVisualComponent() {
		return null;
	}

	public Component getControlPanelComponent() {
		return null;
	}

	public void addController(Controller controller) {
	}

	public void removeController(Controller controller) {
	}

	public void setSource(DataSource source) {
	}

	public Time getStartLatency() {
		return LATENCY_UNKNOWN;
	}

	/**
	 * Listeners are dropped in this stub, unlike JMF, where a controller sends them its
	 * ControllerEvents.
	 */
	public void addControllerListener(ControllerListener listener) {
	}

	public void removeControllerListener(ControllerListener listener) {
	}

	public void setTimeBase(TimeBase master) {
	}

	/**
	 * Ignores the time and prefetches itself in this stub, unlike JMF, which throws
	 * NotPrefetchedError unless the player is Prefetched.
	 */
	public void syncStart(Time at) {
		start();
	}

	public void setStopTime(Time stopTime) {
	}

	public Time getStopTime() {
		return RESET;
	}

	public void setMediaTime(Time now) {
	}

	public Time getMediaTime() {
		return new Time(0L);
	}

	public long getMediaNanoseconds() {
		return 0L;
	}

	public Time getSyncTime() {
		return getMediaTime();
	}

	public TimeBase getTimeBase() {
		return null;
	}

	public Time mapToTimeBase(Time t) {
		return t;
	}

	public float getRate() {
		return 1.0f;
	}

	public float setRate(float factor) {
		return 1.0f;
	}

	public Time getDuration() {
		return DURATION_UNKNOWN;
	}
}
