package com.lantetia.game.framework;

/**
 * An image loaded by Graphics.newPixmap.
 */
public interface Pixmap {
}
