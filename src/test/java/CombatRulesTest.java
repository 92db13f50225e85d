import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.game.core.Actor;
import app.game.core.GameEngine;

/**
 * The rules J15 rests on: damage by weapon, level and expert level; the pistol's capacity and
 * ammo; exp a hit for the weapon used; an enemy winds up its blow where the fist reaches it.
 */
public class CombatRulesTest {
	GameRunner r;
	GameEngine e;

	/** Strikes the first enemy with weapon w and returns the hp it lost. */
	int strike(int w) {
		Actor enemy = e.enemies[0];
		r.act(() -> {
			e.enemies[1].y = enemy.y > 170 ? enemy.y - 40 : enemy.y + 40;
			enemy.hp = enemy.maxHp;
			e.player.weapon = e.player.model = w;
			e.player.x = enemy.x - 16;
			e.player.y = enemy.y;
			e.player.facing = 0;
		}, GameRunner.FIRE);
		return enemy.maxHp - enemy.hp;
	}

	@Test
	public void damageCapacityAndExp() {
		r = GameRunner.continued(4, 100, 170);
		e = r.engine;
		e.player.hp = e.player.maxHp = 1000;
		assertEquals(6, strike(0));
		e.skillData[0] = 2;
		assertEquals(8, strike(0));
		e.expertLevels[2] = 1;
		assertEquals(11, strike(2));
		e.expertLevels[3] = 1;
		assertEquals(11, strike(3));
		assertEquals(2, e.skillData[1]);
		assertEquals(1, e.skillData[5]);

		e.skillData[2] = 2;
		e.expertLevels[1] = 1;
		e.ammo = 99;
		e.saveGame();
		e.loadGame();
		assertEquals(18, e.maxAmmo);
		assertEquals(18, e.ammo);
		r.act(() -> {
			e.ammo = 0;
			e.player.weapon = e.player.model = 1;
		}, GameRunner.FIRE);
		assertEquals(0, e.ammo);
		assertEquals(0, e.player.actionTimer);

		Actor enemy = e.enemies[0];
		synchronized (e) {
			enemy.x = e.player.x + 60;
			enemy.y = e.player.y;
			enemy.hp = enemy.maxHp;
			enemy.animation = enemy.actionTimer = 0;
		}
		r.waitFor(() -> enemy.animation == 2);
		r.act(() -> {
			e.player.weapon = e.player.model = 0;
			e.player.facing = 0;
		}, GameRunner.FIRE);
		assertTrue(enemy.hp < enemy.maxHp);
	}
}
