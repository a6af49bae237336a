/*
 * Plays one SoundPool id once, at equal left and right volume and normal rate.
 */
package com.lantetia.game.framework.impl;

import android.media.SoundPool;

import com.lantetia.game.framework.Sound;

public class AndroidSound implements Sound {
	final SoundPool soundPool;
	final int soundId;

	AndroidSound(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	@Override
	public void play(float volume) {
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}
}
