/*
 * Decodes asset images into AndroidPixmaps in the requested pixel format and draws them, whole or
 * in part, through a Canvas wrapped around the frame buffer. Width and height report that buffer's
 * size. Drawing only changes the bitmap; RenderView is given the same bitmap to show.
 */
package com.lantetia.game.framework.impl;

import java.io.IOException;
import java.io.InputStream;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.lantetia.game.framework.Graphics;
import com.lantetia.game.framework.Pixmap;
import com.lantetia.game.framework.PixmapFormat;

/**
 * Draws asset images into the frame buffer.
 */
public class AndroidGraphics implements Graphics {
	final AssetManager assets;
	final Bitmap frameBuffer;
	final Canvas canvas;
	/**
	 * Reused by every drawPixmapRegion call instead of allocating two rects per draw.
	 */
	final Rect srcRect = new Rect();
	final Rect dstRect = new Rect();

	public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
		this.assets = assets;
		this.frameBuffer = frameBuffer;
		this.canvas = new Canvas(frameBuffer);
	}

	@Override
	public Pixmap newPixmap(String fileName, PixmapFormat format) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Any other value, null included, falls back to ARGB_8888.
		if (format == PixmapFormat.RGB565)
			options.inPreferredConfig = Bitmap.Config.RGB_565;
		else if (format == PixmapFormat.ARGB4444)
			options.inPreferredConfig = Bitmap.Config.ARGB_4444;
		else
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		try (InputStream in = assets.open(fileName)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			// decodeStream returns null rather than throwing when the data cannot be decoded as an
			// image.
			if (bitmap == null)
				throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
			return new AndroidPixmap(bitmap);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'", e);
		}
	}

	@Override
	public void drawPixmap(Pixmap pixmap, int x, int y) {
		// A Pixmap that is not an AndroidPixmap throws ClassCastException; a null one throws
		// NullPointerException.
		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, null);
	}

	@Override
	public void drawPixmapRegion(Pixmap pixmap, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight) {
		srcRect.set(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
		// The destination is the same size as the source, so regions are copied unscaled; srcX 32
		// with width 16 copies columns 32 to 47 into x to x+15.
		dstRect.set(x, y, x + srcWidth, y + srcHeight);
		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, srcRect, dstRect, null);
	}

	@Override
	public int getWidth() {
		return frameBuffer.getWidth();
	}

	@Override
	public int getHeight() {
		return frameBuffer.getHeight();
	}
}
