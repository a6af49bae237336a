/*
 * Reads bundled assets whole as text, and opens streams on files in the app's private storage
 * through the Context. Callers close the streams they are given.
 */
package com.lantetia.game.framework.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.content.Context;

import com.lantetia.game.framework.FileIO;

/**
 * Assets, and files in the app's private storage.
 */
public class AndroidFileIO implements FileIO {
	final Context context;

	public AndroidFileIO(Context context) {
		this.context = context;
	}

	@Override
	public String readAsset(String fileName) throws IOException {
		try (InputStream in = context.getAssets().open(fileName)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			// Decodes only after every byte is read, so a multi-byte UTF-8 character split across
			// two chunks still decodes.
			return out.toString("UTF-8");
		}
	}

	@Override
	public InputStream openInput(String fileName) throws IOException {
		return context.openFileInput(fileName);
	}

	@Override
	public OutputStream openOutput(String fileName) throws IOException {
		// MODE_PRIVATE replaces any existing file of that name.
		return context.openFileOutput(fileName, Context.MODE_PRIVATE);
	}
}
