import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.game.core.GameEngine;

/**
 * J10: the list pages, a training is accepted, taught, met by doing it and counted; the dummy is
 * drawn where it is hit, the pistol and finisher trainings count only what they teach; the words
 * after the last one draw over the world it left; the ground opens once all are done.
 */
public class TrainingTest {
	GameRunner r;
	GameEngine e;

	/** From the list, accepts training t and skips its lesson and its words. */
	void begin(int t) {
		e.trainingCursor = e.trainingShown = t;
		r.press(GameRunner.FIRE);
		r.press(GameRunner.RIGHT);
		r.press(GameRunner.FIRE, GameEngine.LESSON);
		r.press(GameRunner.FIRE, GameEngine.DIALOG);
		r.press(GameRunner.SOFT_RIGHT, GameEngine.WORLD);
	}

	/** Presses a key facing the dummy from 16 px to its left. */
	void atDummy(int code) {
		r.act(() -> {
			e.player.x = e.tutorialUnits[0].x - e.cameraX - 16;
			e.player.y = e.tutorialUnits[0].y;
			e.player.facing = 0;
		}, code);
	}

	@Test
	public void trainingIsMetCountedAndOpensTheGround() {
		r = GameRunner.story();
		e = r.engine;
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
		for (int i = 0; i < 3; i++)
			atDummy(GameRunner.FIRE);
		r.waitState(GameEngine.TRAINING);
		assertFalse(e.tutorial);
		assertEquals(1, e.trainingClears[1]);
		assertEquals(1, e.reputation);
		assertEquals(502, e.money);

		begin(3);
		for (int i = 0; i < 3; i++)
			atDummy(GameRunner.FIRE);
		r.act(() -> {
		}, GameRunner.KEY_1);
		r.ticks(2);
		assertTrue(e.tutorial);
		assertTrue(e.cameraX < 0);
		assertEquals(160 + e.cameraX, e.tutorialUnits[0].x);
		for (int i = 0; i < 3; i++)
			atDummy(GameRunner.FIRE);
		r.waitState(GameEngine.TRAINING);
		assertEquals(1, e.trainingClears[3]);
		begin(5);
		atDummy(GameRunner.FIRE);
		r.act(() -> {
		}, GameRunner.KEY_1);
		atDummy(GameRunner.FIRE);
		r.ticks(2);
		assertTrue(e.tutorial);
		atDummy(GameRunner.KEY_7);
		r.waitState(GameEngine.TRAINING);
		assertEquals(1, e.trainingClears[5]);

		r.press(GameRunner.SOFT_RIGHT, GameEngine.WORLD);
		r.use(1, GameEngine.WORLD);
		r.ticks(8);
		assertEquals(0, e.sceneIndex);
		for (int i = 0; i < 8; i++)
			e.trainingClears[i] = i == 6 ? 0 : 1;
		r.use(0, GameEngine.TRAINING);
		begin(6);
		r.act(() -> {
			e.player.weapon = e.player.model = 1;
			e.ammo = 1;
		}, GameRunner.FIRE);
		r.press(GameRunner.SOFT_RIGHT, GameEngine.CITY_MAP);
		r.press(GameRunner.SOFT_RIGHT, GameEngine.DIALOG);
		assertEquals(20, e.dialogId);
		r.paint();
		r.press(GameRunner.SOFT_RIGHT, GameEngine.WORLD);
		r.use(1, GameEngine.WORLD);
		r.waitFor(() -> e.sceneIndex == e.faction);
	}
}
