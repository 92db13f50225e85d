import static org.junit.Assert.fail;

import javax.microedition.lcdui.Image;

import app.game.core.GameData;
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

	/** A new game played through its opening and story to the training ground. */
	static GameRunner story() {
		GameRunner r = title(false);
		r.press(FIRE);
		r.waitState(GameEngine.DIALOG);
		while (r.engine.sceneIndex != 0 || r.engine.state != GameEngine.WORLD) {
			r.press(r.engine.dialogId == 21 ? FIRE : SOFT_RIGHT);
			r.ticks(1);
		}
		return r;
	}

	/** A game continued at (x, y) of scene, as resume does. */
	static GameRunner continued(int scene, int x, int y) {
		GameRunner r = title(false);
		r.resume(scene, x, y);
		return r;
	}

	/**
	 * From the title, continues a save of a trained player of the mercenaries, standing at (x, y)
	 * of scene.
	 */
	void resume(int scene, int x, int y) {
		for (int i = 0; i < 8; i++)
			engine.trainingClears[i] = 1;
		engine.reputation = 8;
		engine.sceneIndex = scene;
		engine.player.x = x;
		engine.player.y = y;
		engine.saveGame();
		engine.continueEnabled = true;
		engine.menuIndex = 1;
		press(FIRE, GameEngine.WORLD);
	}

	/** A continued game in the mercenaries' base, at its marker m. */
	static GameRunner inBase(int m) {
		return continued(1, GameData.markers[1][m][4], GameData.markers[1][m][5]);
	}

	/** Uses marker m of the scene: its question, then yes; waits for the place's state. */
	void use(int m, int s) {
		engine.player.x = GameData.markers[engine.sceneIndex][m][4];
		engine.player.y = GameData.markers[engine.sceneIndex][m][5];
		press(FIRE);
		press(SOFT_LEFT, s);
	}

	/** Polls until c holds; only a stuck game runs into the two minutes. */
	void waitFor(Condition c) {
		long end = System.currentTimeMillis() + 120000;
		while (!c.holds()) {
			if (System.currentTimeMillis() > end)
				fail("timed out in state " + (engine == null ? -1 : engine.state + " curtain " + engine.curtainState + " sliding " + engine.panelSliding + " details " + engine.trainingDetails));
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

	/**
	 * Once the player is free to act, runs setup and presses the key with the frame thread held
	 * off, so that nothing moves in between.
	 */
	void act(Runnable setup, int code) {
		while (true) {
			waitFor(() -> engine.player.actionTimer == 0);
			synchronized (engine) {
				if (engine.player.actionTimer == 0) {
					setup.run();
					press(code);
					return;
				}
			}
		}
	}

	/** Accepts mission id of area 0's board at a difficulty, from the base's board marker. */
	void accept(int id, int difficulty) {
		use(3, GameEngine.BOARD);
		for (int i = 0; i < 7; i++)
			if (GameData.missionOrder[0][i] == id * 3)
				engine.missionSlot = engine.shownSlot = i;
		engine.difficulty = difficulty;
		press(FIRE);
		press(RIGHT);
		press(SOFT_LEFT);
		press(SOFT_RIGHT);
		press(SOFT_RIGHT, GameEngine.WORLD);
	}

	/** Starts the accepted mission at the base's marker, through its brief and its dialog. */
	void start() {
		use(4, GameEngine.BRIEF);
		press(SOFT_LEFT, GameEngine.DIALOG);
		press(SOFT_RIGHT, GameEngine.WORLD);
	}

	/** Knocks down enemy i with one blow. */
	void knockDown(int i) {
		act(() -> {
			engine.enemies[i].hp = 1;
			engine.player.x = engine.enemies[i].x - 16;
			engine.player.y = engine.enemies[i].y;
			engine.player.facing = 0;
			engine.player.weapon = engine.player.model = 0;
		}, FIRE);
	}

	/** Knocks down enemies (of a type, or any for 0) until the mission's fight is over. */
	void fight(int type) {
		engine.player.hp = engine.player.maxHp = 1000;
		while (engine.state == GameEngine.WORLD) {
			int i = 0;
			while (i < engine.enemies.length && (engine.enemies[i].hp == 0 || type > 0
					&& engine.enemies[i].type != type))
				i++;
			if (i < engine.enemies.length)
				knockDown(i);
			ticks(1);
		}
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
