package com.lantetia.game.framework;

/**
 * A key press; type 0 down, 1 up. keyCode 4 is the back key.
 */
public class KeyEvent {
	public int type;
	public int keyCode;
}
