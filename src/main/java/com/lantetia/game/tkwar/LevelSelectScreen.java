/*
 * Shows a six-tab information screen whose pages are picked by touch and drawn with small sprite
 * animations. update reads the frame's key and touch events. A type 0 touch in the top strip
 * switches tab, a type 1 touch on the bottom-right arrow flips the current tab's page or stage,
 * and the key event with code 4 or the bottom-left button returns to MenuScreen2. present then
 * draws the chosen tab and page, advancing its timers with deltaTime. The two methods share only
 * the fields: update writes the tab, page toggles, stage and arrow highlight, and zeroes the
 * counters that present advances and reads.
 */
package com.lantetia.game.tkwar;

import com.lantetia.game.framework.Game;
import com.lantetia.game.framework.Graphics;
import com.lantetia.game.framework.KeyEvent;
import com.lantetia.game.framework.Pixmap;
import com.lantetia.game.framework.Screen;
import com.lantetia.game.framework.TouchEvent;
import java.util.List;

public class LevelSelectScreen extends Screen {
    /**
     * Current tab, 1 to 6, chosen by touching the strip along the top; starts at 1.
     */
    int state;
    /**
     * Two-frame sprite toggle, 0 or 1. present multiplies it by 24 to pick a sprite column and
     * flips it each time frameTimer passes the tab's period: 0.07 s on tab 1, 0.06 s on tab 2 and
     * 0.05 s on tab 3.
     */
    int frame;
    float frameTimer;
    /**
     * Page of tab 1, 1 or 2, flipped by the next arrow. Choosing tab 1 again does not reset it, so
     * the page last shown comes back.
     */
    int toggle1;
    /**
     * Page of tab 2, 1 or 2. Unlike toggle1, it is reset to 1 whenever tab 2 is chosen.
     */
    int toggle2;
    /**
     * Sub-page of tab 3, cycling 1, 2, 3, 4, 1 on each arrow tap; it is reset to 1 when tab 3 is
     * chosen.
     */
    int stage;
    /**
     * Page of tab 5, 1 or 2, kept across tab switches.
     */
    int toggle3;
    /**
     * Highlight to draw: 0 none, 1 the bottom-right next arrow, 2 the bottom-left back button. It
     * is set from each touch's position and cleared by type 1 touches.
     */
    int arrowSide;
    /**
     * Label blink step on tab 3, cycling 0, 1, 2 every 0.1 s. The stage labels show on steps 1 and
     * 2, so they are hidden one step in three.
     */
    int stepFrame;
    float stepTimer;
    /**
     * Step counter for the stage demo on tab 3. Its range and period depend on the stage (0–12 at
     * 0.1 s, 0–70 at 0.05 s and 0–9 at 0.2 s for stages 2, 3 and 4), so it is zeroed whenever the
     * stage changes.
     */
    int animFrame;
    float animTimer;

