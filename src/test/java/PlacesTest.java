/*
 * Uses each marker of scene 1 and then of scene 3. The first press of fire asks for confirmation,
 * with a choice and a hint read from GameData.markers, and every place opened gives back the
 * world.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.game.core.GameData;
import app.game.core.GameEngine;

/** J12: 5 at a marker asks what to do; ok enters the place, cancel stays; doors lead on. */
public class PlacesTest {
	@Test
	public void markersAskAndOpenPlaces() {
		GameRunner r = GameRunner.inBase(0);
		GameEngine e = r.engine;
		r.press(GameRunner.FIRE);
		assertEquals(GameEngine.CONFIRM, e.state);
		assertEquals(GameData.markers[1][0][1], e.actionChoice);
		assertEquals(GameData.markers[1][0][2], e.hintIndex);
		r.paint();
		r.press(GameRunner.SOFT_RIGHT);
		assertEquals(GameEngine.WORLD, e.state);
		int[] states = {GameEngine.SKILLS, GameEngine.EXPERT, GameEngine.LIFE, GameEngine.BOARD};
		for (int m = 0; m < states.length; m++) {
			r.use(m, states[m]);
			r.paint();
			r.press(GameRunner.SOFT_RIGHT, GameEngine.WORLD);
			// Column 4 of the marker's row is the x the player is put at on coming back.
			assertEquals(GameData.markers[1][m][4], e.player.x);
		}
		e.player.x = 520;
		r.screen.keyPressed(GameRunner.RIGHT);
		r.waitFor(() -> e.sceneIndex == 3);
		r.screen.keyReleased(GameRunner.RIGHT);
		int[] shops = {GameEngine.MEAL, GameEngine.GUN_SHOP, GameEngine.CLUB, GameEngine.CASINO};
		for (int m = 0; m < shops.length; m++) {
			r.use(m, shops[m]);
			r.paint();
			// The casino, index 3, is left by fire, soft left, right and fire; the other shops are
			// left by soft right.
			r.press(m == 3 ? GameRunner.FIRE : GameRunner.SOFT_RIGHT);
			if (m == 3) {
				r.press(GameRunner.SOFT_LEFT);
				r.press(GameRunner.RIGHT);
				r.press(GameRunner.FIRE);
			}
			r.waitState(GameEngine.WORLD);
		}
		r.use(4, GameEngine.WORLD);
		r.waitFor(() -> e.sceneIndex == 4);
	}
}
