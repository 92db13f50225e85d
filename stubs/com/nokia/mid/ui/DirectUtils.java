/*
 * Stand-in for the Nokia UI API class com.nokia.mid.ui.DirectUtils, which no registry serves.
 * Written from its callers in this project only: getDirectGraphics, whose DirectGraphics draws
 * through MIDP 2.0 Graphics.drawRegion with the matching Sprite transform.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DirectUtils {
	/**
	 * MIDP transforms mirror first and then turn clockwise. Rows: no mirror, mirror; columns: a
	 * clockwise turn of 0, 90, 180 and 270 degrees.
	 */
	static final int[][] TRANSFORMS = {{0, 5, 3, 6}, {2, 7, 1, 4}};

	public static DirectGraphics getDirectGraphics(final Graphics g) {
		return new DirectGraphics() {
			public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
				boolean flipH = (manipulation & FLIP_HORIZONTAL) != 0;
				boolean flipV = (manipulation & FLIP_VERTICAL) != 0;
				// A vertical flip is a mirror turned by 180 degrees; a counter-clockwise turn of
				// r is a clockwise turn of 360 - r.
				int clockwise = (360 - (manipulation & 0x1FF) % 360 + (flipV ? 180 : 0)) % 360;
				g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(),
						TRANSFORMS[flipH != flipV ? 1 : 0][clockwise / 90], x, y, anchor);
			}
		};
	}
}
