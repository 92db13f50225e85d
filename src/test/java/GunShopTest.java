import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.game.core.GameEngine;

/** J22: a weapon bought goes into the hand; bullets fill the pistol up to its capacity. */
public class GunShopTest {
	@Test
	public void weaponsAndBullets() {
		GameRunner r = GameRunner.continued(3, 208, 146);
		GameEngine e = r.engine;
		r.use(1, GameEngine.GUN_SHOP);
		r.press(GameRunner.FIRE);
		assertEquals(2, e.player.weapon);
		assertEquals(450, e.money);
		for (int i = 0; i < 3; i++)
			r.press(GameRunner.DOWN);
		r.press(GameRunner.FIRE);
		assertEquals(7, e.shopSpeech);
		r.press(GameRunner.DOWN);
		e.ammo = 2;
		r.press(GameRunner.FIRE);
		assertEquals(6, e.ammo);
		assertEquals(430, e.money);
		r.paint();
		r.press(GameRunner.SOFT_RIGHT, GameEngine.WORLD);
	}
}
