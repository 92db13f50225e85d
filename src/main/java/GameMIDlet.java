import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows one GameScreen, whose frame thread ends the game through exitGame.
 */
public class GameMIDlet extends MIDlet {
	static GameMIDlet instance;
	GameScreen screen;

	public GameMIDlet() {
		instance = this;
	}

	protected void startApp() {
		if (screen == null)
			screen = new GameScreen(this);
		Display.getDisplay(this).setCurrent(screen);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	/**
	 * Called by the frame thread once it has stopped and released the engine.
	 */
	public static void exitGame() {
		instance.notifyDestroyed();
	}
}
