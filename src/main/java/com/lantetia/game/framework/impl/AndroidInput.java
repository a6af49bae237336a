/*
 * Listener callbacks append to two lists, and each getter hands back its list and replaces it with
 * a fresh one. Each event is therefore returned once, to the first caller after it arrived. In
 * this program the listeners and the game loop both run on the main thread.
 */
package com.lantetia.game.framework.impl;

import java.util.ArrayList;
import java.util.List;

import android.view.MotionEvent;
import android.view.View;

import com.lantetia.game.framework.Input;
import com.lantetia.game.framework.KeyEvent;
import com.lantetia.game.framework.TouchEvent;

/**
 * Collects the view's touches, scaled to the frame buffer, and its keys until the next frame asks
 * for them. The back key is consumed here, so only the screens act on it.
 */
public class AndroidInput implements Input, View.OnTouchListener, View.OnKeyListener {
	final int frameWidth, frameHeight;
	List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
	List<KeyEvent> keyEvents = new ArrayList<KeyEvent>();

	public AndroidInput(View view, int frameWidth, int frameHeight) {
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		view.setOnTouchListener(this);
		view.setOnKeyListener(this);
		// Without focus the view receives no key events.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TouchEvent touch = new TouchEvent();
		// A second finger's down or up counts as a plain down or up; any other action is consumed
		// without an event.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			touch.type = 0;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			touch.type = 1;
			break;
		case MotionEvent.ACTION_MOVE:
			touch.type = 2;
			break;
		default:
			return true;
		}
		// For ACTION_MOVE the action index is 0, so a move reports only the first pointer.
		int index = event.getActionIndex();
		// Scales view pixels to frame pixels: on a 960-wide view, x 480 becomes 480*480/960 = 240.
		touch.x = (int) (event.getX(index) * frameWidth / v.getWidth());
		touch.y = (int) (event.getY(index) * frameHeight / v.getHeight());
		touchEvents.add(touch);
		return true;
	}

	@Override
	public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
		// Returning false passes repeated-key batches on to the system without recording them.
		if (event.getAction() == android.view.KeyEvent.ACTION_MULTIPLE)
			return false;
		KeyEvent key = new KeyEvent();
		key.type = event.getAction() == android.view.KeyEvent.ACTION_DOWN ? 0 : 1;
		key.keyCode = keyCode;
		keyEvents.add(key);
		// Other keys are recorded but also left to the system.
		return keyCode == android.view.KeyEvent.KEYCODE_BACK;
	}

	@Override
	public List<TouchEvent> getTouchEvents() {
		List<TouchEvent> events = touchEvents;
		touchEvents = new ArrayList<TouchEvent>();
		return events;
	}

	@Override
	public List<KeyEvent> getKeyEvents() {
		List<KeyEvent> events = keyEvents;
		keyEvents = new ArrayList<KeyEvent>();
		return events;
	}
}
