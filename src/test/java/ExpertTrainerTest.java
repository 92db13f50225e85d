/*
 * Buys expert levels of skill 0 at the expert trainer with the left soft key, reading shopMessage
 * after each try. The first level costs 1000 and one medal, and the second takes the remaining two
 * medals. Message 10 shows while the skill is below 4, 11 when medals run short, 12 on a purchase,
 * and 13 at level 3.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.game.core.GameEngine;

/** J19: a maxed skill takes expert levels for money and medals, up to its last. */
public class ExpertTrainerTest {
	@Test
	public void expertLevelsForMoneyAndMedals() {
		GameRunner r = GameRunner.inBase(1);
		GameEngine e = r.engine;
		e.money = 10000;
		e.medals = 3;
		r.use(1, GameEngine.EXPERT);
		r.paint();
		r.press(GameRunner.SOFT_LEFT);
		assertEquals(10, e.shopMessage);
		// Setting skill 0 to 4 is what lets the next press buy.
		e.skillData[0] = 4;
		r.press(GameRunner.SOFT_LEFT);
		assertEquals(12, e.shopMessage);
		assertEquals(1, e.expertLevels[0]);
		assertEquals(9000, e.money);
		assertEquals(2, e.medals);
		r.press(GameRunner.SOFT_LEFT);
		assertEquals(2, e.expertLevels[0]);
		assertEquals(0, e.medals);
		r.press(GameRunner.SOFT_LEFT);
		assertEquals(11, e.shopMessage);
		e.medals = 3;
		r.press(GameRunner.SOFT_LEFT);
		r.press(GameRunner.SOFT_LEFT);
		assertEquals(13, e.shopMessage);
		assertEquals(3, e.expertLevels[0]);
		r.paint();
		r.press(GameRunner.SOFT_RIGHT, GameEngine.WORLD);
	}
}
