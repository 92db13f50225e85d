/*
 * Drives the mission board from the base's board marker. It checks the states computed when the
 * board opens, sliding between card slots and areas, the details pages and difficulty, accepting
 * with the left soft key, and the trial notice for a card past the trial. Every move that starts a
 * slide is followed by a wait for panelSliding to clear before the next key.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.game.core.GameEngine;

/**
 * J16: areas and cards turn, states follow the unlock rules, details page and set the
 * difficulty, the left soft key accepts for the deposit; past the trial only the notice, on the
 * card.
 */
public class BoardTest {
	@Test
	public void boardPagesStatesAndAccepts() {
		GameRunner r = GameRunner.inBase(3);
		GameEngine e = r.engine;
		r.use(3, GameEngine.BOARD);
		assertEquals(0, e.missionStates[0]);
		assertEquals(1, e.missionStates[5]);
		assertEquals(0, e.missionStates[6]);
		assertEquals(4, e.missionStates[36]);
		r.press(GameRunner.DOWN);
		// Down starts a slide: missionSlot changes at once, while shownSlot follows only after the
		// slide ends.
		assertTrue(e.panelSliding);
		assertEquals(1, e.missionSlot);
		r.paint();
		r.waitFor(() -> !e.panelSliding);
		assertEquals(1, e.shownSlot);
		r.press(GameRunner.RIGHT);
		assertEquals(1, e.areaIndex);
		r.waitFor(() -> !e.panelSliding);
		r.press(GameRunner.LEFT);
		r.waitFor(() -> !e.panelSliding);
		r.press(GameRunner.DOWN);
		r.waitFor(() -> !e.panelSliding);
		r.press(GameRunner.FIRE);
		assertTrue(e.detailsOpen);
		r.paint();
		r.press(GameRunner.RIGHT);
		assertEquals(1, e.detailsPage);
		// Three downs leave the difficulty at 2; the up after them brings it to 1, the difficulty
		// that is then accepted.
		r.press(GameRunner.DOWN);
		r.press(GameRunner.DOWN);
		r.press(GameRunner.DOWN);
		assertEquals(2, e.difficulty);
		r.press(GameRunner.UP);
		r.paint();
		r.press(GameRunner.SOFT_LEFT);
		assertEquals(1, e.missionId);
		assertEquals(1, e.missionDifficulty);
		// The deposit is 200 * 20 / 100 = 40, so money goes from 500 to 460, and card 1 turns to
		// state 2.
		assertEquals(500 - 200 * 20 / 100, e.money);
		assertEquals(2, e.missionStates[1]);
		assertFalse(e.detailsOpen);

		// The next card, opened and paged, is refused with the trial notice; the details close and
		// missionId stays 1.
		r.press(GameRunner.RIGHT);
		r.waitFor(() -> !e.panelSliding);
		r.press(GameRunner.FIRE);
		r.press(GameRunner.RIGHT);
		r.press(GameRunner.SOFT_LEFT);
		assertTrue(e.trialNotice);
		assertFalse(e.detailsOpen);
		assertEquals(1, e.missionId);
		r.paint();
		r.waitFor(() -> !e.trialNotice);
	}
}
