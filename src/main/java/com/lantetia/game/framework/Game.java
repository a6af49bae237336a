package com.lantetia.game.framework;

/**
 * What a screen asks of the running game: input, files, drawing, sound, the current screen and
 * the host's banner, menu and vibration.
 */
public interface Game {
	Input getInput();

	FileIO getFileIO();

	Graphics getGraphics();

	Audio getAudio();

	void setScreen(Screen screen, boolean banner, boolean interstitial);

	void hideBanner();

	void showBanner();

	void vibrate2(int milliseconds);

	void openMainMenu();
}
