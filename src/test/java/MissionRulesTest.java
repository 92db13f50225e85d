/*
 * Checks the board's unlock rules by setting missionProgress and reputation and reopening the
 * board each time, since states() reads missionStates as the board opens. It then accepts missions
 * to test the deposit, the rewards of a won mission, and what a lost one leaves in the save.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.game.core.GameData;
import app.game.core.GameEngine;

/** The rules J16 and J17 rest on: the unlocks, the deposit, the rewards, and a loss's save. */
public class MissionRulesTest {
	@Test
	public void unlocksDepositAndRewards() {
		GameRunner r = GameRunner.inBase(3);
		GameEngine e = r.engine;
		// Card 0 reaches state 1 only with missions 1 to 6 done and enough reputation (30 is
		// enough, 24 is not); once mission 0 itself is done, it reads 3.
		for (int id = 1; id < 6; id++)
			e.missionProgress[id] = 1;
		e.reputation = 30;
		assertEquals(0, states(r)[0]);
		e.missionProgress[6] = 1;
		assertEquals(1, states(r)[0]);
		e.reputation = 24;
		assertEquals(0, states(r)[0]);
		e.missionProgress[0] = 1;
		assertEquals(3, states(r)[0]);
		e.reputation = 100;
		assertEquals(0, states(r)[7]);
		for (int id = 8; id < 14; id++)
			e.missionProgress[id] = 1;
		assertEquals(1, states(r)[7]);
		assertEquals(1, states(r)[12]);
		assertEquals(4, states(r)[36]);
		// Marking every seventh mission from 0 to 35 done turns card 36 from 4 to 1.
		for (int id = 0; id <= 35; id += 7)
			e.missionProgress[id] = 1;
		assertEquals(1, states(r)[36]);

		// With only 10 money, the accept is refused: no mission is taken and nothing is paid.
		e.money = 10;
		r.accept(1, 1);
		assertEquals(-1, e.missionId);
		assertEquals(10, e.money);

		e.money = 1000;
		e.medals = 0;
		e.itemSlots[0] = 1;
		e.itemSlots[1] = 2;
		r.accept(2, 2);
		// The deposit here is 250 * 30 / 100 = 75, leaving 925.
		assertEquals(1000 - 250 * 30 / 100, e.money);
		r.start();
		r.fight(2);
		r.waitState(GameEngine.RESULT);
		int[] result = e.resultData;
		// Pay and the second amount are each 150 percent of their base, rows 3 and 4 are 30 and 20
		// percent of those, row 5 equals the deposit, and row 8 is the medal reward. Money gains
		// result[2] + result[4], and item slot 0 is used up.
		assertEquals(2, result[0]);
		assertEquals(GameData.missionRewards[2 * 4 + 2] * 150 / 100, result[1]);
		assertEquals(250 * 150 / 100, result[2]);
		assertEquals(result[1] * 30 / 100, result[3]);
		assertEquals(result[2] * 20 / 100, result[4]);
		assertEquals(250 * 30 / 100, result[5]);
		assertEquals(GameData.medalRewards[2], result[8]);
		assertEquals(GameData.medalRewards[2], e.medals);
		assertEquals(1000 + result[2] + result[4], e.money);
		assertEquals(-1, e.itemSlots[0]);

		// For a lost mission, hp 1 lets the player fall; one tick later a fresh engine reading the
		// save finds scene 1, full hp and the same money.
		r.press(GameRunner.SOFT_LEFT, GameEngine.WORLD);
		r.accept(2, 0);
		r.start();
		e.player.hp = 1;
		r.waitState(GameEngine.FAIL);
		r.ticks(1);
		GameEngine saved = new GameEngine(r.screen, 176, 208);
		assertEquals(1, saved.sceneIndex);
		assertEquals(saved.player.maxHp, saved.player.hp);
		assertEquals(e.money, saved.money);
	}

	/** The board's states, as it opens. */
	int[] states(GameRunner r) {
		r.use(3, GameEngine.BOARD);
		r.press(GameRunner.SOFT_RIGHT, GameEngine.WORLD);
		return r.engine.missionStates;
	}
}
