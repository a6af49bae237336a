/*
 * A loaded sound that plays at a given volume.
 */
package com.lantetia.game.framework;

public interface Sound {
	void play(float volume);
}
