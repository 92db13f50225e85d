import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.game.core.GameEngine;

/** The rules J24 rests on: the points of a hand, and what a win, a draw and a loss pay. */
public class BlackjackRulesTest {
	@Test
	public void pointsAndPayout() {
		GameRunner r = GameRunner.continued(3, 488, 146);
		GameEngine e = r.engine;
		assertEquals(21, e.cardPoints(new int[]{0, 12, -1, -1, -1}));
		assertEquals(12, e.cardPoints(new int[]{0, 13, -1, -1, -1}));
		assertEquals(13, e.cardPoints(new int[]{0, 13, 26, -1, -1}));
		assertEquals(20, e.cardPoints(new int[]{10, 24, -1, -1, -1}));
		assertEquals(23, e.cardPoints(new int[]{7, 8, 5, -1, -1}));
		assertEquals(0, e.cardPoints(new int[]{-1, -1, -1, -1, -1}));

		r.use(3, GameEngine.CASINO);
		r.press(GameRunner.RIGHT);
		r.press(GameRunner.FIRE);
		assertEquals(490, stand(r, new int[]{9, 7}, new int[]{9, 7}));
		assertEquals(510, stand(r, new int[]{9, 8}, new int[]{9, 7}));
		assertEquals(490, stand(r, new int[]{9, 6}, new int[]{9, 7}));
		assertEquals(510, stand(r, new int[]{9, 6}, new int[]{9, 5, 9}));
	}

	/** Bets 10, deals the two hands and stands; returns the money after. */
	int stand(GameRunner r, int[] player, int[] dealer) {
		GameEngine e = r.engine;
		synchronized (e) {
			e.blackjackPhase = 1;
			e.betCursor = 0;
			e.money = 500;
			r.press(GameRunner.FIRE);
			e.playerCards = new int[]{-1, -1, -1, -1, -1};
			e.dealerCards = new int[]{-1, -1, -1, -1, -1};
			System.arraycopy(player, 0, e.playerCards, 0, player.length);
			System.arraycopy(dealer, 0, e.dealerCards, 0, dealer.length);
			r.press(GameRunner.RIGHT);
			r.press(GameRunner.FIRE);
		}
		return e.money;
	}
}
