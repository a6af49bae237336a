package com.lantetia.game.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads the game's assets and its files in the app's private storage.
 */
public interface FileIO {
	String readAsset(String fileName) throws IOException;

	InputStream openInput(String fileName) throws IOException;

	OutputStream openOutput(String fileName) throws IOException;
}
