package com.lantetia.game.framework;

/**
 * A touch in the 480x320 frame; type 0 down, 1 up, 2 dragged.
 */
public class TouchEvent {
	public int type;
	public int x, y;
}
