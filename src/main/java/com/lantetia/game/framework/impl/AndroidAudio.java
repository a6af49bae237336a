/*
 * Opens each asset's file descriptor and hands it to one shared SoundPool to load. The returned id
 * is wrapped in an AndroidSound. A missing asset becomes a RuntimeException.
 */
package com.lantetia.game.framework.impl;

import java.io.IOException;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.lantetia.game.framework.Audio;
import com.lantetia.game.framework.Sound;

/**
 * Loads asset sounds into one SoundPool.
 */
public class AndroidAudio implements Audio {
	final AssetManager assets;
	/**
	 * Up to 20 streams play at once, on the music stream.
	 */
	final SoundPool soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);

	public AndroidAudio(AssetManager assets) {
		this.assets = assets;
	}

	@Override
	public Sound newSound(String fileName) {
		try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
			return new AndroidSound(soundPool, soundPool.load(descriptor, 1));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
	}
}
