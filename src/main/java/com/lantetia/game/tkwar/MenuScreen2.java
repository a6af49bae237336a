package com.lantetia.game.tkwar;

import com.lantetia.game.framework.Game;
import com.lantetia.game.framework.Graphics;
import com.lantetia.game.framework.KeyEvent;
import com.lantetia.game.framework.Screen;
import com.lantetia.game.framework.TouchEvent;
import java.util.List;

/**
 * The main menu. Left column: Start, Continue, Custom, Maps; right column: Help, Scores,
 * Difficulty (SaveManager.difficulty, shown with modeBanner) and Controls (SaveManager.controlSize,
 * shown with digits). Buttons act on release.
 */
public class MenuScreen2 extends Screen {

	public MenuScreen2(Game game) {
		super(game);
	}

	@Override
	public void update(float deltaTime) {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		// The menu has no back action of its own; the keys are taken so no later screen sees them.
		game.getInput().getKeyEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			if (event.type != 1)
				continue;
			if (inBounds(event, 40, 90, 180, 40)) {
				click(game);
				game.setScreen(new GameScreen(game, 1, null, null, 0, false), false, false);
				return;
			} else if (inBounds(event, 40, 140, 180, 40)) {
				click(game);
				BattleField saved = SaveManager.loadGame(game.getFileIO());
				if (saved != null) {
					game.setScreen(new GameScreen(game, saved.level, saved, null, 0, false), false, false);
					return;
				}
			} else if (inBounds(event, 40, 190, 180, 40)) {
				click(game);
				if (Assets.listCc.size() > 0) {
					game.setScreen(new GameScreen(game, 1, null, null, 0, true), false, false);
					return;
				}
			} else if (inBounds(event, 40, 240, 180, 40)) {
				click(game);
				if (Assets.listCc.size() > 0) {
					game.setScreen(new LoadLevelScreen(game, Assets.listCc.get(0), 0), false, false);
					return;
				}
			} else if (inBounds(event, 260, 90, 180, 40)) {
				click(game);
				game.setScreen(new LevelSelectScreen(game), false, false);
				return;
			} else if (inBounds(event, 260, 140, 180, 40)) {
				click(game);
				game.setScreen(new ResultScreen(game), false, false);
				return;
			} else if (inBounds(event, 260, 190, 180, 40)) {
				click(game);
				SaveManager.difficulty = (SaveManager.difficulty + 1) % 3;
				SaveManager.saveSettings(game.getFileIO());
			} else if (inBounds(event, 260, 240, 180, 40)) {
				click(game);
				SaveManager.controlSize = (SaveManager.controlSize + 1) % 3;
				SaveManager.saveSettings(game.getFileIO());
			}
		}
	}

	private boolean inBounds(TouchEvent event, int x, int y, int width, int height) {
		return event.x > x && event.x < x + width - 1 && event.y > y && event.y < y + height - 1;
	}

	// The click sound and vibration of a button, each when its setting is on
	static void click(Game game) {
		if (SaveManager.firstOption) {
			Assets.clickSound.play(1.0f);
		}
		if (SaveManager.fourthOption) {
			game.vibrate2(50);
		}
	}

	// On a released back key: the click sound, then this menu. True when it switched.
	static boolean backToMenu(Game game) {
		for (KeyEvent event : game.getInput().getKeyEvents()) {
			if (event.type == 1 && event.keyCode == 4) {
				if (SaveManager.firstOption) {
					Assets.clickSound.play(1.0f);
				}
				game.setScreen(new MenuScreen2(game), true, false);
				return true;
			}
		}
		return false;
	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.spriteMainMenu, 0, 0);
		g.drawPixmapRegion(Assets.modeBanner, 338, 202, 97 * SaveManager.difficulty, 0, 97, 16);
		g.drawPixmapRegion(Assets.digits, 412, 252, 16 * SaveManager.controlSize, 0, 16, 16);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
