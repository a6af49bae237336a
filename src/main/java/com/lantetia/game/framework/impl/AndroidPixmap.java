package com.lantetia.game.framework.impl;

import android.graphics.Bitmap;

import com.lantetia.game.framework.Command;

/**
 * An image decoded from the assets.
 */
public class AndroidPixmap implements Command {
	final Bitmap bitmap;

	AndroidPixmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
