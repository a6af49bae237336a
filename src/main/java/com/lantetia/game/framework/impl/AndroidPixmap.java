package com.lantetia.game.framework.impl;

import android.graphics.Bitmap;

import com.lantetia.game.framework.Pixmap;

/**
 * An image decoded from the assets.
 */
public class AndroidPixmap implements Pixmap {
	final Bitmap bitmap;

	AndroidPixmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
