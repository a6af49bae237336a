package com.lantetia.game.tkwar;

import com.lantetia.game.framework.Game;
import com.lantetia.game.framework.Graphics;
import com.lantetia.game.framework.Screen;
import com.lantetia.game.framework.TouchEvent;
import java.util.List;

/**
 * The finished level's statistics: stage, kills per enemy tier and score. A touch starts the next
 * level with the same world, or after a game over keeps the records and shows ResultScreen.
 */
public class NextLevelScreen extends Screen {
    int level;
    BattleField data;
    boolean custom;

    public NextLevelScreen(Game game, int level, BattleField data, boolean custom) {
        super(game);
        this.level = level;
        this.data = data;
        this.custom = custom;
    }

    @Override
    public void pause() {
    }

    @Override
    public void update(float deltaTime) {
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        if (MenuScreen2.backToMenu(game)) {
            return;
        }
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            if (touchEvents.get(i).type != 1) {
                continue;
            }
            MenuScreen2.click(game);
            if (data.gameOver) {
                SaveManager.updateBestLevel(data.difficulty, level);
                SaveManager.updateBestScore(data.difficulty, data.score1);
                SaveManager.updateMaxRecord(level, 0);
                SaveManager.updateMaxRecord(data.score1, 1);
                SaveManager.updateMaxRecord(data.kills1[0] + data.kills1[1] + data.kills1[2] + data.kills1[3], 2);
                SaveManager.deleteSave(game.getFileIO());
                SaveManager.saveSettings(game.getFileIO());
                game.setScreen(new ResultScreen(game), true, false);
                return;
            }
            // After map 100, or after the last custom map, play wraps to the first.
            int next = level + 1;
            if (next > (custom ? Assets.listCc.size() : 100)) {
                next = 1;
            }
            GameScreen screen = new GameScreen(game, next, data, null, 0, custom);
            // The new level's world is saved, so Continue resumes there.
            if (!custom) {
                SaveManager.saveGame(game.getFileIO(), screen.player);
            }
            game.setScreen(screen, false, false);
            return;
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void present(float deltaTime) {
        Graphics g = game.getGraphics();
        g.drawPixmap(Assets.spriteStatisticScreen, 0, 0);
        // Rows: stage at y 24, tiers 0-3 at y 72, 108, 144 and 180, score at y 228.
        drawNumber(g, level, 300, 24);
        for (int i = 0; i < 4; i++) {
            drawNumber(g, data.kills1[i], 300, 72 + (i * 36));
        }
        drawNumber(g, data.score1, 300, 228);
    }

    // Draws the number right-aligned, its last digit at x right
    static void drawNumber(Graphics g, int n, int right, int y) {
        String s = String.valueOf(n);
        int c = 0;
        for (int i = s.length() - 1; i >= 0; i--) {
            g.drawPixmapRegion(Assets.digitSheet, right - (c * 16), y, (s.charAt(i) - 48) * 16, 0, 16, 16);
            c++;
        }
    }

    @Override
    public void dispose() {
    }
}
