/*
 * onCreate builds the frame buffer, the view and every framework service once, then starts on
 * LoadingScreen. onResume posts the loop and onPause removes it, so frames run only while the
 * activity is in front. The loop reads the screen field again for present, so a screen set during
 * update presents in the same frame, before its first update.
 */
package com.lantetia.game.tkwar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lantetia.game.framework.Audio;
import com.lantetia.game.framework.FileIO;
import com.lantetia.game.framework.Game;
import com.lantetia.game.framework.Graphics;
import com.lantetia.game.framework.Input;
import com.lantetia.game.framework.Screen;
import com.lantetia.game.framework.impl.AndroidAudio;
import com.lantetia.game.framework.impl.AndroidFileIO;
import com.lantetia.game.framework.impl.AndroidGraphics;
import com.lantetia.game.framework.impl.AndroidInput;
import com.lantetia.game.framework.impl.RenderView;

/**
 * The activity that runs the game: a 480x320 frame buffer shown by one view, and a loop on the
 * main thread's Handler that updates and presents the current screen about 60 times a second.
 * The banner, interstitial and menu hooks are answered by the activity that extends it.
 */
public abstract class Tank1990Game extends Activity implements Game {
	/**
	 * The single bitmap that AndroidGraphics draws into and RenderView displays.
	 */
	Bitmap frameBuffer;
	View renderView;
	Graphics graphics;
	Input input;
	FileIO fileIO;
	Audio audio;
	Screen screen;
	/**
	 * Tied to the main looper, so frames run on the UI thread along with input callbacks and view
	 * drawing.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	long lastFrame;
	final Runnable loop = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			// Seconds since the previous frame; 17 ms between runs gives 0.017. After onResume the
			// first frame measures from the reset there.
			float deltaTime = (now - lastFrame) / 1000.0f;
			lastFrame = now;
			screen.update(deltaTime);
			screen.present(deltaTime);
			renderView.invalidate();
			// The 16 ms delay counts from the end of this frame's work, so slow frames bring the
			// rate below 60.
			handler.postDelayed(this, 16);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A fixed size, and the same 480x320 that AndroidInput scales touches to.
		frameBuffer = Bitmap.createBitmap(480, 320, Bitmap.Config.RGB_565);
		renderView = new RenderView(this, frameBuffer);
		graphics = new AndroidGraphics(getAssets(), frameBuffer);
		fileIO = new AndroidFileIO(this);
		audio = new AndroidAudio(getAssets());
		input = new AndroidInput(renderView, 480, 320);
		screen = new LoadingScreen(this);
		setContentView(renderView);
	}

	@Override
	public void onResume() {
		super.onResume();
		screen.resume();
		// Resets the clock so the time spent paused doesn't arrive as one huge deltaTime.
		lastFrame = SystemClock.uptimeMillis();
		handler.post(loop);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removed before pausing, so no queued frame runs on a paused screen.
		handler.removeCallbacks(loop);
		screen.pause();
		// Disposes only when the activity is closing for good; a plain pause keeps the screen for
		// onResume.
		if (isFinishing())
			screen.dispose();
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public FileIO getFileIO() {
		return fileIO;
	}

	@Override
	public Graphics getGraphics() {
		return graphics;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	@Override
	public void setScreen(Screen screen, boolean banner, boolean interstitial) {
		// The old screen is paused and disposed before the new one resumes; a screen passed to
		// setScreen twice would be resumed a second time.
		this.screen.pause();
		this.screen.dispose();
		screen.resume();
		this.screen = screen;
		// The banner is shown only on request; nothing here hides it when the flag is false.
		if (banner)
			showBanner();
		if (interstitial)
			onShowInteristitial();
	}

	@Override
	public void hideBanner() {
		onHideBanner();
	}

	@Override
	public void showBanner() {
		onShowBanner();
	}

	@Override
	public void vibrate2(int milliseconds) {
		((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(milliseconds);
	}

	@Override
	public void openMainMenu() {
		// Delegates to the subclass's onShowMore.
		onShowMore();
	}

	public abstract void onShowBanner();

	public abstract void onHideBanner();

	public abstract void onShowMore();

	public abstract void onShowInteristitial();
}
