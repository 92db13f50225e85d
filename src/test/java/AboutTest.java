import org.junit.Test;

import app.game.core.GameEngine;

/** J5: about opens from the title and cancel returns. */
public class AboutTest {
	@Test
	public void aboutOpensAndReturns() {
		GameRunner r = GameRunner.title(false);
		r.press(GameRunner.LEFT);
		r.press(GameRunner.LEFT);
		r.press(GameRunner.FIRE, GameEngine.ABOUT);
		r.paint();
		r.press(GameRunner.SOFT_RIGHT, GameEngine.TITLE);
	}
}
