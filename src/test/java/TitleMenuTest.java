/*
 * Starts at the title with no save and wraps the menu index left from 0 to the last entry, then
 * right to 1. Firing there leaves the title state after 20 ticks, and the next entry opens help.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import app.game.core.GameData;
import app.game.core.GameEngine;

/** J2: left and right run through the entries; without a save, continue stays closed. */
public class TitleMenuTest {
	@Test
	public void entriesCycleAndContinueNeedsASave() {
		GameRunner r = GameRunner.title(false);
		assertFalse(r.engine.continueEnabled);
		r.press(GameRunner.LEFT);
		assertEquals(GameData.menuTitles.length - 1, r.engine.menuIndex);
		r.press(GameRunner.RIGHT);
		r.press(GameRunner.RIGHT);
		assertEquals(1, r.engine.menuIndex);
		r.paint();
		r.press(GameRunner.FIRE);
		r.ticks(20);
		assertEquals(GameEngine.TITLE, r.engine.state);
		r.press(GameRunner.RIGHT);
		r.press(GameRunner.FIRE, GameEngine.HELP);
	}
}
