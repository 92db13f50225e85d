import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.game.core.GameEngine;

/** J7: hiding the canvas parks state 7, and any key resumes the state it left. */
public class PauseTest {
	@Test
	public void hiddenCanvasPausesUntilAKey() {
		GameRunner r = GameRunner.title(false);
		r.screen.hideNotify();
		assertEquals(GameEngine.PAUSE, r.engine.state);
		r.screen.hideNotify();
		assertEquals(GameEngine.TITLE, r.engine.savedState);
		r.paint();
		r.press(GameRunner.KEY_7);
		assertEquals(GameEngine.TITLE, r.engine.state);
		assertEquals(0, r.engine.menuIndex);
	}
}
