/*
 * Runs the real game through Robolectric. start() builds the HomeScreen activity, and each test
 * either taps Start on its menu or, through play(), installs a level 1 GameScreen directly with a
 * seeded Random and frozen enemies. Time moves only when idle advances the main looper, so each
 * idle call lets the game loop run for that many milliseconds. Touches and back keys are
 * dispatched at raw view coordinates. State is read back from the screen's BattleField in
 * s.player.
 */
package com.lantetia.game.tkwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.pelvalio.ironman.tank.battles.HomeScreen;

import java.time.Duration;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Level 1 (map1.map) played through the game's loop, touches and keys.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
	Tank1990Game a;
	GameScreen s;

	@Before
	public void start() {
		// These static settings are fixed before the activity starts, so every test begins with
		// the same options. The pause test later toggles firstOption through the screen.
		SaveManager.controlSize = 1;
		SaveManager.difficulty = 0;
		SaveManager.firstOption = true;
		SaveManager.fourthOption = true;
		a = Robolectric.buildActivity(HomeScreen.class).setup().get();
		// 50 ms lets the menu screen come up before a test taps it.
		idle(50);
	}

	void idle(long ms) {
		// Advances the main looper's clock by ms and runs whatever the game has queued on it
		// within that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void touch(int action, int x, int y) {
		// Down time and event time are both 0, and the coordinates go to renderView unscaled.
		a.renderView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// The press is held for 34 ms before the release, and the method waits another 34 ms
		// afterwards.
		idle(34);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(34);
	}

	void back() {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(34);
	}

	// level 1 with the enemies held still and the tank spawned
	PlayerTank play() {
		// The Random and the freeze are set after setScreen but before any idle, so the first game
		// update already uses them. One second of idling lets the tank's spawn finish, and the
		// next test asserts mode 0 right after.
		s = new GameScreen(a, 1, null, null, 0, false);
		a.setScreen(s, false, false);
		s.player.random = new Random(1);
		s.player.enemiesFrozen = true;
		idle(1000);
		return s.player.playerTanks[0];
	}

	@Test
	public void startPlaysLevel1WithAShieldedTankAndEnemiesComing() {
		tap(130, 110);
		s = (GameScreen) a.screen;
		BattleField f = s.player;
		f.random = new Random(2);
		// Each of the 676 characters of labels[0] is a digit equal to the type of the tile at row
		// i / 26, column i % 26.
		String map = Assets.labels[0];
		for (int i = 0; i < 676; i++)
			assertEquals(map.charAt(i) - '0', f.tiles[i / 26][i % 26].type);
		assertSame(f.tiles[24][12], f.base);
		PlayerTank t = f.playerTanks[0];
		assertEquals(8, t.posX, 0);
		assertEquals(24, t.posY, 0);
		assertNotEquals(0, t.mode);
		assertEquals(1, f.playerTanks[1].stage);

		// After 200 ms four enemies are out, taking the count from 20 to 16, all on row 0 at
		// multiples of 12.
		idle(200);
		assertEquals(16, f.enemiesRemaining);
		for (EnemyTank e : f.enemyTanks) {
			assertEquals(0, e.posY, 0);
			assertEquals(0, e.posX % 12, 0);
		}
		// the side panel shows 16 enemy icons: the 16th is drawn, the 17th is not
		assertNotEquals(a.frameBuffer.getPixel(430, 88), a.frameBuffer.getPixel(446, 88));
		// One second in, the spawn has ended (mode 0) and the tank is shielded. After four more
		// seconds enemies have moved and fired, and the shield is gone.
		idle(800);
		assertEquals(0, t.mode);
		assertEquals(1, t.shield);

		boolean moved = false, fired = false;
		for (int i = 0; i < 40; i++) {
			idle(100);
			for (int j = 0; j < 4; j++) {
				moved |= f.enemyTanks[j] != null && f.enemyTanks[j].posY > 0;
				fired |= f.enemyShells[j] != null;
			}
		}
		assertTrue(moved);
		assertTrue(fired);
		assertEquals(0, t.shield);
	}

	@Test
	public void dpadTurnsThenMovesATileAndFireShootsOneShell() {
		PlayerTank t = play();
		assertEquals(0, t.mode);
		// Holding the dpad at (10,254) turns the tank to direction 2 within 34 ms without moving
		// it. Once released, the tank finishes one tile, going from x 8 to 7.
		touch(MotionEvent.ACTION_DOWN, 10, 254);
		idle(34);
		assertEquals(2, t.direction);
		assertEquals(8, t.posX, 0);
		idle(50);
		touch(MotionEvent.ACTION_UP, 10, 254);
		idle(400);
		assertEquals(7, t.posX, 0);

		// Releasing and pressing fire again while the first shell is still flying adds no second
		// shell.
		touch(MotionEvent.ACTION_DOWN, 450, 270);
		idle(17);
		touch(MotionEvent.ACTION_UP, 450, 270);
		touch(MotionEvent.ACTION_DOWN, 450, 270);
		idle(17);
		assertNotNull(s.player.playerShells[0]);
		assertNull(s.player.playerShells[1]);
		assertEquals(0, s.player.playerShells[0].power);
		touch(MotionEvent.ACTION_UP, 450, 270);

		// held right: through the gap, then the base's brick wall at column 11 stops it
		touch(MotionEvent.ACTION_DOWN, 120, 254);
		idle(1000);
		touch(MotionEvent.ACTION_UP, 120, 254);
		idle(300);
		assertEquals(4, t.direction);
		// Two tiles wide, the tank at x 9 fills columns 9-10, right against the brick in column
		// 11.
		assertEquals(9, t.posX, 0);
		assertEquals(24, t.posY, 0);
	}

	@Test
	public void shotsThroughTheBaseWallEndTheGame() {
		PlayerTank t = play();
		t.direction = 4;
		// Facing +x from (8,24), each shot hits the brick column 11 in front of the base. The
		// first halves both bricks into type 14, and the second clears them. The third reaches the
		// base.
		tap(450, 270);
		idle(300);
		assertEquals(14, s.player.tiles[24][11].type);
		assertEquals(14, s.player.tiles[25][11].type);
		tap(450, 270);
		idle(300);
		assertEquals(0, s.player.tiles[24][11].type);
		assertEquals(0, s.player.baseDestroyed);
		tap(450, 270);
		idle(600);
		assertEquals(8, s.player.base.type);
		assertEquals(ScreenState.GameOver, s.state);
		// slideY starts below 320 and reaches 144 within a second. About 2.1 s later the
		// NextLevelScreen replaces this screen.
		assertTrue(s.slideY < 320);
		idle(1000);
		assertEquals(144, s.slideY);
		assertSame(s, a.screen);
		idle(2100);
		assertTrue(a.screen instanceof NextLevelScreen);
	}

	@Test
	public void enemyHitExplodesAndScoresByTier() {
		PlayerTank t = play();
		t.direction = 2;
		// A tier-2 enemy at (3,24) sits to the left of the tank, which faces direction 2. The kill
		// scores 100 * (2 + 1) = 300 and counts in kills1[2].
		EnemyTank e = new EnemyTank(0, 3, 2, 0.25, 3, 24);
		e.carrier = 0;
		s.player.enemyTanks[0] = e;
		tap(450, 270);
		idle(200);
		assertTrue(e.destroyed > 0);
		assertEquals(300, s.player.score1);
		assertEquals(1, s.player.kills1[2]);
		idle(300);
		// 300 ms later the slot no longer holds e, and the player's stage is still 0.
		assertNotSame(e, s.player.enemyTanks[0]);
		assertEquals(0, t.stage);
	}

	@Test
	public void enemyShellCostsALifeAndTheLastOneEndsTheGame() {
		PlayerTank t = play();
		t.shield = 0;
		// A shell at (2,24) moving +x runs into the unshielded tank at (8,24).
		s.player.enemyShells[0] = new Shell(2, 24, 4, 0.75, 0);
		idle(600);
		PlayerTank next = s.player.playerTanks[0];
		// The hit replaces the tank object with a new one that has health 1 and starts back at x
		// 8. The screen stays Running.
		assertNotSame(t, next);
		assertEquals(1, next.health);
		assertEquals(8, next.posX, 0);
		assertEquals(ScreenState.Running, s.state);

		idle(1000);
		next.shield = 0;
		// With health 0 and no shield, the next hit sets gameOver, and the screen switches to the
		// GameOver state.
		next.health = 0;
		s.player.enemyShells[0] = new Shell(2, 24, 4, 0.75, 0);
		idle(600);
		assertTrue(s.player.gameOver);
		assertEquals(ScreenState.GameOver, s.state);
	}

	@Test
	public void pauseButtonAndBackKeyPauseAndThePauseScreenWorks() {
		PlayerTank t = play();
		// (25,49) is the pause button. While paused, holding the dpad leaves the tank at x 8.
		// (190,185) resumes the game.
		tap(25, 49);
		assertEquals(ScreenState.Paused, s.state);
		touch(MotionEvent.ACTION_DOWN, 10, 254);
		idle(500);
		assertEquals(8, t.posX, 0);
		touch(MotionEvent.ACTION_UP, 10, 254);
		tap(190, 185);
		assertEquals(ScreenState.Running, s.state);

		// Each back key press toggles between Paused and Running.
		back();
		assertEquals(ScreenState.Paused, s.state);
		back();
		assertEquals(ScreenState.Running, s.state);

		back();
		// On the pause screen, (290,185) toggles firstOption each tap without leaving the pause.
		// (240,185) exits to the menu.
		tap(290, 185);
		assertFalse(SaveManager.firstOption);
		tap(290, 185);
		assertTrue(SaveManager.firstOption);
		assertEquals(ScreenState.Paused, s.state);
		tap(240, 185);
		assertTrue(a.screen instanceof MenuScreen2);
	}
}
