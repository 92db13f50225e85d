import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.game.core.GameEngine;

/**
 * J23: a service at a level costs money and medals and fills its slot; the third makes heavy
 * weapons faster; the trial closes the top level.
 */
public class ClubTest {
	@Test
	public void servicesFillSlotsAndWork() {
		GameRunner r = GameRunner.continued(3, 348, 146);
		GameEngine e = r.engine;
		e.medals = 1;
		r.use(2, GameEngine.CLUB);
		r.press(GameRunner.RIGHT);
		assertEquals(1, e.serviceLevel);
		r.paint();
		r.press(GameRunner.FIRE);
		assertEquals(1, e.itemSlots[0]);
		assertEquals(300, e.money);
		assertEquals(0, e.medals);
		r.press(GameRunner.DOWN);
		r.press(GameRunner.FIRE);
		assertEquals(5, e.shopSpeech);
		r.press(GameRunner.RIGHT);
		r.press(GameRunner.FIRE);
		assertEquals(7, e.shopSpeech);
		r.press(GameRunner.DOWN);
		r.press(GameRunner.LEFT);
		r.press(GameRunner.LEFT);
		r.press(GameRunner.FIRE);
		assertEquals(0, e.itemSlots[2]);
		r.paint();
		r.press(GameRunner.SOFT_RIGHT, GameEngine.WORLD);
		e.player.weapon = e.player.model = 5;
		int x = e.player.x;
		r.screen.keyPressed(GameRunner.LEFT);
		r.waitFor(() -> e.player.x <= x - 30);
		r.screen.keyReleased(GameRunner.LEFT);
		assertEquals(0, (x - e.player.x) % 3);
	}
}
