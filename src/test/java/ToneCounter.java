import java.lang.reflect.Proxy;

import javax.sound.sampled.Line;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Test helper: a sound mixer that counts the lines MicroEmulator's Manager.playTone asks for,
 * one a tone, and then refuses them, so that no sound device is needed.
 */
public class ToneCounter extends MixerProvider {
	static volatile int tones;
	static final Mixer.Info INFO = new Mixer.Info("tone counter", "tests", "", "1") {
	};
	static final Mixer MIXER = (Mixer) Proxy.newProxyInstance(ToneCounter.class.getClassLoader(),
			new Class[]{Mixer.class}, (proxy, method, args) -> {
				switch (method.getName()) {
					case "getMixerInfo" :
						return INFO;
					case "isLineSupported" :
						return true;
					case "getLine" :
						tones++;
						throw new LineUnavailableException("counted");
					case "getSourceLineInfo" :
					case "getTargetLineInfo" :
						return new Line.Info[0];
					case "getMaxLines" :
						return -1;
					case "hashCode" :
						return 0;
					case "equals" :
						return proxy == args[0];
					default :
						return null;
				}
			});

	public Mixer.Info[] getMixerInfo() {
		return new Mixer.Info[]{INFO};
	}

	public Mixer getMixer(Mixer.Info info) {
		return MIXER;
	}
}
