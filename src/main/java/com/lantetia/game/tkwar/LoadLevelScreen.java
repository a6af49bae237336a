/*
 * Browses the custom maps one at a time. A released touch on a button starts a GameScreen at level
 * 1 with the shown map, steps to the next entry, deletes the entry, or returns to the menu; the
 * back key also returns to the menu. Touches are fetched before the back check, so a back press
 * also discards that frame's touches.
 */
package com.lantetia.game.tkwar;

import com.lantetia.game.framework.Game;
import com.lantetia.game.framework.Graphics;
import com.lantetia.game.framework.Screen;
import com.lantetia.game.framework.TouchEvent;
import java.util.List;

/**
 * The custom map list at index: "index+1 of listCc.size()" and four buttons along y 200 to 260,
 * Play (x 16-116), Next (132-232), Delete (248-348) and Back (364-464).
 */
public class LoadLevelScreen extends Screen {
    /**
     * The listCc entry on show, handed to GameScreen on Play.
     */
    String map;
    int index;

    public LoadLevelScreen(Game game, String map, int index) {
        super(game);
        this.map = map;
        this.index = index;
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
            TouchEvent event = touchEvents.get(i);
            // Only releases strictly inside the row count; a y of exactly 200 or 260 misses.
            if (event.type != 1 || event.y <= 200 || event.y >= 260) {
                continue;
            }
            int button = 0;
            // Bounds are exclusive, so x 16, x 116 and the gaps between buttons hit nothing.
            if (event.x > 16 && event.x < 116) {
                button = 1;
            } else if (event.x > 132 && event.x < 232) {
                button = 2;
            } else if (event.x > 248 && event.x < 348) {
                button = 3;
            } else if (event.x > 364 && event.x < 464) {
                button = 4;
            } else {
                continue;
            }
            MenuScreen2.click(game);
            if (button == 1) {
                game.setScreen(new GameScreen(game, 1, null, map, index, false), false, false);
            } else if (button == 2) {
                // Wraps round: with 3 maps, index 2 goes to 0.
                int n = (index + 1) % Assets.listCc.size();
                game.setScreen(new LoadLevelScreen(game, Assets.listCc.get(n), n), false, false);
            } else if (button == 3) {
                SaveManager.deleteMapLine(game.getFileIO(), index);
                // The size is read after the delete, so the menu opens once the last map is gone.
                if (Assets.listCc.size() == 0) {
                    game.setScreen(new MenuScreen2(game), true, false);
                } else {
                    // The map that followed now sits at index; after the last one, the first.
                    int n = index % Assets.listCc.size();
                    // With 3 maps, deleting index 2 leaves 2, and 2 % 2 = 0 shows the first.
                    game.setScreen(new LoadLevelScreen(game, Assets.listCc.get(n), n), false, false);
                }
            } else {
                game.setScreen(new MenuScreen2(game), true, false);
            }
            return;
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void present(float deltaTime) {
        Graphics g = game.getGraphics();
        g.drawPixmap(Assets.spriteChoiceMapScreen, 0, 0);
        // index+1 ends at x 200 and the count starts at x 280, at y 120.
        NextLevelScreen.drawNumber(g, index + 1, 200, 120);
        String s = String.valueOf(Assets.listCc.size());
        for (int i = 0; i < s.length(); i++) {
            // Left-aligned at 16 pixels per digit; subtracting '0' (48) gives the digit, so the
            // glyph starts at x digit*16 in digitSheet.
            g.drawPixmapRegion(Assets.digitSheet, 280 + (i * 16), 120, (s.charAt(i) - 48) * 16, 0, 16, 16);
        }
    }

    @Override
    public void dispose() {
    }
}
