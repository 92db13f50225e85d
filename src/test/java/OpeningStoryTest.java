/*
 * Starts a new game and follows the opening: the strip timed by openingTimer, the first dialog
 * stepped line by line, and the scene dialog played on the map with moving demo actors. It ends at
 * the choice of side in dialog 21. Skipping with the right soft key moves through dialogs but
 * stops at that choice; picking the second option sets the faction, which a fresh engine then
 * reads from the save.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.game.core.GameData;
import app.game.core.GameEngine;

/**
 * J9: the opening strip, the dialogs line by line, the scene dialog, and the side's choice, which
 * skipping stops at.
 */
public class OpeningStoryTest {
	@Test
	public void openingDialogsAndChoice() {
		GameRunner r = GameRunner.title(false);
		GameEngine e = r.engine;
		r.press(GameRunner.FIRE, GameEngine.WORLD);
		assertTrue(e.openingScene);
		r.waitFor(() -> e.openingVisible);
		assertTrue(e.openingTimer >= 70);
		r.paint();
		r.waitState(GameEngine.DIALOG);
		assertEquals(0, e.dialogId);
		assertEquals(5, e.dialogLine);
		r.press(GameRunner.FIRE);
		assertEquals(6, e.dialogLine);
		r.press(GameRunner.SOFT_LEFT);
		assertEquals(7, e.dialogLine);
		r.press(GameRunner.SOFT_RIGHT);
		assertEquals(1, e.dialogId);
		assertTrue(e.dialogOnMap);
		int x = e.demoActors[0].x;
		r.ticks(5);
		assertTrue(e.demoActors[0].x != x);
		r.paint();
		r.press(GameRunner.SOFT_RIGHT);
		r.press(GameRunner.SOFT_RIGHT);
		r.press(GameRunner.SOFT_RIGHT);
		assertEquals(21, e.dialogId);
		// Further skips leave dialog 21 where it stands.
		r.press(GameRunner.SOFT_RIGHT);
		r.press(GameRunner.SOFT_RIGHT);
		assertEquals(21, e.dialogId);
		assertEquals(124, GameData.dialogs[21][e.dialogLine]);
		// Right moves the choice to 1; fire takes it, giving faction 2, portrait 41, scene 0 and
		// dialog 19.
		r.press(GameRunner.RIGHT);
		assertEquals(1, e.dialogChoice);
		r.paint();
		r.press(GameRunner.FIRE);
		assertEquals(2, e.faction);
		assertEquals(41, e.portrait);
		assertFalse(e.altNames);
		assertFalse(e.openingScene);
		assertEquals(0, e.sceneIndex);
		assertEquals(19, e.dialogId);
		assertEquals(2, new GameEngine(r.screen, 176, 208).faction);
	}
}
