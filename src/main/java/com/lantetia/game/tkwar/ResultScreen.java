/*
 * Shows the stored best levels and best scores with two buttons: back to MenuScreen2, and a
 * right-hand button that calls game.openMainMenu. update sets a highlight from each touch's
 * position and acts on type 1 touches in the bottom corners or on a type 1 key event with code 4.
 * present draws the background, the six numbers through drawScores, and the button frames that
 * match the highlight.
 */
package com.lantetia.game.tkwar;

import com.lantetia.game.framework.Game;
import com.lantetia.game.framework.Graphics;
import com.lantetia.game.framework.KeyEvent;
import com.lantetia.game.framework.Screen;
import com.lantetia.game.framework.TouchEvent;
import java.util.List;

public class ResultScreen extends Screen {
    /**
     * Button highlight: 0 none, 1 back (x < 92, y > 265), 2 right (x > 402, y > 265). It is
     * recomputed from every touch and reset to 0 by type 1 touches.
     */
    int state;

    public ResultScreen(Game game) {
        super(game);
        this.state = 0;
        game.showBanner();
    }

    @Override
    public void pause() {
    }

    @Override
    public void update(float deltaTime) {
        int i;
        KeyEvent event;
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        List<KeyEvent> eList = game.getInput().getKeyEvents();
        int l = eList.size();
        for (i = 0; i < l; i++) {
            event = eList.get(i);
            if (event.type == 1 && event.keyCode == 4) {
                if (SaveManager.firstOption) {
                    Assets.clickSound.play(1.0f);
                }
                game.setScreen(new MenuScreen2(game), true, false);
                return;
            }
        }
        int len = touchEvents.size();
        for (i = 0; i < len; i++) {
            TouchEvent event2 = touchEvents.get(i);
            // Every touch of any type moves the highlight to the corner under it or clears it. The
            // back test is x < 92, so a touch at exactly x = 92 is outside it.
            if (event2.x >= 92 || event2.y <= 265) {
                if (event2.x > 402 && event2.y > 265) {
                    this.state = 2;
                } else {
                    this.state = 0;
                }
            } else {
                this.state = 1;
            }
            // On type 1 the highlight clears before acting. Both buttons return at once, so later
            // events in the batch are not processed.
            if (event2.type == 1) {
                this.state = 0;
                if (event2.x < 92 && event2.y > 265) {
                    if (SaveManager.firstOption) {
                        Assets.clickSound.play(1.0f);
                    }
                    if (SaveManager.fourthOption) {
                        game.vibrate2(50);
                    }
                    game.setScreen(new MenuScreen2(game), true, false);
                    return;
                } else if (event2.x > 402 && event2.y > 265) {
                    if (SaveManager.firstOption) {
                        Assets.clickSound.play(1.0f);
                    }
                    if (SaveManager.fourthOption) {
                        game.vibrate2(50);
                    }
                    game.openMainMenu();
                    return;
                }
            }
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void present(float deltaTime) {
        Graphics g = game.getGraphics();
        g.drawPixmap(Assets.resultBackground, 0, 0);
        drawScores();
        // The back button has only a pressed frame (source x 68), drawn over the background while
        // state is 1. The right button is always drawn, from source x 66 when pressed and from 0
        // otherwise.
        if (this.state == 1) {
            g.drawPixmapRegion(Assets.backButtonSheet, 9, 268, 68, 0, 69, 53);
        }
        if (this.state == 2) {
            g.drawPixmapRegion(Assets.rightButtonSheet, 402, 265, 66, 0, 67, 51);
        } else {
            g.drawPixmapRegion(Assets.rightButtonSheet, 402, 265, 0, 0, 67, 51);
        }
    }

    // Draws the numbers right-aligned, digit by digit from the last one
    private void drawScores() {
        Graphics g = game.getGraphics();
        // Levels end at x = 288 and scores at x = 438, with one row at y = 126, 171 and 220 for
        // indexes 0, 1 and 2.
        String sa1 = new StringBuilder(String.valueOf(SaveManager.bestLevels[0])).toString();
        String sa2 = new StringBuilder(String.valueOf(SaveManager.bestLevels[1])).toString();
        String sa3 = new StringBuilder(String.valueOf(SaveManager.bestLevels[2])).toString();
        int len = sa1.length();
        int i = 0;
        int c = 0;
        // This loop counts down len instead of i, with the same effect as the loops below.
        // Subtracting 48, the code of '0', turns a character into its digit, and digit × 16 is its
        // column on digitSheet. For 305, '5' is drawn at 288, '0' at 272 and '3' at 256.
        while (true) {
            i = len - 1;
            if (i < 0) {
                break;
            }
            int xStart = 288 - (c * 16);
            len = i;
            g.drawPixmapRegion(Assets.digitSheet, xStart, 126, (sa1.charAt(i) - 48) * 16, 0, 17, 17);
            c++;
        }
        i = sa2.length() - 1;
        c = 0;
        while (i >= 0) {
            g.drawPixmapRegion(Assets.digitSheet, 288 - (c * 16), 171, (sa2.charAt(i) - 48) * 16, 0, 17, 17);
            i--;
            c++;
        }
        i = sa3.length() - 1;
        c = 0;
        while (i >= 0) {
            g.drawPixmapRegion(Assets.digitSheet, 288 - (c * 16), 220, (sa3.charAt(i) - 48) * 16, 0, 17, 17);
            i--;
            c++;
        }
        sa1 = new StringBuilder(String.valueOf(SaveManager.bestScores[0])).toString();
        sa2 = new StringBuilder(String.valueOf(SaveManager.bestScores[1])).toString();
        sa3 = new StringBuilder(String.valueOf(SaveManager.bestScores[2])).toString();
        len = sa1.length();
        i = 0;
        c = 0;
        while (true) {
            i = len - 1;
            if (i < 0) {
                break;
            }
            int xStart = 438 - (c * 16);
            len = i;
            g.drawPixmapRegion(Assets.digitSheet, xStart, 126, (sa1.charAt(i) - 48) * 16, 0, 17, 17);
            c++;
        }
        i = sa2.length() - 1;
        c = 0;
        while (i >= 0) {
            g.drawPixmapRegion(Assets.digitSheet, 438 - (c * 16), 171, (sa2.charAt(i) - 48) * 16, 0, 17, 17);
            i--;
            c++;
        }
        i = sa3.length() - 1;
        c = 0;
        while (i >= 0) {
            g.drawPixmapRegion(Assets.digitSheet, 438 - (c * 16), 220, (sa3.charAt(i) - 48) * 16, 0, 17, 17);
            i--;
            c++;
        }
    }

    @Override
    public void dispose() {
    }
}
