/*
 * Marks missions 1 to 6 done, then accepts and fights mission 0 to its result. It turns the ending
 * pages, where soft left keeps the page until the last page, which leads out.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.game.core.GameData;
import app.game.core.GameEngine;

/** J25: after the trial's last mission the ending pages turn, and 通关 leads to the trial's end. */
public class TrialEndTest {
	@Test
	public void lastMissionLeadsToTheTrialEnd() {
		GameRunner r = GameRunner.inBase(3);
		GameEngine e = r.engine;
		for (int id = 1; id < 7; id++)
			e.missionProgress[id] = 1;
		e.reputation = 25;
		r.accept(0, 0);
		assertEquals(0, e.missionId);
		r.start();
		r.fight(0);
		r.waitState(GameEngine.RESULT);
		r.press(GameRunner.FIRE, GameEngine.ENDING);
		int last = GameData.endingPages.length - 1;
		for (int i = 0; i < last; i++) {
			r.paint();
			r.press(GameRunner.SOFT_LEFT);
			assertEquals(i, e.endingPage);
			r.press(GameRunner.RIGHT);
		}
		assertEquals(last, e.endingPage);
		r.paint();
		r.press(GameRunner.SOFT_LEFT, GameEngine.TRIAL_END);
		r.paint();
		r.press(GameRunner.SOFT_RIGHT, GameEngine.TITLE);
		// A new GameEngine reads the save, whose first mission state is then 3.
		assertEquals(3, new GameEngine(r.screen, 176, 208).missionStates[0]);
	}
}
