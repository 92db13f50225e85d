import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;

/** J6: the title's exit entry stops the frame thread and ends the MIDlet. */
public class ExitTest {
	@Test
	public void exitEndsTheMidlet() throws Exception {
		GameRunner r = GameRunner.title(false);
		r.press(GameRunner.LEFT);
		r.press(GameRunner.FIRE);
		assertTrue(r.screen.stopped);
		Field destroyed = MIDlet.class.getDeclaredField("destroyed");
		destroyed.setAccessible(true);
		r.waitFor(() -> {
			try {
				return destroyed.getBoolean(GameMIDlet.instance);
			} catch (IllegalAccessException e) {
				return false;
			}
		});
	}
}
