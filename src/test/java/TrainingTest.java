import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.game.core.GameEngine;

/**
 * J10: the list pages, a training is accepted, taught, met by doing it and counted; the ground
 * opens once all are done.
 */
public class TrainingTest {
	@Test
	public void trainingIsMetCountedAndOpensTheGround() {
		GameRunner r = GameRunner.story();
		GameEngine e = r.engine;
		r.use(0, GameEngine.TRAINING);
		r.press(GameRunner.DOWN);
		assertEquals(1, e.trainingCursor);
		r.waitFor(() -> !e.panelSliding);
		assertEquals(1, e.trainingShown);
		r.press(GameRunner.FIRE);
		assertTrue(e.trainingDetails);
		r.press(GameRunner.RIGHT);
		assertEquals(1, e.trainingPage);
		r.paint();
		r.press(GameRunner.FIRE, GameEngine.LESSON);
		assertEquals(2, e.pageGroup);
		r.paint();
		r.press(GameRunner.FIRE, GameEngine.DIALOG);
		assertEquals(5, e.dialogId);
		r.press(GameRunner.SOFT_RIGHT);
		assertTrue(e.tutorial);
		assertEquals(1, e.tutorialIndex);
		r.paint();
		e.player.x = e.tutorialUnits[0].x - 16;
		e.player.y = e.tutorialUnits[0].y;
		for (int i = 0; i < 3; i++) {
			r.ticks(6);
			r.press(GameRunner.FIRE);
		}
		r.waitState(GameEngine.TRAINING);
		assertFalse(e.tutorial);
		assertEquals(1, e.trainingClears[1]);
		assertEquals(1, e.reputation);
		assertEquals(502, e.money);

		r.press(GameRunner.SOFT_RIGHT, GameEngine.WORLD);
		r.use(1, GameEngine.WORLD);
		r.ticks(8);
		assertEquals(0, e.sceneIndex);
		for (int i = 0; i < 8; i++)
			e.trainingClears[i] = 1;
		r.use(1, GameEngine.WORLD);
		r.waitFor(() -> e.sceneIndex == e.faction);
	}
}
