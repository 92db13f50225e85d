/*
 * Routes javax.sound source lines to ToneCounter so that each tone is counted. It then opens the
 * settings from the title, moves the volume while checking the count, and has a fresh GameEngine
 * read back the saved volume.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.game.core.GameEngine;

/** J3: the volume 0..9, the tone at it while the sound is on, and the volume in the save. */
public class SettingsSoundTest {
	@Test
	public void volumeSoundsAndIsSaved() {
		// The property value names the provider class, then the mixer name after '#', so line
		// requests reach ToneCounter's mixer.
		System.setProperty("javax.sound.sampled.SourceDataLine", "ToneCounter#tone counter");
		GameRunner r = GameRunner.title(true);
		for (int i = 0; i < 3; i++)
			r.press(GameRunner.LEFT);
		r.press(GameRunner.FIRE, GameEngine.SETTINGS);
		for (int i = 0; i < 12; i++)
			r.press(GameRunner.RIGHT);
		// Twelve right presses stop at the top volume, 9.
		assertEquals(9, r.engine.volume);
		for (int i = 0; i < 9; i++)
			r.press(GameRunner.LEFT);
		int tones = ToneCounter.tones;
		r.press(GameRunner.LEFT);
		assertEquals(0, r.engine.volume);
		assertEquals("silent at volume 0", tones, ToneCounter.tones);
		r.press(GameRunner.RIGHT);
		r.press(GameRunner.RIGHT);
		assertTrue("a tone at volume 2", ToneCounter.tones > tones);
		tones = ToneCounter.tones;
		r.engine.soundOn = false;
		r.press(GameRunner.RIGHT);
		assertEquals("silent with the sound off", tones, ToneCounter.tones);

		r.engine.continueEnabled = true;
		r.press(GameRunner.SOFT_RIGHT, GameEngine.TITLE);
		assertEquals(3, new GameEngine(r.screen, 176, 208).volume);
	}
}
