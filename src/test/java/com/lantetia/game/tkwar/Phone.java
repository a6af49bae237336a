/*
 * Runs a text script against the live HomeScreen activity in Robolectric, so the game can be
 * driven and captured without a device. Each line is split on whitespace. Blank lines and lines
 * starting with # are skipped, and any other line is echoed and then dispatched on its first word.
 * Touch commands scale the frame coordinates to the render view's real size. After every command,
 * a toast count tracks any new toast and prints its text.
 */
package com.lantetia.game.tkwar;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.pelvalio.ironman.tank.battles.HomeScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the phone's part: runs HomeScreen and follows the script named by -Dscript=FILE, one
 * command a line, coordinates in the game's 480x320 frame:
 * put NAME FILE, start, stop, tap X Y, down X Y, up X Y, back, wait SECONDS, shot NAME
 * (writes target/phone/NAME.png). Run with: mvn -q test -Dtest=Phone -Dscript=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
	/**
	 * The controller is set by start. The stop, back, shot, tap, down and up commands all use it,
	 * so a script must start before any of them.
	 */
	ActivityController<HomeScreen> controller;

	@Test
	public void run() throws Exception {
		// Robolectric's log goes to standard output, so the app's log lines appear between the
		// echoed commands.
		ShadowLog.stream = System.out;
		List<String> lines = Files.readAllLines(Paths.get(System.getProperty("script")));
		int toasts = 0;
		for (String line : lines) {
			// A blank line splits to a single empty word, which the next check skips.
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#"))
				continue;
			System.out.println("> " + line.trim());
			switch (w[0]) {
			case "put":
				// put places a host file into the app's files directory under NAME, replacing any
				// earlier copy.
				Files.copy(Paths.get(w[2]), new File(RuntimeEnvironment.getApplication().getFilesDir(), w[1]).toPath(),
						java.nio.file.StandardCopyOption.REPLACE_EXISTING);
				break;
			case "start":
				controller = Robolectric.buildActivity(HomeScreen.class).setup();
				break;
			case "stop":
				// stop runs pause, stop and destroy in that order. A later start builds a fresh
				// activity.
				controller.pause().stop().destroy();
				break;
			case "tap":
				touch(MotionEvent.ACTION_DOWN, w);
				// The press is held 34 ms of looper time before the release.
				idle(0.034);
				touch(MotionEvent.ACTION_UP, w);
				break;
			case "down":
				touch(MotionEvent.ACTION_DOWN, w);
				break;
			case "up":
				touch(MotionEvent.ACTION_UP, w);
				break;
			case "back":
				controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				break;
			case "wait":
				// Fractional seconds work; idle truncates them to whole milliseconds.
				idle(Double.parseDouble(w[1]));
				break;
			case "shot":
				File file = new File("target/phone/" + w[1] + ".png");
				// mkdirs creates target/phone when it is missing.
				file.getParentFile().mkdirs();
				try (FileOutputStream out = new FileOutputStream(file)) {
					((Tank1990Game) controller.get()).frameBuffer.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				break;
			default:
				throw new IllegalArgumentException("unknown command: " + line);
			}
			// The stored count makes each new toast print once. If several toasts appear within
			// one command, only the latest text is printed.
			if (ShadowToast.shownToastCount() > toasts) {
				toasts = ShadowToast.shownToastCount();
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
	}

	private void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	private void touch(int action, String[] w) {
		android.view.View view = ((Tank1990Game) controller.get()).renderView;
		// Script coordinates are in the 480x320 frame. On a 960-wide view, x 240 becomes 480.
		float x = Float.parseFloat(w[1]) * view.getWidth() / 480;
		float y = Float.parseFloat(w[2]) * view.getHeight() / 320;
		// Unlike the tests' fixed 0 timestamps, events carry the current uptime.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}
}
