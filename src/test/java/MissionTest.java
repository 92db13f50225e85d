import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.game.core.GameEngine;

/**
 * J17: an accepted mission starts at its marker with its intro, banner and goal; the goal
 * counts to success and its pay; running out of time fails it and costs money; a fallen player
 * fails though the goal is met, and no blow lands once the mission is won.
 */
public class MissionTest {
	@Test
	public void missionSucceedsAndFails() {
		GameRunner r = GameRunner.inBase(3);
		GameEngine e = r.engine;
		r.accept(2, 1);
		assertTrue(e.markerBlink || e.missionId == 2);
		r.use(4, GameEngine.BRIEF);
		r.paint();
		r.press(GameRunner.SOFT_LEFT, GameEngine.DIALOG);
		assertEquals(14, e.dialogId);
		r.press(GameRunner.SOFT_RIGHT, GameEngine.WORLD);
		assertTrue(e.inMission);
		assertEquals(4, e.sceneIndex);
		assertTrue(e.goalFlags[5]);
		r.waitFor(() -> e.bannerTimer < 70);
		r.paint();
		r.waitFor(() -> e.bannerTimer == 0);
		r.fight(2);
		r.waitState(GameEngine.RESULT);
		r.paint();
		assertEquals(3, e.goalProgress);
		assertEquals(2, e.resultData[1]);
		assertEquals(250, e.resultData[2]);
		assertEquals(50, e.resultData[5]);
		assertEquals(300, e.resultData[7]);
		assertEquals(750, e.money);
		assertEquals(1, e.clearCounts[2 * 3 + 1]);
		assertEquals(1, e.missionProgress[2]);
		r.press(GameRunner.SOFT_LEFT, GameEngine.WORLD);
		assertEquals(1, e.sceneIndex);

		r.accept(1, 0);
		assertEquals(730, e.money);
		r.start();
		e.goalTargets[1] = 20;
		r.waitState(GameEngine.FAIL);
		assertEquals(1, e.failReason);
		assertEquals(730 - 730 / 5, e.money);
		assertEquals(-1, e.missionId);
		assertEquals(1, e.missionStates[1]);

		r.press(GameRunner.SOFT_RIGHT, GameEngine.WORLD);
		r.accept(2, 0);
		r.start();
		r.waitFor(() -> e.bannerTimer == 0);
		synchronized (e) {
			e.goalProgress = 3;
			e.player.hp = e.player.frame = e.player.stateTimer = 0;
			e.player.animation = 4;
			e.player.actionTimer = 20;
		}
		r.waitFor(() -> e.state != GameEngine.WORLD);
		assertEquals(GameEngine.FAIL, e.state);

		r.press(GameRunner.SOFT_RIGHT, GameEngine.WORLD);
		r.accept(2, 0);
		r.start();
		e.goalProgress = 3;
		r.waitFor(() -> e.curtainState == 1);
		synchronized (e) {
			e.enemies[1].x = e.player.x + 16;
			e.enemies[1].y = e.player.y;
			e.enemies[1].animation = 2;
			e.enemies[1].actionTimer = 5;
			e.player.hp = 1;
		}
		r.waitState(GameEngine.RESULT);
		assertEquals(1, e.player.hp);
	}
}
