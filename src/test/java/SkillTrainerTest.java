import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.game.core.GameEngine;

/**
 * J18: the skill trainer greets by rank and side, refuses without exp or money, levels up for
 * both, stops at the top level and at the trial's cap; the pistol's level raises its capacity.
 */
public class SkillTrainerTest {
	@Test
	public void levelsForExpAndMoney() {
		GameRunner r = GameRunner.inBase(0);
		GameEngine e = r.engine;
		e.reputation = 30;
		e.saveGame();
		e.loadGame();
		e.skillData[3] = 20;
		e.money = 50;
		r.use(0, GameEngine.SKILLS);
		assertEquals(2 * 2 + 1 - 1, e.shopMessage);
		r.paint();
		r.press(GameRunner.SOFT_LEFT);
		assertEquals(10, e.shopMessage);
		r.press(GameRunner.DOWN);
		assertEquals(1, e.skillCursor);
		assertTrue(e.upgradable[1]);
		r.paint();
		r.press(GameRunner.SOFT_LEFT);
		assertEquals(11, e.shopMessage);
		e.money = 500;
		r.press(GameRunner.SOFT_LEFT);
		assertEquals(12, e.shopMessage);
		assertEquals(1, e.skillData[2]);
		assertEquals(0, e.skillData[3]);
		assertEquals(400, e.money);
		assertEquals(9, e.maxAmmo);
		r.paint();

		e.skillData[6] = 2;
		e.skillData[7] = 999;
		r.press(GameRunner.DOWN);
		r.press(GameRunner.DOWN);
		r.press(GameRunner.SOFT_LEFT);
		assertEquals(14, e.shopMessage);
		e.skillData[0] = 4;
		for (int i = 0; i < 3; i++)
			r.press(GameRunner.UP);
		r.press(GameRunner.SOFT_LEFT);
		assertEquals(13, e.shopMessage);
		r.paint();
		r.press(GameRunner.SOFT_RIGHT, GameEngine.WORLD);
	}
}
