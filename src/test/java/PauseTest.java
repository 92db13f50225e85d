import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.game.core.GameEngine;

/**
 * J7: hiding the canvas parks state 7, and any key resumes the state it left; the flash and a
 * screen change under the curtain wait through the pause, and no key stays held after it.
 */
public class PauseTest {
	@Test
	public void hiddenCanvasPausesUntilAKey() {
		GameRunner r = GameRunner.launch();
		r.waitState(GameEngine.SOUND);
		r.press(GameRunner.SOFT_RIGHT);
		r.screen.hideNotify();
		long end = System.currentTimeMillis() + 4000;
		r.waitFor(() -> System.currentTimeMillis() > end);
		assertEquals(GameEngine.PAUSE, r.engine.state);
		r.press(GameRunner.KEY_7);
		assertEquals(GameEngine.FLASH, r.engine.state);
		r.waitState(GameEngine.TITLE);

		r.screen.hideNotify();
		assertEquals(GameEngine.PAUSE, r.engine.state);
		r.screen.hideNotify();
		assertEquals(GameEngine.TITLE, r.engine.savedState);
		r.paint();
		r.press(GameRunner.KEY_7);
		assertEquals(GameEngine.TITLE, r.engine.state);
		assertEquals(0, r.engine.menuIndex);

		r.press(GameRunner.LEFT);
		r.press(GameRunner.LEFT);
		r.press(GameRunner.FIRE);
		r.screen.hideNotify();
		r.waitFor(() -> r.engine.curtainState == 0);
		assertEquals(GameEngine.PAUSE, r.engine.state);
		r.paint();
		r.press(GameRunner.KEY_7);
		assertEquals(GameEngine.ABOUT, r.engine.state);

		r.press(GameRunner.SOFT_RIGHT, GameEngine.TITLE);
		r.resume(1, -1, -1);
		GameEngine e = r.engine;
		r.screen.keyPressed(GameRunner.RIGHT);
		r.ticks(2);
		r.screen.hideNotify();
		r.press(GameRunner.KEY_7);
		int x = e.player.x;
		r.ticks(5);
		assertEquals(x, e.player.x);
	}
}
