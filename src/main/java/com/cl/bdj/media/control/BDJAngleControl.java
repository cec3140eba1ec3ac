/*
 * Exposes multi-angle playback of a PlayListPlayer through the AngleControl interface. The angle
 * count comes from the media helper for the current locator's playlist and play item, and is
 * clamped to 1..9. The current angle is read from the player status register while Prefetched, and
 * from the media helper in later states. selectAngle checks the requested number and hands it to
 * the synchronized selectAngleImp, which asks the helper to switch and then posts an angle change
 * event. Listeners are added to and removed from the shared event manager that delivers those
 * events.
 */
package com.cl.bdj.media.control;

import com.cl.bdj.helper.BDJMediaControlHelper;
import com.cl.bdj.helper.RegisterAccessHelper;
import com.cl.bdj.helper.RegistryHelper;
import com.cl.bdj.media.BDJMediaEventManager;
import com.cl.bdj.media.PlayListPlayer;
import com.cl.bdj.util.BDJTrace;

import java.awt.Component;

import javax.media.Controller;

import org.bluray.media.AngleChangeListener;
import org.bluray.media.AngleControl;
import org.bluray.media.InvalidAngleException;
import org.bluray.net.BDLocator;

/**
 * Implement Angle Control public methods which permit an application to
 * discover how many angles are available during playback of multi-angle
 * sections, and to discover which angle is currently being displayed.
 * In addition, public methods are defined to change the angle being displayed.
 * 
 */
public class BDJAngleControl implements AngleControl {

	// / Event manager
	// ///////////////////////////////////////////////////
	private BDJMediaEventManager m_eventMgr = null;

	// / BDJ Player
	// //////////////////////////////////////////////////////
	private final PlayListPlayer m_Player;
	private BDJMediaControlHelper m_MediaHelper;
	private final boolean m_Debug;

	/**
	 * Bounds used both by the range check in selectAngle and by the clamp on the angle count in
	 * getAvailableAngleImp.
	 */
	public static final int MAX_ANGLE_NUM = 9;
	public static final int MIN_ANGLE_NUM = 1;

	/**
	 * Class constructor.
	 */
	public BDJAngleControl(PlayListPlayer player, BDJMediaEventManager eventMgr) {
		m_Player = player;
		m_MediaHelper = BDJMediaControlHelper.getInstance();
		m_eventMgr = eventMgr;
		// Read once here, so changing the registry setting later has no effect on this instance's
		// tracing.
		m_Debug = RegistryHelper.isDumpPlayListControl();
	}

	public void addAngleChangeListener(AngleChangeListener listener) {
		if (m_Debug || RegistryHelper.isTraceListener()) {
			BDJTrace.info("listener = " + listener);
		}
		m_eventMgr.addAngleChangeListener(listener);
	}

	public int getAvailableAngles() {
		int angles = getAvailableAngleImp();
		if (m_Debug) {
			BDJTrace.info("available angle = " + angles);
		}
		return angles;
	}

	public Component getControlComponent() {
		if (m_Debug) {
			BDJTrace.info("return null ___");
		}
		return null;
	}

	public int getCurrentAngle() {
		int currentAngle = 0;

		// Angle 0 means unknown. It stays 0 before Prefetched, comes from the status register
		// while Prefetched, and comes from the helper in any other state, where a helper result of
		// -1 also becomes 0.
		switch (m_Player.getState()) {
		case Controller.Unrealized:
		case Controller.Realizing:
		case Controller.Realized:
		case Controller.Prefetching:
			break;

		case Controller.Prefetched:
			// Read the angle number from the player status register
			currentAngle = RegisterAccessHelper.getAngleNumber();
			break;

		default:
			int angleNum = m_MediaHelper.getCurrentAngleNum();
			if (-1 == angleNum) {
				currentAngle = 0;
				if (m_Debug) {
					BDJTrace.info("Can't get current angle number");
					BDJTrace.printStack(new Exception().getStackTrace());
				}
			} else {
				currentAngle = angleNum;
			}
		}

		if (m_Debug) {
			BDJTrace.info("current angle = " + currentAngle);
		}

		return currentAngle;
	}

	public void removeAngleChangeListener(AngleChangeListener listener) {
		if (m_Debug || RegistryHelper.isTraceListener()) {
			BDJTrace.info("listener = " + listener);
		}
		m_eventMgr.removeAngleChangeListener(listener);
	}

