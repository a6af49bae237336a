/*
 * Calls HomeScreen's SDK-facing callbacks directly and checks what each one visibly does. Rating
 * starts a VIEW intent for the game's market page, and show-more toasts a connection failure. Ad
 * calls are counted through "BaseMsg" log lines, and onExit asks for confirmation in a dialog.
 */
package com.lantetia.game.tkwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.pelvalio.ironman.tank.battles.HomeScreen;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The SDK's callbacks, called as the SDK calls them. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	static int ads() {
		// Each ad shown logs one line under the tag BaseMsg, so the size of this list counts ad
		// calls.
		return ShadowLog.getLogsForTag("BaseMsg").size();
	}

	@Test
	public void callbacksDoWhatHomeScreenSays() {
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

		home.onRate();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.pelvalio.ironman.tank.battles", intent.getDataString());

		home.onShowMore();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Connect server fail!!!", ShadowToast.getTextOfLatestToast());

		int before = ads();
		for (int i = 0; i < 4; i++)
			home.onShowBanner();
		for (int i = 0; i < 8; i++)
			home.onHideBanner();
		home.onGameOver();
		home.onGameNextLevel();
		home.onGameResume();
		home.onShare();
		home.onShowBanner(1);
		home.onShowAd("x");
		// the menu's banner call at start was the first; these make calls 2..5 and hides 1..8
		assertEquals(before + 2 + 2 + 4, ads());

		before = ads();
		// Forty pause callbacks log more than none and fewer than forty ad lines, so only some
		// pauses show an ad.
		for (int i = 0; i < 40; i++)
			home.onGamePause();
		assertTrue(ads() > before && ads() < before + 40);

		home.onExit();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are You Want Exit Game ?", shadowOf(dialog).getTitle().toString());
		// The negative button leaves the activity running. A second onExit answered with the
		// positive button finishes it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!home.isFinishing());
		home.onExit();
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}
}
