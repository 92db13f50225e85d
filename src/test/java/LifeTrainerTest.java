import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.game.core.GameEngine;

/**
 * J20: life levels for reputation and money, then life expert levels for money and medals, each
 * raising max hp; the trial stops them.
 */
public class LifeTrainerTest {
	@Test
	public void lifeLevelsRaiseMaxHp() {
		GameRunner r = GameRunner.inBase(2);
		GameEngine e = r.engine;
		e.money = 100000;
		e.medals = 10;
		r.use(2, GameEngine.LIFE);
		r.paint();
		r.press(GameRunner.SOFT_LEFT);
		assertEquals(10, e.shopMessage);
		e.reputation = 100;
		r.press(GameRunner.SOFT_LEFT);
		assertEquals(12, e.shopMessage);
		assertEquals(1, e.skillData[14]);
		assertEquals(120, e.player.maxHp);
		assertEquals(120, e.player.hp);
		for (int i = 0; i < 3; i++)
			r.press(GameRunner.SOFT_LEFT);
		assertTrue(e.lifeExpert);
		r.paint();
		r.press(GameRunner.SOFT_LEFT);
		assertEquals(12, e.shopMessage);
		assertEquals(1, e.expertLevels[7]);
		assertEquals(210, e.player.maxHp);
		assertEquals(9, e.medals);
		r.press(GameRunner.SOFT_LEFT);
		assertEquals(14, e.shopMessage);
		r.paint();
		r.press(GameRunner.SOFT_RIGHT, GameEngine.WORLD);
	}
}
