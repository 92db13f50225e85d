import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.game.core.GameEngine;

/**
 * J11: held arrows walk with the camera following; an edge leads under the fade to the next
 * scene and its title; the HUD, markers and NPCs are filled.
 */
public class WorldTest {
	@Test
	public void walkFollowAndChangeScene() {
		GameRunner r = GameRunner.inBase(2);
		GameEngine e = r.engine;
		r.waitFor(() -> e.hudVisible);
		assertTrue(e.showMarkers);
		assertTrue(e.npcs.length > 0);
		assertTrue(e.decorations.length > 0);
		assertEquals(1, e.drawQueue.length);
		int x = e.player.x;
		int camera = e.cameraX;
		r.screen.keyPressed(GameRunner.RIGHT);
		r.ticks(10);
		r.screen.keyReleased(GameRunner.RIGHT);
		assertTrue(e.player.x > x + 20);
		assertTrue(e.cameraX < camera);
		assertEquals(0, e.player.facing);
		r.ticks(2);
		x = e.player.x;
		r.ticks(3);
		assertEquals(x, e.player.x);
		r.paint();

		e.player.x = 520;
		r.screen.keyPressed(GameRunner.RIGHT);
		r.waitFor(() -> e.fadeStage > 0);
		r.screen.keyReleased(GameRunner.RIGHT);
		assertFalse(e.worldVisible);
		r.paint();
		r.waitFor(() -> e.sceneIndex == 3 && e.worldVisible);
		assertEquals(3, e.areaTitle);
		assertTrue(e.player.x < 40);
		r.waitFor(() -> e.titleTimer > 2);
		r.paint();
		r.waitFor(() -> e.areaTitle < 0);
	}
}
