/*
 * Plays the story to the training ground and changes several progress fields. It then builds a
 * second GameEngine, which reads the stored record, to see what was kept. Next it continues from
 * the title, which restores the saved money, and finally restarts. At the restart question, fire
 * first backs out to the title; left then fire clears the save and resets money to 500.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.game.core.GameEngine;

/** J8: the progress is saved and continued; restarting asks, and yes clears the save. */
public class NewGameSaveTest {
	@Test
	public void saveContinueAndRestart() {
		GameRunner r = GameRunner.story();
		GameEngine e = r.engine;
		assertTrue(e.continueEnabled);
		e.money = 777;
		e.skillData[4] = 2;
		e.missionProgress[3] = 1;
		e.volume = 7;
		// The save is read back after a visit to the training place and a return to the world.
		r.use(0, GameEngine.TRAINING);
		r.press(GameRunner.SOFT_RIGHT, GameEngine.WORLD);
		GameEngine saved = new GameEngine(r.screen, 176, 208);
		assertTrue(saved.continueEnabled);
		assertEquals(777, saved.money);
		assertEquals(2, saved.skillData[4]);
		assertEquals(1, saved.missionProgress[3]);
		assertEquals(7, saved.volume);
		assertEquals(0, saved.sceneIndex);

		// Forcing the title with money set to 1 and continuing shows the load replacing it with
		// the saved 777.
		e.state = GameEngine.TITLE;
		e.money = 1;
		e.menuIndex = 1;
		r.press(GameRunner.FIRE, GameEngine.WORLD);
		assertEquals(777, e.money);

		e.state = GameEngine.TITLE;
		e.menuIndex = 0;
		r.press(GameRunner.FIRE, GameEngine.RESTART);
		r.paint();
		r.press(GameRunner.FIRE, GameEngine.TITLE);
		assertEquals(777, e.money);
		r.press(GameRunner.FIRE, GameEngine.RESTART);
		r.press(GameRunner.LEFT);
		r.press(GameRunner.FIRE);
		assertFalse(new GameEngine(r.screen, 176, 208).continueEnabled);
		assertEquals(500, e.money);
		assertTrue(e.openingScene);
	}
}
