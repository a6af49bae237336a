// Stand-in for the game-menu/ad SDK's callback interface (outside code, not rebuilt here).
package com.gamemenu.engine;

/**
 * The callbacks that the SDK makes to the game's activity.
 */
public interface AbsSDK {
	void onExit();

	void onRate();

	void onShare();

	void onGameOver();

	void onGamePause();

	void onGameResume();

	void onGameNextLevel();

	void onShowInteristitial();

	void onShowBanner(int index);

	void onShowAd(String type);

	void onShowBanner();

	void onHideBanner();

	void onShowMore();
}
