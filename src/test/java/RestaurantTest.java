/*
 * Continues a game, then saves and reloads it with reputation 60 before opening the meal shop. One
 * dish lifts hp from 10 to 50; the same buy at 10 money leaves hp alone and sets speech 5; the
 * dish five rows lower gives speech 7.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.game.core.GameEngine;

/** J21: a dish costs money and heals; too little money, and the trial's closed dish, refuse. */
public class RestaurantTest {
	@Test
	public void mealsHealForMoney() {
		GameRunner r = GameRunner.continued(3, 68, 146);
		GameEngine e = r.engine;
		e.reputation = 60;
		e.saveGame();
		e.loadGame();
		r.use(0, GameEngine.MEAL);
		assertEquals(3, e.shopSpeech);
		e.player.hp = 10;
		r.press(GameRunner.DOWN);
		assertEquals(2, e.shopCursor);
		assertEquals(6, e.shopSpeech);
		r.press(GameRunner.FIRE);
		assertEquals(50, e.player.hp);
		assertEquals(460, e.money);
		e.money = 10;
		r.press(GameRunner.FIRE);
		assertEquals(5, e.shopSpeech);
		assertEquals(50, e.player.hp);
		for (int i = 0; i < 5; i++)
			r.press(GameRunner.DOWN);
		assertEquals(8, e.shopCursor);
		r.press(GameRunner.FIRE);
		assertEquals(7, e.shopSpeech);
		r.paint();
		r.press(GameRunner.SOFT_RIGHT, GameEngine.WORLD);
	}
}
