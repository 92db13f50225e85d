/*
 * Opens the help screen from the title and pages right one time more than there are pages,
 * checking that the page stops at the last one and left goes back one. It then does the same on
 * the controls screen, whose last page is lastPage. Each page is painted, and cancel returns to
 * the title.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.game.core.GameData;
import app.game.core.GameEngine;

/** J4: both help screens page with left and right and return with cancel. */
public class HelpPagesTest {
	@Test
	public void helpScreensPageAndReturn() {
		GameRunner r = GameRunner.title(false);
		r.press(GameRunner.RIGHT);
		r.press(GameRunner.RIGHT);
		r.press(GameRunner.FIRE, GameEngine.HELP);
		for (int i = 0; i < GameData.helpPages.length + 1; i++) {
			r.paint();
			r.press(GameRunner.RIGHT);
		}
		assertEquals(GameData.helpPages.length - 1, r.engine.helpPage);
		r.press(GameRunner.LEFT);
		assertEquals(GameData.helpPages.length - 2, r.engine.helpPage);
		r.press(GameRunner.SOFT_RIGHT, GameEngine.TITLE);

		// One right from where the title returns reaches the controls entry.
		r.press(GameRunner.RIGHT);
		r.press(GameRunner.FIRE, GameEngine.CONTROLS);
		r.paint();
		r.press(GameRunner.RIGHT);
		r.press(GameRunner.RIGHT);
		assertEquals(r.engine.lastPage, r.engine.pageIndex);
		r.paint();
		r.press(GameRunner.SOFT_RIGHT, GameEngine.TITLE);
	}
}
