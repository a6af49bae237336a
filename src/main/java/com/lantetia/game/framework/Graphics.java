package com.lantetia.game.framework;

/**
 * Draws images into the game's 480x320 frame.
 */
public interface Graphics {
	Pixmap newPixmap(String fileName, PixmapFormat format);

	void drawPixmap(Pixmap pixmap, int x, int y);

	void drawPixmapRegion(Pixmap pixmap, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight);

	int getWidth();

	int getHeight();
}
