package com.lantetia.game.framework;

import java.util.List;

/**
 * The touch and key events that arrived since the last frame.
 */
public interface Input {
	List<TouchEvent> getTouchEvents();

	List<KeyEvent> getKeyEvents();
}
