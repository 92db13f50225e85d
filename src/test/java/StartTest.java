/*
 * Launches the game and waits through the splash, loading and the sound prompt. It checks that
 * every image named in the frame sequence is loaded, answers soft left to turn sound on, and waits
 * past the flash to the title.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.game.core.GameEngine;

/** J1: splash, loading to 100%, the sound question, the flash, then the title. */
public class StartTest {
	@Test
	public void launchReachesTheTitle() {
		GameRunner r = GameRunner.launch();
		assertEquals(GameEngine.SPLASH, r.engine.state);
		r.waitState(GameEngine.LOADING);
		r.waitState(GameEngine.SOUND);
		for (int i = 0; i < r.screen.frameSequence.length; i++)
			assertNotNull("set " + r.screen.frameSequence[i],
					r.screen.images[r.screen.frameSequence[i]]);
		r.paint();
		r.press(GameRunner.SOFT_LEFT);
		assertTrue(r.engine.soundOn);
		assertEquals(GameEngine.FLASH, r.engine.state);
		r.waitState(GameEngine.TITLE);
		r.paint();
	}
}
