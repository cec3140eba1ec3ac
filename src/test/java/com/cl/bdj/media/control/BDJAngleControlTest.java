/*
 * Checks the angle control of a playlist player against the engine singleton: the counts
 * registered in setUp decide how many angles are available, the engine's angle register is the
 * current angle once the player has prefetched, and listeners hear only real changes. player()
 * keeps each player for tearDown and hooks up the shared recording listener; tearDown closes them,
 * sets the register back to 1 and clears PrefetchedPlaylistLoading, because the engine and that
 * flag are static.
 */
package com.cl.bdj.media.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.cl.bdj.helper.BDJMediaControlHelper;
import com.cl.bdj.helper.RegisterAccessHelper;
import com.cl.bdj.media.PlayListPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bluray.media.AngleChangeListener;
import org.bluray.media.AngleControl;
import org.bluray.media.InvalidAngleException;
import org.bluray.net.BDLocator;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BDJAngleControlTest {
	private final BDJMediaControlHelper m_Engine = BDJMediaControlHelper.getInstance();
	private final List<Integer> m_Events = new ArrayList<Integer>();
	private final AngleChangeListener m_Listener = e -> m_Events.add(e.getAngle());
	private final List<PlayListPlayer> m_Players = new ArrayList<PlayListPlayer>();

	@Before
	public void setUp() {
		m_Engine.setNumberOfAngles(3, 2, 3);
		m_Engine.setNumberOfAngles(4, 0, 2);
		m_Engine.setNumberOfAngles(5, 0, 12);
		m_Engine.setNumberOfAngles(6, 0, 1);
	}

	@After
	public void tearDown() {
		for (PlayListPlayer player : m_Players) {
			player.close();
		}
		m_Engine.selectAngle(1);
		PlayListPlayer.PrefetchedPlaylistLoading = false;
	}

	private PlayListPlayer player(String locator) {
		PlayListPlayer player = new PlayListPlayer(new BDLocator(locator));
		m_Players.add(player);
		angle(player).addAngleChangeListener(m_Listener);
		return player;
	}

	private static AngleControl angle(PlayListPlayer player) {
		return (AngleControl) player.getControl("org.bluray.media.AngleControl");
	}

	/**
	 * The empty catch lets the expected InvalidAngleException pass; any other exception still
	 * fails the test.
	 */
	private static void assertInvalid(AngleControl control, int angle) {
		try {
			control.selectAngle(angle);
			fail("angle " + angle + " accepted");
		} catch (InvalidAngleException e) {
		}
	}

	@Test
	public void reportsAvailableAndCurrentAngle() {
		PlayListPlayer player = player("bd://1.PLAYLIST:00003.ITEM:02");
		AngleControl control = angle(player);
		assertEquals(3, control.getAvailableAngles());
		// Without a play item the locator reads the item 0 entry, giving 2; playlist 5's 12 is
		// reported as 1, the same as playlist 9, which has no entry and makes the engine return
		// -1.
		assertEquals(2, angle(player("bd://1.PLAYLIST:00004")).getAvailableAngles());
		assertEquals(1, angle(player("bd://1.PLAYLIST:00005")).getAvailableAngles());
		assertEquals(1, angle(player("bd://1.PLAYLIST:00009")).getAvailableAngles());

		// Before prefetch the control reports 0 whatever the register holds; once prefetched it
		// reads 2, and after start it follows a change made directly in the engine.
		m_Engine.selectAngle(2);
		assertEquals(0, control.getCurrentAngle());
		player.prefetch();
		assertEquals(2, control.getCurrentAngle());
		player.start();
		m_Engine.selectAngle(3);
		assertEquals(3, control.getCurrentAngle());
	}

	@Test
	public void selectsAngleAndNotifiesListeners() throws Exception {
		PlayListPlayer player = player("bd://1.PLAYLIST:00003.ITEM:02");
		AngleControl control = angle(player);
		player.start();
		control.selectAngle(3);
		assertEquals(3, control.getCurrentAngle());
		// The default angle is 1, a change from 3, so the listener has now recorded 3 and then 1.
		control.selectDefaultAngle();
		assertEquals(1, control.getCurrentAngle());
		assertEquals(Arrays.asList(3, 1), m_Events);

		control.removeAngleChangeListener(m_Listener);
		control.selectAngle(2);
		assertEquals(2, RegisterAccessHelper.getAngleNumber());
		assertEquals(Arrays.asList(3, 1), m_Events);
	}

	@Test
	public void rejectsInvalidAngles() {
		PlayListPlayer player = player("bd://1.PLAYLIST:00003.ITEM:02");
		AngleControl control = angle(player);
		// 0 and 10 are refused even before start; after start 4 is refused because only three
		// angles exist.
		assertInvalid(control, 0);
		assertInvalid(control, 10);
		player.start();
		assertInvalid(control, 4);

		// With a single angle even 1 is refused, and the register keeps 1.
		PlayListPlayer single = player("bd://1.PLAYLIST:00006");
		single.start();
		assertInvalid(angle(single), 1);
		assertEquals(1, RegisterAccessHelper.getAngleNumber());
		assertEquals(Arrays.asList(), m_Events);
	}

	@Test
	public void postsEventsOnlyForRealChangesDuringPlayback() throws Exception {
		PlayListPlayer player = player("bd://1.PLAYLIST:00003.ITEM:02");
		AngleControl control = angle(player);
		// Before prefetch the request neither throws nor moves the register.
		control.selectAngle(2);
		assertEquals(1, RegisterAccessHelper.getAngleNumber());

		player.prefetch();
		control.selectAngle(2);
		assertEquals(2, control.getCurrentAngle());
		assertEquals(Arrays.asList(), m_Events);

		// With the flag set, a prefetched player checks the range and posts an event for the
		// change to 3.
		PlayListPlayer.PrefetchedPlaylistLoading = true;
		assertInvalid(control, 4);
		control.selectAngle(3);
		assertEquals(Arrays.asList(3), m_Events);

		player.start();
		// 3 is already current, so no second event is posted.
		control.selectAngle(3);
		assertEquals(Arrays.asList(3), m_Events);
	}
}
