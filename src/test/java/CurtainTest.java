import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.game.core.GameEngine;

/** J26: a marked screen change closes the curtain, switches under it, and opens it again. */
public class CurtainTest {
	@Test
	public void curtainClosesSwitchesAndOpens() {
		GameRunner r = GameRunner.title(false);
		r.press(GameRunner.LEFT);
		r.press(GameRunner.LEFT);
		r.press(GameRunner.FIRE);
		assertEquals(1, r.engine.curtainState);
		assertEquals(GameEngine.TITLE, r.engine.state);
		r.waitFor(() -> r.engine.state == GameEngine.ABOUT);
		assertEquals(2, r.engine.curtainState);
		r.waitFor(() -> r.engine.curtainState == 0);
		assertEquals(-1, r.engine.curtainStep);
	}
}