    /**
     * Starts on tab 1, with page 1 on every paged tab and stage 1, no highlight and all timers at
     * zero, and calls hideBanner on the game.
     */
    public LevelSelectScreen(Game game) {
        super(game);
        this.state = 1;
        this.frame = 0;
        this.frameTimer = 0.0f;
        this.toggle1 = 1;
        this.toggle2 = 1;
        this.stage = 1;
        game.hideBanner();
        this.toggle3 = 1;
        this.arrowSide = 0;
        this.stepFrame = 0;
        this.stepTimer = 0.0f;
        this.animFrame = 0;
        this.animTimer = 0.0f;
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
            // A type 1 key event with code 4 leaves for MenuScreen2 before touches are looked at.
            // The click plays only when SaveManager.firstOption is set, as it does for every
            // button here.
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
            // The highlight follows every touch event of any type. The bottom-right corner (x >
            // 420, y > 270) lights the next arrow, the bottom-left corner (x < 50, y > 270) lights
            // back, and anywhere else clears it.
            if (event2.x <= 420 || event2.y <= 270) {
                if (event2.x < 50 && event2.y > 270) {
                    this.arrowSide = 2;
                } else {
                    this.arrowSide = 0;
                }
            } else if (this.state != 4 && this.state != 6) {
                // Tabs 4 and 6 have no next page, so the arrow highlight is left as it was
                this.arrowSide = 1;
            }
            // Only type 0 touches reach the tab strip, the band 0 < y < 34 split at x = 65, 130,
            // 195, 290, 385 and 480. The bounds are strict, so a touch exactly on a split such as
            // x = 65 selects no tab. Each tab vibrates for 50 when SaveManager.fourthOption is
            // set.
            if (event2.type == 0) {
                if (event2.x > 0 && event2.x < 65 && event2.y > 0 && event2.y < 34) {
                    if (SaveManager.firstOption) {
                        Assets.clickSound.play(1.0f);
                    }
                    if (SaveManager.fourthOption) {
                        game.vibrate2(50);
                    }
                    // Tab 1 restarts its two-frame animation but keeps toggle1.
                    this.state = 1;
                    this.frame = 0;
                    this.frameTimer = 0.0f;
                    return;
                } else if (event2.x > 65 && event2.x < 130 && event2.y > 0 && event2.y < 34) {
                    if (SaveManager.firstOption) {
                        Assets.clickSound.play(1.0f);
                    }
                    if (SaveManager.fourthOption) {
                        game.vibrate2(50);
                    }
                    this.state = 2;
                    this.frame = 0;
                    this.frameTimer = 0.0f;
                    // Tab 2 also goes back to page 1.
                    this.toggle2 = 1;
                    return;
                } else if (event2.x > 130 && event2.x < 195 && event2.y > 0 && event2.y < 34) {
                    if (SaveManager.firstOption) {
                        Assets.clickSound.play(1.0f);
                    }
                    if (SaveManager.fourthOption) {
                        game.vibrate2(50);
                    }
                    this.state = 3;
                    // Tab 3 restarts at stage 1 with every counter cleared, so the stage 1 demo
                    // begins from step 0.
                    this.stage = 1;
                    this.frame = 0;
                    this.frameTimer = 0.0f;
                    this.stepTimer = 0.0f;
                    this.stepFrame = 0;
                    this.animTimer = 0.0f;
                    this.animFrame = 0;
                    return;
                } else if (event2.x > 195 && event2.x < 290 && event2.y > 0 && event2.y < 34) {
                    if (SaveManager.firstOption) {
                        Assets.clickSound.play(1.0f);
                    }
                    if (SaveManager.fourthOption) {
                        game.vibrate2(50);
                    }
                    // Tabs 4, 5 and 6 change only state; toggle3 and the shared frame counters
                    // keep their values.
                    this.state = 4;
                    return;
                } else if (event2.x > 290 && event2.x < 385 && event2.y > 0 && event2.y < 34) {
                    if (SaveManager.firstOption) {
                        Assets.clickSound.play(1.0f);
                    }
                    if (SaveManager.fourthOption) {
                        game.vibrate2(50);
                    }
                    this.state = 5;
                    return;
                } else if (event2.x > 385 && event2.x < 480 && event2.y > 0 && event2.y < 34) {
                    if (SaveManager.firstOption) {
                        Assets.clickSound.play(1.0f);
                    }
                    if (SaveManager.fourthOption) {
                        game.vibrate2(50);
                    }
                    this.state = 6;
                    return;
                }
            }
            if (event2.type == 1) {
                // A type 1 touch clears the highlight first and then acts on the button under it.
                // A touch outside both bottom corners does nothing more.
                this.arrowSide = 0;
                if (event2.x < 50 && event2.y > 270) {
                    if (SaveManager.firstOption) {
                        Assets.clickSound.play(1.0f);
                    }
                    if (SaveManager.fourthOption) {
                        game.vibrate2(50);
                    }
                    game.setScreen(new MenuScreen2(game), true, false);
                    return;
                } else if (this.state == 1) {
                    if (event2.x > 420 && event2.y > 270) {
                        if (SaveManager.firstOption) {
                            Assets.clickSound.play(1.0f);
                        }
                        if (SaveManager.fourthOption) {
                            game.vibrate2(50);
                        }
                        // Two-page tabs flip: 1 becomes 2, and any other value becomes 1.
                        if (this.toggle1 == 1) {
                            this.toggle1 = 2;
                            return;
                        } else {
                            this.toggle1 = 1;
                            return;
                        }
                    }
                } else if (this.state == 2) {
                    if (event2.x > 420 && event2.y > 270) {
                        if (SaveManager.firstOption) {
                            Assets.clickSound.play(1.0f);
                        }
                        if (SaveManager.fourthOption) {
                            game.vibrate2(50);
                        }
                        if (this.toggle2 == 1) {
                            this.toggle2 = 2;
                            return;
                        } else {
                            this.toggle2 = 1;
                            return;
                        }
                    }
                } else if (this.state == 3) {
                    if (event2.x > 420 && event2.y > 270) {
                        if (SaveManager.firstOption) {
                            Assets.clickSound.play(1.0f);
                        }
                        if (SaveManager.fourthOption) {
                            game.vibrate2(50);
                        }
                        // Each stage runs its own demo, so the step counters restart before the
                        // stage moves on. After stage 4 it wraps to 1, for example 3 → 4 → 1.
                        this.stepTimer = 0.0f;
                        this.stepFrame = 0;
                        this.animTimer = 0.0f;
                        this.animFrame = 0;
                        if (this.stage == 4) {
                            this.stage = 1;
                            return;
                        } else {
                            this.stage++;
                            return;
                        }
                    }
                } else if (this.state == 5 && event2.x > 420 && event2.y > 270) {
                    if (SaveManager.firstOption) {
                        Assets.clickSound.play(1.0f);
                    }
                    if (SaveManager.fourthOption) {
                        game.vibrate2(50);
                    }
                    if (this.toggle3 == 1) {
                        this.toggle3 = 2;
                        return;
                    } else {
                        this.toggle3 = 1;
                        return;
                    }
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
        if (this.state == 1) {
            // Only page 1 of tab 1 animates; page 2 is a still background, and its frame timer
            // does not advance.
            if (this.toggle1 == 1) {
                this.frameTimer += deltaTime;
                if (this.frameTimer > 0.07f) {
                    if (this.frame == 0) {
                        this.frame = 1;
                    } else {
                        this.frame = 0;
                    }
                    this.frameTimer = 0.0f;
                }
                g.drawPixmap(Assets.tab1Page1Background, 0, 0);
                // Each 25×25 sprite is cut from row y = 72 of its sheet at x = frame × 24, so
                // frames 0 and 1 pick two columns 24 px apart. Six tanks are drawn in two columns,
                // x = 133 for tankFrames and x = 214 for secondPlayerTankFrames, with one row for
                // each list index 0 to 2.
                g.drawPixmapRegion(Assets.tankFrames.get(0), 133, 83, this.frame * 24, 72, 25, 25);
                g.drawPixmapRegion(Assets.tankFrames.get(1), 133, 172, this.frame * 24, 72, 25, 25);
                g.drawPixmapRegion(Assets.tankFrames.get(2), 133, 262, this.frame * 24, 72, 25, 25);
                g.drawPixmapRegion(Assets.secondPlayerTankFrames.get(0), 214, 83, this.frame * 24, 72, 25, 25);
                g.drawPixmapRegion(Assets.secondPlayerTankFrames.get(1), 214, 172, this.frame * 24, 72, 25, 25);
                g.drawPixmapRegion(Assets.secondPlayerTankFrames.get(2), 214, 262, this.frame * 24, 72, 25, 25);
            } else {
                g.drawPixmap(Assets.tab1Page2Background, 0, 0);
            }
        } else if (this.state == 2) {
            // Tab 2 flips frame every 0.06 s on both pages.
            this.frameTimer += deltaTime;
            if (this.frameTimer > 0.06f) {
                if (this.frame == 0) {
                    this.frame = 1;
                } else {
                    this.frame = 0;
                }
                this.frameTimer = 0.0f;
            }
            if (this.toggle2 == 1) {
                g.drawPixmap(Assets.tab2Page1Background, 0, 0);
            } else {
                g.drawPixmap(Assets.tab2Page2Background, 0, 0);
            }
            // There are four columns at x = 100 + 52·i, which gives 100, 152, 204 and 256. On
            // frame 0 every column shows list item 0, and on frame 1 column i shows item i.
            // Columns 1 to 3 therefore alternate between the base sprite and their own variant,
            // while column 0 stays on item 0.
            for (int i = 0; i < 4; i++) {
                if (this.toggle2 == 1) {
                    if (this.frame == 0) {
                        g.drawPixmapRegion(Assets.enemyTopRowFrames.get(0), (i * 28) + 100 + (i * 24), 69, this.frame * 24, 72, 25, 25);
                        g.drawPixmapRegion(Assets.enemyTankFrames.get(0), (i * 28) + 100 + (i * 24), 164, this.frame * 24, 72, 25, 25);
                        g.drawPixmapRegion(Assets.enemyBottomRowFrames.get(0), (i * 28) + 100 + (i * 24), 258, this.frame * 24, 72, 25, 25);
                    } else {
                        g.drawPixmapRegion(Assets.enemyTopRowFrames.get(i), (i * 28) + 100 + (i * 24), 69, this.frame * 24, 72, 25, 25);
                        g.drawPixmapRegion(Assets.enemyTankFrames.get(i), (i * 28) + 100 + (i * 24), 164, this.frame * 24, 72, 25, 25);
                        g.drawPixmapRegion(Assets.enemyBottomRowFrames.get(i), (i * 28) + 100 + (i * 24), 258, this.frame * 24, 72, 25, 25);
                    }
                } else if (this.frame == 0) {
                    g.drawPixmapRegion(Assets.altEnemyTopRowFrames.get(0), (i * 28) + 100 + (i * 24), 69, this.frame * 24, 72, 25, 25);
                    g.drawPixmapRegion(Assets.altEnemyMiddleRowFrames.get(0), (i * 28) + 100 + (i * 24), 164, this.frame * 24, 72, 25, 25);
                } else {
                    g.drawPixmapRegion(Assets.altEnemyTopRowFrames.get(i), (i * 28) + 100 + (i * 24), 69, this.frame * 24, 72, 25, 25);
                    g.drawPixmapRegion(Assets.altEnemyMiddleRowFrames.get(i), (i * 28) + 100 + (i * 24), 164, this.frame * 24, 72, 25, 25);
                }
            }
        } else {
            if (this.state == 3) {
                // stepFrame steps every 0.1 s, apart from frame, which flips every 0.05 s.
                this.stepTimer += deltaTime;
                if (this.stepTimer > 0.1f) {
                    if (this.stepFrame == 2) {
                        this.stepFrame = 0;
                    } else {
                        this.stepFrame++;
                    }
                    this.stepTimer = 0.0f;
                }
                this.frameTimer += deltaTime;
                if (this.frameTimer > 0.05f) {
                    if (this.frame == 0) {
                        this.frame = 1;
                    } else {
                        this.frame = 0;
                    }
                    this.frameTimer = 0.0f;
                }
                Pixmap leftLabel;
                Pixmap rightLabel;
                // Each stage picks its background and the pair of labels drawn above the left and
                // right columns.
                if (this.stage == 1) {
                    g.drawPixmap(Assets.tab3Stage1Background, 0, 0);
                    leftLabel = Assets.popupLevel6;
                    rightLabel = Assets.popupLevel2;
                } else if (this.stage == 2) {
                    g.drawPixmap(Assets.tab3Stage2Background, 0, 0);
                    leftLabel = Assets.popupLevel3;
                    rightLabel = Assets.popupLevel4;
                } else if (this.stage == 3) {
                    g.drawPixmap(Assets.tab3Stage3Background, 0, 0);
                    leftLabel = Assets.popupLevel0;
                    rightLabel = Assets.popupLevel1;
                } else if (this.stage == 4) {
                    g.drawPixmap(Assets.tab3Stage4Background, 0, 0);
                    leftLabel = Assets.popupLevel5;
                    rightLabel = Assets.popupLevel7;
                } else {
                    leftLabel = null;
                    rightLabel = null;
                }
                // These two sprites at x = 14 are drawn on every stage.
                g.drawPixmapRegion(Assets.tankFrames.get(0), 14, 140, this.frame * 24, 72, 25, 25);
                g.drawPixmapRegion(Assets.enemyTankFrames.get(0), 14, 254, this.frame * 24, 72, 25, 25);
                if (this.stage == 1) {
                    g.drawPixmapRegion(Assets.tankFrames.get(0), 147, 122, this.frame * 24, 72, 25, 25);
                    g.drawPixmapRegion(Assets.enemyTankFrames.get(0), 147, 234, this.frame * 24, 72, 25, 25);
                    // The 29×29 highlights sit 2 px up and to the left of the 25×25 sprites at
                    // 147,122 and 147,234, framing them. Source x 0 and 56 pick two different
                    // frames from the highlight sheet.
                    g.drawPixmapRegion(Assets.highlight, 145, 120, 0, 0, 29, 29);
                    g.drawPixmapRegion(Assets.highlight, 145, 232, 56, 0, 29, 29);
                } else {
                    if (this.stage == 2) {
                        // Stage 2 loops animFrame through 0 to 12, one step per 0.1 s, which makes
                        // a 1.3 s cycle.
                        this.animTimer += deltaTime;
                        if (this.animTimer > 0.1f) {
                            if (this.animFrame != 12) {
                                this.animFrame++;
                            } else {
                                this.animFrame = 0;
                            }
                            this.animTimer = 0.0f;
                        }
                        // The left column stays still. The top sprite always uses source column
                        // 24, and the bottom one is drawn only while frame is 1, so it blinks.
                        g.drawPixmapRegion(Assets.enemyTankFrames.get(0), 147, 122, 24, 72, 25, 25);
                        if (this.frame == 1) {
                            g.drawPixmapRegion(Assets.tankFrames.get(0), 147, 234, 24, 72, 25, 25);
                        }
                        // Steps 0 to 6 show the right-hand tanks. Steps 7 to 12 replace them with
                        // explosion frames 0 to 5, cut at (animFrame − 7) × 48. Each 49 px frame
                        // is placed 12 px up and to the left of the tank's spot (362 − 350), which
                        // centres it on the 25 px sprite.
                        if (this.animFrame < 7) {
                            g.drawPixmapRegion(Assets.enemyTankFrames.get(0), 362, 122, this.frame * 24, 72, 25, 25);
                            g.drawPixmapRegion(Assets.tankFrames.get(0), 362, 234, this.frame * 24, 72, 25, 25);
                        } else {
                            g.drawPixmapRegion(Assets.explosion, 350, 110, (this.animFrame - 7) * 48, 0, 49, 49);
                            g.drawPixmapRegion(Assets.explosion, 350, 222, (this.animFrame - 7) * 48, 0, 49, 49);
                        }
                    } else {
                        if (this.stage == 3) {
                            // Stage 3 loops animFrame through 0 to 70 every 0.05 s, about 3.55 s
                            // per cycle.
                            this.animTimer += deltaTime;
                            if (this.animTimer > 0.05f) {
                                if (this.animFrame != 70) {
                                    this.animFrame++;
                                } else {
                                    this.animFrame = 0;
                                }
                                this.animTimer = 0.0f;
                            }
                            g.drawPixmapRegion(Assets.tankFrames.get(0), 147, 122, this.frame * 24, 72, 25, 25);
                            g.drawPixmapRegion(Assets.shieldEffect, 147, 122, this.frame * 24, 0, 25, 25);
                            // The right top tank changes look during the cycle: list item 0 for
                            // steps 0–22, item 1 for 23–45 and item 2 for 46–70.
                            if (this.animFrame < 23) {
                                g.drawPixmapRegion(Assets.tankFrames.get(0), 362, 122, this.frame * 24, 72, 25, 25);
                            } else if (this.animFrame < 46) {
                                g.drawPixmapRegion(Assets.tankFrames.get(1), 362, 122, this.frame * 24, 72, 25, 25);
                            } else {
                                g.drawPixmapRegion(Assets.tankFrames.get(2), 362, 122, this.frame * 24, 72, 25, 25);
                            }
                            // Before step 30 both bottom enemies use item 0. From step 30 on, odd
                            // steps swap in item 3, so they flicker every 0.05 s: step 31 shows
                            // item 3 and step 32 shows item 0.
                            if (this.animFrame < 30 || this.animFrame % 2 == 0) {
                                g.drawPixmapRegion(Assets.enemyTankFrames.get(0), 147, 234, this.frame * 24, 72, 25, 25);
                                g.drawPixmapRegion(Assets.enemyTankFrames.get(0), 362, 234, this.frame * 24, 72, 25, 25);
                            } else {
                                g.drawPixmapRegion(Assets.enemyTankFrames.get(3), 147, 234, this.frame * 24, 72, 25, 25);
                                g.drawPixmapRegion(Assets.enemyTankFrames.get(3), 362, 234, this.frame * 24, 72, 25, 25);
                            }
                        } else if (this.stage == 4) {
                            // Stage 4 loops animFrame through 0 to 9 every 0.2 s, a 2 s cycle
                            // split into halves at step 5.
                            this.animTimer += deltaTime;
                            if (this.animTimer > 0.2f) {
                                if (this.animFrame != 9) {
                                    this.animFrame++;
                                } else {
                                    this.animFrame = 0;
                                }
                                this.animTimer = 0.0f;
                            }
                            if (this.animFrame < 5) {
                                g.drawPixmapRegion(Assets.tankFrames.get(0), 147, 122, this.frame * 24, 72, 25, 25);
                            } else {
                                g.drawPixmapRegion(Assets.tankFrames.get(2), 147, 122, this.frame * 24, 72, 25, 25);
                            }
                            if (this.animFrame < 5) {
                                g.drawPixmapRegion(Assets.enemyTankFrames.get(0), 147, 234, this.frame * 24, 72, 25, 25);
                                g.drawPixmapRegion(Assets.enemyTankFrames.get(0), 362, 234, this.frame * 24, 72, 25, 25);
                            } else if (this.frame == 0) {
                                g.drawPixmapRegion(Assets.altEnemyMiddleRowFrames.get(0), 147, 234, this.frame * 24, 72, 25, 25);
                                g.drawPixmapRegion(Assets.enemyTankFrames.get(0), 362, 234, this.frame * 24, 72, 25, 25);
                            } else {
                                g.drawPixmapRegion(Assets.altEnemyMiddleRowFrames.get(3), 147, 234, this.frame * 24, 72, 25, 25);
                                g.drawPixmapRegion(Assets.enemyTankFrames.get(2), 362, 234, this.frame * 24, 72, 25, 25);
                            }
                            // animFrame × 16 uses the same 16 px stride that ResultScreen uses to
                            // pick digit d, so this glyph counts 0 to 9 along with the step.
                            g.drawPixmapRegion(Assets.digitSheet, 380, 126, this.animFrame * 16, 0, 17, 17);
                        }
                    }
                }
                // leftLabel and rightLabel are the stage labels picked above.
                if (this.stepFrame != 0) {
                    // The labels sit above the left column at x = 147 and the right column at x =
                    // 356.
                    g.drawPixmap(leftLabel, 147, 62);
                    g.drawPixmap(rightLabel, 356, 62);
                }
            } else {
                if (this.state == 4) {
                    // Tabs 4 and 6 are single still pages; tab 5 shows the page chosen by toggle3.
                    g.drawPixmap(Assets.tab4Background, 0, 0);
                } else if (this.state == 5) {
                    if (this.toggle3 == 1) {
                        g.drawPixmap(Assets.tab5Page1Background, 0, 0);
                    } else {
                        g.drawPixmap(Assets.tab5Page2Background, 0, 0);
                    }
                } else if (this.state == 6) {
                    g.drawPixmap(Assets.tab6Background, 0, 0);
                }
            }
        }
        // The back button is drawn after every tab. The back highlight (arrowSide 2) is then drawn
        // over it at the same 10,270, from source x 55 of the arrow sheet; the next highlight uses
        // source x 0.
        g.drawPixmap(Assets.backButton, 10, 270);
        if (this.arrowSide == 1) {
            g.drawPixmapRegion(Assets.arrowButtons, 420, 270, 0, 0, 56, 51);
        } else if (this.arrowSide == 2) {
            g.drawPixmapRegion(Assets.arrowButtons, 10, 270, 55, 0, 56, 51);
        }
    }

    @Override
    public void dispose() {
    }
}
