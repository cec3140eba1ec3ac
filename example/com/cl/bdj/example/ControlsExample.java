/*
 * Walks a playlist player and a sound player through their controls as an application would,
 * printing what each call returns. Order matters: the angle count is registered in the engine
 * before the player is made, and every control but the primary gain is used only after start, once
 * the players have bound their resources.
 */
package com.cl.bdj.example;

import com.cl.bdj.helper.BDJMediaControlHelper;
import com.cl.bdj.media.AudioPlayer;
import com.cl.bdj.media.PlayListPlayer;
import com.cl.bdj.media.control.VideoPresentationControlImpl;

import java.awt.Rectangle;

import javax.media.GainControl;
import javax.tv.media.AWTVideoSize;
import javax.tv.media.AWTVideoSizeControl;

import org.bluray.media.AngleControl;
import org.bluray.net.BDLocator;

/**
 * Does what an xlet does: plays a playlist and a sound, takes each control from its player and
 * uses it once.
 */
public class ControlsExample {
	public static void main(String[] args) throws Exception {
		// The disc's playlist 3 has three angles in play item 2
		BDJMediaControlHelper.getInstance().setNumberOfAngles(3, 2, 3);

		// The locator is playlist 3, play item 2, the entry registered above, so three angles are
		// available.
		PlayListPlayer player = new PlayListPlayer(new BDLocator("bd://1.PLAYLIST:00003.ITEM:02"));
		AudioPlayer sound = new AudioPlayer(5);

		// Requested before the audio resource is bound, replayed on prefetch
		GainControl primary = (GainControl) player.getControl("org.bluray.media.PrimaryGainControl");
		primary.setLevel(0.5f);
		// start prefetches first and so binds the controls; the queued level 0.5 reaches the
		// engine here.
		player.start();
		sound.start();

		AngleControl angle = (AngleControl) player.getControl("org.bluray.media.AngleControl");
		angle.addAngleChangeListener(e -> System.out.println("angle changed to " + e.getAngle()));
		System.out.println("available angles: " + angle.getAvailableAngles());
		angle.selectAngle(2);
		System.out.println("current angle: " + angle.getCurrentAngle());

		// dB is 10·log10 of the level, so 0.5 prints about -3.01.
		System.out.println("primary level (queued 0.5): " + primary.getLevel() + ", dB: " + primary.getDB());
		GainControl secondary = (GainControl) player.getControl("org.bluray.media.SecondaryGainControl");
		// -10 dB is level 0.1; a positive dB would clamp to 0 dB, which is level 1.
		System.out.println("secondary setDB(-10): " + secondary.setDB(-10f) + ", level " + secondary.getLevel());
		GainControl overall = (GainControl) player.getControl("org.bluray.media.OverallGainControl");
		// Overall mute also mutes every started sound, so the sound's own control reports true.
		overall.setMute(true);
		GainControl interactive = (GainControl) sound.getControl("javax.media.GainControl");
		System.out.println("overall mute: " + overall.getMute() + ", sound muted with it: " + interactive.getMute());
		overall.setMute(false);
		System.out.println("interactive setLevel(1.5): " + interactive.setLevel(1.5f));

		AWTVideoSizeControl size = (AWTVideoSizeControl) player.getControl("javax.tv.media.AWTVideoSizeControl");
		AWTVideoSize request = size.checkSize(new AWTVideoSize(new Rectangle(1900, 1000),
				new Rectangle(1500, 800, 470, 260)));
		System.out.println("checkSize: " + request);
		System.out.println("setSize: " + size.setSize(request) + ", getSize: " + size.getSize());

		// The empty braces make an anonymous subclass; 2 is the plane type whose setting it reads.
		VideoPresentationControlImpl presentation = new VideoPresentationControlImpl(2) {};
		System.out.println("active video area: " + presentation.getActiveVideoArea());

		sound.stop();
		player.stop();
	}
}
