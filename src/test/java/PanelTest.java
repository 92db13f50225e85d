/*
 * Opens the base panel with soft left and turns its tabs both ways, then sets a mission, gives it
 * up from the panel and follows the fail screen back to the world.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.game.core.GameEngine;

/** J14: the panel's tabs turn both ways; on the mission tab the left soft key gives up. */
public class PanelTest {
	@Test
	public void tabsTurnAndTheMissionIsGivenUp() {
		GameRunner r = GameRunner.inBase(0);
		GameEngine e = r.engine;
		r.press(GameRunner.SOFT_LEFT, GameEngine.PANEL);
		for (int tab = 1; tab <= 3; tab++) {
			r.paint();
			r.press(GameRunner.RIGHT);
			// Three tabs wrap: the third right press gives 3 % 3 = 0.
			assertEquals(tab % 3, e.infoTab);
		}
		r.press(GameRunner.LEFT);
		assertEquals(2, e.infoTab);
		r.press(GameRunner.SOFT_RIGHT, GameEngine.WORLD);

		e.missionId = 2;
		r.press(GameRunner.SOFT_LEFT, GameEngine.PANEL);
		r.press(GameRunner.LEFT);
		r.paint();
		r.press(GameRunner.SOFT_LEFT, GameEngine.FAIL);
		assertEquals(5, e.failReason);
		assertEquals(-1, e.missionId);
		assertEquals(400, e.money);
		r.paint();
		r.press(GameRunner.SOFT_RIGHT, GameEngine.WORLD);
		assertEquals(1, e.sceneIndex);
	}
}
