/*
 * Stand-in for the Nokia UI API interface com.nokia.mid.ui.DirectGraphics, which no registry
 * serves. Written from its callers in this project only: the image draw with a manipulation.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics {
	int FLIP_HORIZONTAL = 0x2000;
	int FLIP_VERTICAL = 0x4000;

	/**
	 * Draws img flipped by FLIP_HORIZONTAL and FLIP_VERTICAL, then turned counter-clockwise by the
	 * 90, 180 or 270 degrees held in the low bits of manipulation.
	 */
	void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
