// Stand-in for the game-menu/ad SDK (outside code, not rebuilt here): it only keeps the listener.
// The real SDK calls the listener's callbacks; here only a test or a run calls them.
package com.gamemenu.engine;

public class SDK {
	static AbsSDK listener;

	public static void init(AbsSDK sdk) {
		listener = sdk;
	}
}
