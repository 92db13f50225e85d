/*
 * Plays a street fight in scene 4 with two enemies. It checks that enemies hit back, the fist's
 * damage and exp, the swap, dodge and finisher keys, pistol ammo, picking up a dropped weapon, and
 * the beaten screen. Each key goes through r.act, which waits for the player's actionTimer to
 * reach 0 and runs the setup and press under the engine's lock, so positions set there still hold
 * when the key lands.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.game.core.Actor;
import app.game.core.GameEngine;
import app.game.core.SpriteUnit;

/**
 * J15: street enemies come and hit back; 5 strikes with the weapon in hand, 1 swaps, 3 dodges,
 * 7 is the finisher, the pistol spends ammo, a fallen enemy's weapon is picked up, and at 0 hp
 * the player is beaten.
 */
public class CombatTest {
	@Test
	public void fightPickUpAndBeBeaten() {
		GameRunner r = GameRunner.continued(4, 100, 170);
		GameEngine e = r.engine;
		assertEquals(2, e.enemies.length);
		e.player.hp = e.player.maxHp = 1000;
		// With hp raised to 1000, the player survives until an enemy has landed a hit.
		r.waitFor(() -> e.player.hp < 1000);
		r.paint();
		Actor enemy = e.enemies[0];
		int[] hp = new int[1];
		r.act(() -> {
			e.player.x = enemy.x - 16;
			e.player.y = enemy.y;
			e.player.facing = 0;
			// The second enemy is moved 40 away in y so the blow meets only the first.
			e.enemies[1].y = enemy.y > 170 ? enemy.y - 40 : enemy.y + 40;
			hp[0] = enemy.hp;
		}, GameRunner.FIRE);
		// The fist takes 6 hp, shows 6 in damageNumbers[1], and counts 1 in skillData[1].
		assertEquals(hp[0] - 6, enemy.hp);
		assertEquals(6, e.damageNumbers[1]);
		assertTrue(e.targetIndex >= 0);
		assertEquals(1, e.skillData[1]);
		r.paint();

		// Key 1 swaps sub weapon 1 into the hand; one shot then spends one of the two bullets.
		r.act(() -> {
			e.player.subWeapon = 1;
			e.ammo = 2;
		}, GameRunner.KEY_1);
		assertEquals(1, e.player.weapon);
		assertEquals(0, e.player.subWeapon);
		r.act(() -> {
		}, GameRunner.FIRE);
		assertEquals(1, e.ammo);
		r.act(() -> {
		}, GameRunner.KEY_3);
		assertEquals(5, e.player.animation);
		// With the enemy at 1 hp and in reach, key 7 plays the finisher (animation 6) and leaves
		// it at 0 hp; its weapon then lies as a unit listed in middleSprites.
		r.act(() -> {
			enemy.hp = 1;
			e.player.x = enemy.x - 16;
			e.player.y = enemy.y;
		}, GameRunner.KEY_7);
		assertEquals(6, e.player.animation);
		assertEquals(0, enemy.hp);
		r.waitFor(() -> e.middleSprites.length > 0);
		SpriteUnit lying = (SpriteUnit) e.units.elementAt(e.middleSprites[0]);
		r.paint();
		r.act(() -> {
			e.player.x = lying.x;
			e.player.y = lying.y;
		}, GameRunner.FIRE);
		assertEquals(lying.action, e.player.weapon);

		// At 1 hp the player is soon beaten with failReason 0 and money falls from 1000 to 800;
		// leaving returns to the faction's scene at full hp.
		e.player.hp = 1;
		e.money = 1000;
		r.waitState(GameEngine.FAIL);
		assertEquals(0, e.failReason);
		assertEquals(800, e.money);
		r.paint();
		r.press(GameRunner.SOFT_RIGHT, GameEngine.WORLD);
		assertEquals(e.faction, e.sceneIndex);
		assertEquals(e.player.maxHp, e.player.hp);
	}
}
