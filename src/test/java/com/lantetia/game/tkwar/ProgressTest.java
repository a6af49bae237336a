/*
 * Covers what follows play: the statistics screen after a level, carrying state into the next
 * level, Continue from a saved game, records kept after game over, and the custom map list.
 * reset() puts SaveManager's static settings and records back to a known state before each test.
 * tap() scales 480x320 frame coordinates to the render view's size. assertNumber checks drawn
 * digits pixel by pixel against number_white.png.
 */
package com.lantetia.game.tkwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.pelvalio.ironman.tank.battles.HomeScreen;

import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Level end, statistics, next level, saved game, records and the custom map list. */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {
	ActivityController<HomeScreen> controller;
	Tank1990Game a;

	@Before
	public void reset() {
		SaveManager.difficulty = 0;
		SaveManager.controlSize = 1;
		// The chained assignment sets all three records to 1.
		SaveManager.maxLevel = SaveManager.maxScore = SaveManager.maxKills = 1;
		SaveManager.bestLevels = new int[3];
		SaveManager.bestScores = new int[3];
	}

	private void start() {
		controller = Robolectric.buildActivity(HomeScreen.class).setup();
		a = controller.get();
		idle(50);
	}

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void tap(int x, int y) {
		// These factors convert frame coordinates to view coordinates; they are 1 when the view is
		// 480x320.
		float sx = a.renderView.getWidth() / 480f, sy = a.renderView.getHeight() / 320f;
		a.renderView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x * sx, y * sy, 0));
		a.renderView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x * sx, y * sy, 0));
		idle(50);
	}

	// The frame is white exactly where digitSheet's cells for n are opaque, n's last digit at x right
	private void assertNumber(int right, int y, int n) throws Exception {
		// The sheet holds 16x16 digit cells side by side, and digit d starts at x d * 16. A pixel
		// with alpha above 127 counts as opaque.
		Bitmap sheet = BitmapFactory.decodeStream(a.getAssets().open("number_white.png"));
		String s = String.valueOf(n);
		for (int c = 0; c < s.length(); c++) {
			// For n = 1230 and right = 300, the digits 1, 2, 3 and 0 start at x 252, 268, 284 and
			// 300.
			int x = right - 16 * (s.length() - 1 - c), d = s.charAt(c) - '0';
			for (int i = 0; i < 16; i++)
				for (int j = 0; j < 16; j++)
					assertEquals(n + " at " + x + "," + y, Color.alpha(sheet.getPixel(d * 16 + i, j)) > 127,
							a.frameBuffer.getPixel(x + i, y + j) == Color.WHITE);
		}
	}

	@Test
	public void clearedLevelShowsStatisticsThenNextLevelIsPlayedAndContinued() throws Exception {
		start();
		tap(130, 110); // Start
		BattleField p = ((GameScreen) a.screen).player;
		// The score, kills by tier, five-way state of the tank and an empty field are forced in
		// place, so 2.5 s later the level counts as cleared.
		p.score1 = 1230;
		p.kills1[0] = 3;
		p.kills1[2] = 15;
		p.kills1[3] = 7;
		p.playerTanks[0].health = 4;
		p.playerTanks[0].level = 2;
		p.playerTanks[0].canCrossWater = true;
		p.enemiesRemaining = 0;
		Arrays.fill(p.enemyTanks, null);
		idle(2500);
		assertTrue(p.levelComplete);
		assertTrue(a.screen instanceof NextLevelScreen);
		// The statistics show level 1 at y 24, the four tier kill counts at y 72, 108, 144 and
		// 180, and the score at y 228. Each number ends at x 300.
		assertNumber(300, 24, 1);
		int[] kills = {3, 0, 15, 7};
		for (int i = 0; i < 4; i++)
			assertNumber(300, 72 + i * 36, kills[i]);
		assertNumber(300, 228, 1230);

		// Tapping the centre starts level 2. In round 1 the activity is destroyed and rebuilt, and
		// Continue at (130,160) must restore the same score, health, level and ship from the save.
		tap(240, 160);
		for (int round = 0; round < 2; round++) {
			if (round == 1) { // restart, then Continue
				controller.pause().stop().destroy();
				start();
				tap(130, 160);
			}
			GameScreen g = (GameScreen) a.screen;
			assertEquals(2, g.levelNumber);
			assertEquals(1230, g.player.score1);
			assertEquals(4, g.player.playerTanks[0].health);
			assertEquals(2, g.player.playerTanks[0].level);
			assertTrue(g.player.playerTanks[0].canCrossWater);
		}
	}

	@Test
	public void gameOverKeepsRecordsAndClearsTheSave() throws Exception {
		// Records are kept per difficulty, so index 1 is the one checked.
		SaveManager.difficulty = 1;
		start();
		BattleField saved = new BattleField(3);
		saved.score1 = 500;
		// A level 3 game with 500 points is saved, and Continue loads it.
		SaveManager.saveGame(a.getFileIO(), saved);
		tap(130, 160); // Continue
		BattleField p = ((GameScreen) a.screen).player;
		p.kills1[1] = 2;
		p.kills1[3] = 4;
		p.gameOver = true;
		// Game over shows the statistics after about 3.5 s. The next tap leads to the results
		// screen and removes the saved game.
		idle(3500);
		assertTrue(a.screen instanceof NextLevelScreen);
		tap(240, 160);
		assertTrue(a.screen instanceof ResultScreen);
		assertNull(SaveManager.loadGame(a.getFileIO()));
		// reset() clears the statics, so the records checked next must come from the settings
		// file. maxKills is the 2 + 4 = 6 kills of this game.
		reset();
		SaveManager.loadSettings(a.getFileIO());
		assertEquals(3, SaveManager.bestLevels[1]);
		assertEquals(500, SaveManager.bestScores[1]);
		assertEquals(3, SaveManager.maxLevel);
		assertEquals(500, SaveManager.maxScore);
		assertEquals(6, SaveManager.maxKills);
	}

	private static String map(int i) {
		// Each map is 676 '0's with base '9's at rows 24-25, columns 12-13 (24 * 26 + 12 = 636).
		// Cell 100 holds '1', '2' or '3' for i 0, 1 or 2, so the three maps differ.
		char[] m = new char[676];
		Arrays.fill(m, '0');
		m[24 * 26 + 12] = m[24 * 26 + 13] = m[25 * 26 + 12] = m[25 * 26 + 13] = '9';
		m[100] = (char) ('1' + i);
		return new String(m);
	}

	@Test
	public void mapListPlaysStepsDeletesAndGoesBack() throws Exception {
		// Maps are stored one per line in this file. Writing it before start lets the activity
		// load all three.
		try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput(".mymaptank1990", 0)) {
			out.write((map(0) + "\n" + map(1) + "\n" + map(2)).getBytes());
		}
		start();
		tap(130, 260); // Maps
		LoadLevelScreen s = (LoadLevelScreen) a.screen;
		assertEquals(map(0), s.map);
		// The list shows entry 1 of 3, with the numbers ending at x 200 and 280 on y 120.
		assertNumber(200, 120, 1);
		assertNumber(280, 120, 3);
		tap(182, 230); // Next
		assertEquals(map(1), ((LoadLevelScreen) a.screen).map);
		tap(298, 230); // Delete: the following map takes its place
		s = (LoadLevelScreen) a.screen;
		assertEquals(1, s.index);
		assertEquals(map(2), s.map);
		// Reloading from the file shows the delete was written out, leaving only maps 0 and 2.
		SaveManager.loadMap(a.getFileIO());
		assertEquals(Arrays.asList(map(0), map(2)), Assets.listCc);
		tap(298, 230); // Delete the last: wraps to the first
		s = (LoadLevelScreen) a.screen;
		assertEquals(0, s.index);
		assertEquals(map(0), s.map);
		tap(66, 230); // Play
		GameScreen g = (GameScreen) a.screen;
		assertEquals(map(0), g.levelName);
		assertEquals(0, g.mapIndex);
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(50);
		// Back pauses the game. The pause menu's exit at (240,185) returns to the map list rather
		// than to the main menu.
		tap(240, 185); // the pause menu's exit returns to the list
		assertTrue(a.screen instanceof LoadLevelScreen);
		tap(414, 230); // Back
		assertTrue(a.screen instanceof MenuScreen2);
		tap(130, 260);
		// Deleting the last remaining map leaves the list and empties the stored file.
		tap(298, 230); // Delete the only map
		assertTrue(a.screen instanceof MenuScreen2);
		SaveManager.loadMap(a.getFileIO());
		assertEquals(0, Assets.listCc.size());
	}
}
