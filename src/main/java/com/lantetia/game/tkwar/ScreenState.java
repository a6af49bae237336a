/*
 * Enumerates the running, paused and game-over states of play.
 */
package com.lantetia.game.tkwar;

public enum ScreenState {
	Running, Paused, GameOver
}
