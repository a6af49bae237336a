/*
 * Moves through the menu screens with real touches on the HomeScreen activity. start() builds the
 * activity and idles 50 ms. tap() sends a down and an up at raw view coordinates, then idles so a
 * frame reads both. The tests cover the help screen's tabs and pages, the results screen, and
 * back-key handling. They also feed AndroidInput's touch scaling on a bare View and check that
 * settings saved to a file are loaded when the activity starts.
 */
package com.lantetia.game.tkwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.lantetia.game.framework.TouchEvent;
import com.lantetia.game.framework.impl.AndroidFileIO;
import com.lantetia.game.framework.impl.AndroidInput;
import com.pelvalio.ironman.tank.battles.HomeScreen;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	Tank1990Game game;

	void start() {
		game = Robolectric.buildActivity(HomeScreen.class).setup().get();
		idle();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	void tap(int x, int y) {
		// Down and up are queued together with no pause between them. The idle that follows is the
		// first chance for the screen to read them.
		game.renderView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		game.renderView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	@Test
	public void startReachesTheMenu() {
		start();
		assertTrue(game.screen instanceof MenuScreen2);
		// the menu art is drawn: the START button is not the colour of the background around it
		assertNotEquals(game.frameBuffer.getPixel(10, 10), game.frameBuffer.getPixel(130, 110));
		// Once loading is done, Assets.labels holds 100 strings. GameScreenTest reads labels[0] as
		// level 1's map.
		assertEquals(100, Assets.labels.length);
	}

	@Test
	public void helpStepsThroughTabsAndPagesAndBacksOut() {
		start();
		// (350,110) opens the help screen. The first tap on (450,300) sets toggle1 to 2.
		tap(350, 110);
		LevelSelectScreen help = (LevelSelectScreen) game.screen;
		tap(450, 300);
		assertEquals(2, help.toggle1);
		int[] tabX = { 30, 100, 160, 240, 330, 430 };
		// Tabs along y 17 set state to 1 through 6, from left to right.
		for (int tab = 0; tab < 6; tab++) {
			tap(tabX[tab], 17);
			assertEquals(tab + 1, help.state);
		}
		// On the third tab, (450,300) steps the page from 2 up to 4 and then wraps to 1. (20,300)
		// returns to the menu.
		tap(160, 17);
		for (int stage = 2; stage <= 4; stage++) {
			tap(450, 300);
			assertEquals(stage, help.stage);
		}
		tap(450, 300);
		assertEquals(1, help.stage);
		tap(20, 300);
		assertTrue(game.screen instanceof MenuScreen2);
	}

	@Test
	public void resultsRightButtonOpensMoreAndBackReturns() {
		start();
		tap(350, 160);
		assertTrue(game.screen instanceof ResultScreen);
		tap(440, 300);
		// (440,300) on the results screen shows the same toast as HomeScreen's onShowMore.
		assertEquals("Connect server fail!!!", ShadowToast.getTextOfLatestToast());
		tap(40, 300);
		assertTrue(game.screen instanceof MenuScreen2);
	}

	@Test
	public void touchesAreScaledToTheFrameAndBackKeyReachesTheScreen() {
		View view = new View(RuntimeEnvironment.getApplication());
		view.layout(0, 0, 960, 640);
		// The view is 960x640 and the frame is 480x320, so each coordinate is halved. A down at
		// (480,320) arrives as (240,160).
		AndroidInput input = new AndroidInput(view, 480, 320);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 480, 320, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 60, 0));
		List<TouchEvent> touches = input.getTouchEvents();
		assertEquals(2, touches.size());
		assertEquals(240, touches.get(0).x);
		assertEquals(160, touches.get(0).y);
		// The down is type 0 and the move is type 2.
		assertEquals(0, touches.get(0).type);
		assertEquals(2, touches.get(1).type);
		// Reading the events empties the buffer, so a second read returns nothing.
		assertEquals(0, input.getTouchEvents().size());

		start();
		tap(350, 110);
		assertTrue(game.screen instanceof LevelSelectScreen);
		// Both halves of the back key are consumed (dispatch returns true). The help screen
		// returns to the menu and the activity does not finish.
		assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		idle();
		assertTrue(game.screen instanceof MenuScreen2);
		assertTrue(!game.isFinishing());
	}

	@Test
	public void settingsAreLoadedAtStart() {
		SaveManager.difficulty = 2;
		SaveManager.controlSize = 0;
		SaveManager.fourthOption = false;
		// The settings are written to the file and then the statics are changed. Only a load at
		// start can bring the saved values back.
		SaveManager.saveSettings(new AndroidFileIO(RuntimeEnvironment.getApplication()));
		SaveManager.difficulty = 0;
		SaveManager.controlSize = 1;
		SaveManager.fourthOption = true;
		start();
		assertEquals(2, SaveManager.difficulty);
		assertEquals(0, SaveManager.controlSize);
		assertTrue(!SaveManager.fourthOption);
		// The defaults are restored so later tests in the run start from the usual settings.
		SaveManager.difficulty = 0;
		SaveManager.controlSize = 1;
		SaveManager.fourthOption = true;
	}
}
