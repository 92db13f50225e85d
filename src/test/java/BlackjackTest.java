/*
 * Plays one blackjack table at the casino marker through GameRunner, pressing keys and checking
 * the engine's phase, bet, money, cards and win streak after each step. Where the deal is random,
 * the test rewrites the hands inside synchronized (e), so the frame thread cannot move between the
 * change and the next key press. That forces a win, a hand that ends in phase 4, and a six-win
 * streak.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.game.core.GameData;
import app.game.core.GameEngine;

/**
 * J24: the help, a bet and the deal, hit and stand, a win that goes on with its winnings, a
 * loss, six wins and the option the trial keeps closed.
 */
public class BlackjackTest {
	@Test
	public void aWholeGame() {
		GameRunner r = GameRunner.continued(3, 488, 146);
		GameEngine e = r.engine;
		r.use(3, GameEngine.CASINO);
		assertEquals(0, e.blackjackPhase);
		r.paint();
		r.press(GameRunner.FIRE);
		assertTrue(e.blackjackHelp);
		r.press(GameRunner.RIGHT);
		assertEquals(1, e.blackjackHelpPage);
		r.paint();
		r.press(GameRunner.SOFT_LEFT);
		assertEquals(1, e.blackjackPhase);
		r.press(GameRunner.DOWN);
		assertEquals(1, e.betCursor);
		// Down moved the bet cursor to 1, so fire bets GameData.bets[1] and the money drops to
		// 450.
		r.press(GameRunner.FIRE);
		assertEquals(2, e.blackjackPhase);
		assertEquals(GameData.bets[1], e.bet);
		assertEquals(450, e.money);
		// After the deal the player holds exactly two cards (slots 0 and 1 set, slot 2 still -1),
		// and the dealer holds at least one.
		assertTrue(e.playerCards[1] >= 0 && e.playerCards[2] < 0 && e.dealerCards[0] >= 0);
		r.paint();
		r.press(GameRunner.FIRE);
		// Hit draws a third card unless the hand has already ended in phase 4, so either outcome
		// passes.
		assertTrue(e.playerCards[2] >= 0 || e.blackjackPhase == 4);

		// With the frame thread held off, the hands are set and then right and fire stand, as
		// stand() does in BlackjackRulesTest.
		synchronized (e) {
			e.blackjackPhase = 2;
			e.playerCards = new int[]{9, 12, -1, -1, -1};
			e.dealerCards = new int[]{9, 6, -1, -1, -1};
			r.press(GameRunner.RIGHT);
			r.press(GameRunner.FIRE);
		}
		assertEquals(3, e.blackjackPhase);
		assertEquals(550, e.money);
		assertEquals(2, e.winStreak);
		r.paint();
		// Fire in phase 3 goes on with the winnings: the bet becomes 100 and is taken from 550,
		// leaving 450.
		r.press(GameRunner.FIRE);
		assertEquals(100, e.bet);
		assertEquals(450, e.money);
		synchronized (e) {
			// Fire on a four-card hand ends it in phase 4, and the streak falls from 2 to 1.
			e.playerCards = new int[]{9, 12, 11, 10, -1};
			r.press(GameRunner.FIRE);
		}
		assertEquals(4, e.blackjackPhase);
		assertEquals(1, e.winStreak);
		r.paint();
		r.press(GameRunner.FIRE);
		assertEquals(1, e.blackjackPhase);

		// A new bet, then a forced win with the streak preset to 6, leads to phase 5 with six
		// stars.
		r.press(GameRunner.FIRE);
		synchronized (e) {
			e.winStreak = 6;
			e.playerCards = new int[]{9, 12, -1, -1, -1};
			e.dealerCards = new int[]{9, 6, -1, -1, -1};
			r.press(GameRunner.RIGHT);
			r.press(GameRunner.FIRE);
		}
		assertEquals(5, e.blackjackPhase);
		assertEquals(6, e.starCount);
		r.press(GameRunner.RIGHT);
		r.press(GameRunner.FIRE);
		assertEquals(7, e.blackjackPhase);
		r.paint();
		r.press(GameRunner.FIRE);
		assertEquals(1, e.blackjackPhase);
		// Back in phase 5, fire on the first option leaves lockedOption at 0; a further fire
		// returns to the world.
		e.blackjackPhase = 5;
		r.press(GameRunner.FIRE);
		assertEquals(0, e.lockedOption);
		r.paint();
		r.press(GameRunner.FIRE, GameEngine.WORLD);
	}
}