	public void selectAngle(int angle_num) throws InvalidAngleException {
		if (m_Debug) {
			BDJTrace.info("angle number " + angle_num);
		}

		// The range check comes before any state check, so for example 0 or 10 throws in every
		// player state.
		if (!(MIN_ANGLE_NUM <= angle_num && angle_num <= MAX_ANGLE_NUM)) {
			if (m_Debug) {
				BDJTrace
						.info("Invalid angle number, throw an InvalidAngleException");
			}
			throw new InvalidAngleException();
		}

		int state = m_Player.getState();
		// The check against the real angle count runs only while Started, or while Prefetched when
		// PrefetchedPlaylistLoading is set. In other states any value from 1 to 9 passes, and
		// selectAngleImp decides what happens.
		if ((Controller.Started == state)
				|| (PlayListPlayer.PrefetchedPlaylistLoading && Controller.Prefetched == state)) {
			int totalAngle = getAvailableAngleImp();
			// A single-angle section rejects even angle 1. Because a failed count lookup also
			// yields 1, that case is rejected too. With 3 angles, a request for 4 throws.
			if ((angle_num > totalAngle) || (1 == totalAngle)) {
				if (m_Debug) {
					BDJTrace
							.info("Angle number exceeds total angles, throw an InvalidAngleException");
				}
				throw new InvalidAngleException();
			}
		}

		// Select angle
		selectAngleImp(angle_num);
	}

	/**
	 * Always asks for angle 1 with no range or count check. selectAngleImp does nothing if the
	 * register already holds 1.
	 */
	public void selectDefaultAngle() {
		int selectDefaultAngleNumber = 1;
		if (m_Debug) {
			BDJTrace.info("selectDefaultAngleNumber = "
					+ selectDefaultAngleNumber);
		}
		selectAngleImp(selectDefaultAngleNumber);
	}

	/**
	 * Get available number of angle.
	 * 
	 * @return Available number of angle.
	 */
	private int getAvailableAngleImp() {
		BDLocator locator = m_Player.getCurrentLocator();
		int playlist = locator.getPlayListId();
		int playitem;

		// A play item id of -1 means the locator names no play item, so the count is taken for
		// play item 0.
		if (-1 != locator.getPlayItemId()) {
			playitem = locator.getPlayItemId();
		}
		// Fall back to the first play item
		else {
			playitem = 0;
		}

		int angles = m_MediaHelper.getNumberOfAngles(playlist, playitem);
		// Make sure that
		// 	1 <= angles <= 9
		if ((MIN_ANGLE_NUM <= angles) && (angles <= MAX_ANGLE_NUM)) {
			return angles;
		} else {
			if (m_Debug) {
				BDJTrace.info("Can't get number of angles");
			}

			return MIN_ANGLE_NUM;
		}
	}

	/**
	 * Select angle
	 */
	private synchronized void selectAngleImp(int angle_num) {
		// When the requested angle equals the register value, neither the helper call nor the
		// event happens.
		int current = RegisterAccessHelper.getAngleNumber();
		if (angle_num == current) {
			if (m_Debug) {
				BDJTrace.info("wanted angle number is same as current angle, ignore!");
			}
			return;
		}

		int state = m_Player.getState();
		// States not listed below leave the switch without calling the helper and go on to post
		// the event.
		switch (state) {
		case Controller.Unrealized:
		case Controller.Realizing:
		case Controller.Realized:
		case Controller.Prefetching:
			if (m_Debug) {
				BDJTrace.info("Ignore select angle " + angle_num
						+ " on the state = " + state);
			}
			return;

		// A helper result of 0 or more counts as success. While Prefetched, the event is posted
		// only when PrefetchedPlaylistLoading is set.
		case Controller.Prefetched:
			boolean succeed = (0 <= m_MediaHelper.selectAngle(angle_num)) ? true
					: false;
			if (!succeed) {
				if (m_Debug) {
					BDJTrace.info("select angle " + angle_num + " failed!");
				}
				return;
			}

			// A register that differs from the request is only logged; the event still carries the
			// requested number.
			int register = RegisterAccessHelper.getAngleNumber();
			if (m_Debug) {
				if (register != angle_num) {
					BDJTrace.error("PSR3 is not equal to " + angle_num);
				}
			}
			if (!PlayListPlayer.PrefetchedPlaylistLoading) {
				return;
			}
			break;

		case Controller.Started:
			succeed = (0 <= m_MediaHelper.selectAngle(angle_num)) ? true
					: false;
			if (!succeed) {
				if (m_Debug) {
					BDJTrace.info("select angle " + angle_num + " failed!");
				}
				return;
			}

			register = RegisterAccessHelper.getAngleNumber();
			if (m_Debug) {
				if (register != angle_num) {
					BDJTrace.error("PSR3 is not equal to " + angle_num);
				}
			}
			break;
		}

		// post angle change event
		m_eventMgr.postAngleChangeEvent(this, angle_num);
	}
}
