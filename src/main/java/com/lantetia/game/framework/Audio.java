/*
 * Creates playable Sound objects from named sound files.
 */
package com.lantetia.game.framework;

public interface Audio {
	Sound newSound(String fileName);
}
