/*
 * Checks the gain controls of a playlist player and of a sound player with resource 7 against the
 * engine singleton, where primary and secondary gains sit at indexes 0 and 1 and mutes are kept
 * per type and resource. gain() adds a listener that records every event into one shared list.
 * tearDown puts every gain back to 1 and every mute off, because the engine is shared.
 */
package com.cl.bdj.media.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cl.bdj.helper.BDJMediaControlHelper;
import com.cl.bdj.media.AudioPlayer;
import com.cl.bdj.media.BasicPlayer;
import com.cl.bdj.media.PlayListPlayer;

import java.util.ArrayList;
import java.util.List;

import javax.media.GainChangeEvent;
import javax.media.GainControl;

import org.bluray.net.BDLocator;
import org.junit.After;
import org.junit.Test;

public class GainControlTest {
	private static final float DELTA = 1e-4f;
	private final BDJMediaControlHelper m_Engine = BDJMediaControlHelper.getInstance();
	private final List<GainChangeEvent> m_Events = new ArrayList<GainChangeEvent>();
	private final PlayListPlayer m_Player = new PlayListPlayer(new BDLocator("bd://1.PLAYLIST:00001"));
	private final AudioPlayer m_Sound = new AudioPlayer(7);

	@After
	public void tearDown() {
		m_Player.close();
		m_Sound.close();
		for (int i = 0; i < 2; i++) {
			m_Engine.setPSAudioGain(i, 1.0f);
			m_Engine.setMute(i, 0, false);
		}
		m_Engine.setInteractiveGainLevel(7, 1.0f);
		m_Engine.setMute(2, 7, false);
	}

	private GainControl gain(BasicPlayer player, String name) {
		GainControl control = (GainControl) player.getControl(name);
		control.addGainChangeListener(m_Events::add);
		return control;
	}

	@Test
	public void primaryGainClampsConvertsAndMutes() {
		GainControl primary = gain(m_Player, "org.bluray.media.PrimaryGainControl");
		m_Player.start();
		// Levels clamp to 0..1 and dB to at most 0; dB is 10·log10 of the level, so level 0.1
		// reads -10 dB and -3.0103 dB sets level 0.5.
		assertEquals(0.0f, primary.setLevel(-1.0f), DELTA);
		assertEquals(1.0f, primary.setLevel(2.0f), DELTA);
		assertEquals(0.0f, primary.setDB(10.0f), DELTA);
		assertEquals(0.1f, primary.setLevel(0.1f), DELTA);
		assertEquals(-10.0f, primary.getDB(), DELTA);
		assertEquals(-3.0103f, primary.setDB(-3.0103f), DELTA);
		assertEquals(0.5f, m_Engine.getPSAudioGain(0), DELTA);
		assertEquals(1.0f, m_Engine.getPSAudioGain(1), DELTA);
		// Five calls post four events, for 0, 1, 0.1 and 0.5; setDB(10) lands on level 1, which is
		// already set, and posts none.
		assertEquals(4, m_Events.size());

		primary.setMute(true);
		assertTrue(primary.getMute());
		assertTrue(m_Engine.GetMute(0, 0));
		assertTrue(m_Events.get(4).getMute());
		// While muted, a level request is refused: it returns the current 0.5, the engine keeps
		// 0.5 and no event follows the mute's own.
		assertEquals(0.5f, primary.setLevel(0.9f), DELTA);
		assertEquals(0.5f, m_Engine.getPSAudioGain(0), DELTA);
		assertEquals(5, m_Events.size());
	}

	@Test
	public void secondaryGainUsesIndexOne() {
		GainControl secondary = gain(m_Player, "org.bluray.media.SecondaryGainControl");
		m_Player.start();
		assertEquals(0.25f, secondary.setLevel(0.25f), DELTA);
		assertEquals(0.25f, m_Engine.getPSAudioGain(1), DELTA);
		assertEquals(1.0f, m_Engine.getPSAudioGain(0), DELTA);
		secondary.setMute(true);
		assertTrue(m_Engine.GetMute(1, 0));
		// getMute reads the engine, so a mute cleared there shows in the control.
		m_Engine.setMute(1, 0, false);
		assertFalse(secondary.getMute());
	}

	@Test
	public void overallGainReachesBothIndexesAndStartedSounds() {
		GainControl overall = gain(m_Player, "org.bluray.media.OverallGainControl");
		m_Player.start();
		m_Sound.start();
		// One overall level goes to both indexes, and the mute reaches the primary, the secondary
		// and the started sound at type 2, resource 7.
		assertEquals(0.3f, overall.setLevel(0.3f), DELTA);
		assertEquals(0.3f, m_Engine.getPSAudioGain(0), DELTA);
		assertEquals(0.3f, m_Engine.getPSAudioGain(1), DELTA);
		overall.setMute(true);
		assertTrue(m_Engine.GetMute(0, 0) && m_Engine.GetMute(1, 0) && m_Engine.GetMute(2, 7));
		assertTrue(((GainControl) m_Sound.getControl("javax.media.GainControl")).getMute());
	}

	@Test
	public void interactiveGainUsesItsOwnResource() {
		GainControl interactive = gain(m_Sound, "javax.media.GainControl");
		m_Sound.start();
		assertEquals(0.4f, interactive.setLevel(0.4f), DELTA);
		assertEquals(0.4f, m_Engine.getInteractiveGainLevel(7), DELTA);
		// Resource 8 was never set, so the engine reports its default of 1.
		assertEquals(1.0f, m_Engine.getInteractiveGainLevel(8), DELTA);
		interactive.setMute(true);
		assertTrue(m_Engine.GetMute(2, 7));
		assertFalse(m_Engine.GetMute(2, 0));
	}

	@Test
	public void requestsBeforeBindingAreReplayedInOrder() {
		GainControl primary = gain(m_Player, "org.bluray.media.PrimaryGainControl");
		GainControl secondary = gain(m_Player, "org.bluray.media.SecondaryGainControl");
		primary.setLevel(0.5f);
		primary.setDB(-10.0f);
		secondary.setLevel(0.2f);
		secondary.setMute(true);
		// Before binding, getLevel and getDB each echo their own last request, 0.5 and -10,
		// although -10 dB is level 0.1, and the engine is not touched.
		assertEquals(0.5f, primary.getLevel(), DELTA);
		assertEquals(-10.0f, primary.getDB(), DELTA);
		assertEquals(1.0f, m_Engine.getPSAudioGain(0), DELTA);
		assertFalse(m_Engine.GetMute(1, 0));

		// After prefetch the engine holds 0.5 for the primary, and the secondary is muted with its
		// gain still 1, not 0.2.
		m_Player.prefetch();
		assertEquals(0.5f, m_Engine.getPSAudioGain(0), DELTA);
		assertEquals(0.5f, primary.getLevel(), DELTA);
		assertTrue(m_Engine.GetMute(1, 0));
		assertEquals(1.0f, m_Engine.getPSAudioGain(1), DELTA);
	}
}
