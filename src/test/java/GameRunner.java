import static org.junit.Assert.fail;

import javax.microedition.lcdui.Image;

import app.game.core.GameEngine;

/**
 * Test helper: starts the real GameMIDlet headless under MicroEmulator (RMS in memory), presses
 * keys through GameScreen with the codes keyToAction knows, and waits on what the engine holds.
 */
public class GameRunner {
	static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3,
			RIGHT = -4, KEY_1 = 49, KEY_3 = 51, KEY_7 = 55;

	interface Condition {
		boolean holds();
	}

	GameScreen screen;
	GameEngine engine;

	/** Launches the MIDlet and waits for its screen. */
	static GameRunner launch() {
		org.microemu.app.Headless.main(new String[]{"--appclassloader", "system", "GameMIDlet"});
		GameRunner r = new GameRunner();
		r.waitFor(() -> GameMIDlet.instance != null && GameMIDlet.instance.screen != null);
		r.screen = GameMIDlet.instance.screen;
		r.engine = r.screen.engine;
		return r;
	}

	/** Launches and answers the sound question, then waits for the title. */
	static GameRunner title(boolean sound) {
		GameRunner r = launch();
		r.waitState(GameEngine.SOUND);
		r.press(sound ? SOFT_LEFT : SOFT_RIGHT);
		r.waitState(GameEngine.TITLE);
		return r;
	}

	/** Polls until c holds; only a stuck game runs into the two minutes. */
	void waitFor(Condition c) {
		long end = System.currentTimeMillis() + 120000;
		while (!c.holds()) {
			if (System.currentTimeMillis() > end)
				fail("timed out in state " + (engine == null ? -1 : engine.state));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
			}
		}
	}

	/** Waits until the engine is in state s and no curtain change is pending. */
	void waitState(int s) {
		waitFor(() -> engine.state == s && engine.curtainState != 1);
	}

	void press(int code) {
		screen.keyPressed(code);
		screen.keyReleased(code);
	}

	/** Presses a key and waits for the state it leads to. */
	void press(int code, int s) {
		press(code);
		waitState(s);
	}

	/** Waits for n more ticks of the frame thread. */
	void ticks(int n) {
		int[] seen = {0};
		int[] last = {engine.frameCount};
		waitFor(() -> {
			if (engine.frameCount != last[0]) {
				seen[0]++;
				last[0] = engine.frameCount;
			}
			return seen[0] >= n;
		});
	}

	/** Paints the current screen into an offscreen image, as the emulator's display would. */
	Image paint() {
		Image image = Image.createImage(176, 208);
		synchronized (engine) {
			screen.paint(image.getGraphics());
		}
		return image;
	}
}
