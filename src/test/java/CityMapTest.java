/*
 * Opens the city map from the world with the right soft key and checks where it starts, where held
 * arrows leave the scroll, and that fire shows the legend only while held. Keys are held with
 * keyPressed, ticks and keyReleased, so scrolling runs over several frames.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.game.core.GameData;
import app.game.core.GameEngine;

/** J13: the map opens at the scene, arrows scroll within it, 5 held shows the legend. */
public class CityMapTest {
	@Test
	public void mapScrollsAndShowsTheLegend() {
		GameRunner r = GameRunner.inBase(0);
		GameEngine e = r.engine;
		r.press(GameRunner.SOFT_RIGHT, GameEngine.CITY_MAP);
		short[] box = GameData.imageRects[1][GameData.sceneInfo[1][8]];
		// The player's map unit lies inside the rectangle that GameData.imageRects gives for the
		// scene.
		assertTrue(e.mapUnits[0].x >= box[0] && e.mapUnits[0].x <= box[0] + box[2]);
		assertEquals(1 - e.player.facing, e.mapUnits[1].frame);
		r.paint();
		r.screen.keyPressed(GameRunner.LEFT);
		r.ticks(30);
		r.screen.keyReleased(GameRunner.LEFT);
		// Held left for 30 ticks leaves mapX at 0; held down for 40 ticks leaves mapY at -96.
		assertEquals(0, e.mapX);
		r.screen.keyPressed(GameRunner.DOWN);
		r.ticks(40);
		r.screen.keyReleased(GameRunner.DOWN);
		assertEquals(-96, e.mapY);
		r.screen.keyPressed(GameRunner.FIRE);
		assertTrue(e.legendVisible);
		r.paint();
		r.screen.keyReleased(GameRunner.FIRE);
		assertFalse(e.legendVisible);
		r.press(GameRunner.SOFT_RIGHT, GameEngine.WORLD);
	}
}
