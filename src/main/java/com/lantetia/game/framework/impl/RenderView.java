/*
 * Each time the view is invalidated, it draws the shared 480x320 buffer scaled to the view's
 * current size. The game loop invalidates it after every present.
 */
package com.lantetia.game.framework.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * Shows the frame buffer stretched over the whole view.
 */
public class RenderView extends View {
	final Bitmap frameBuffer;
	final Rect dstRect = new Rect();

	public RenderView(Context context, Bitmap frameBuffer) {
		super(context);
		this.frameBuffer = frameBuffer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		dstRect.set(0, 0, getWidth(), getHeight());
		canvas.drawBitmap(frameBuffer, null, dstRect, null);
	}
}
