/*
 * Singleton that lazily creates one SoundPool and plays the check sound unless the
 * check_sound_disabled setting is true. The first play loads the resource, and because loading is
 * asynchronous, that immediate play may be silent, so SoundLoadListener plays it when loading
 * completes. release frees the pool and resets the id so the next play reloads the sound.
 */
package com.torbedex.lift.view.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.gohkd.lift.R;
import com.torbedex.lift.SettingsStore;

@SuppressWarnings("deprecation")
public class SoundManager {
	private static SoundManager instance;
    private SoundPool soundPool;
	private int checkSoundId = -1;
	
	private SoundManager() {}
	
	public static SoundManager getInstance() {
		if (instance == null) {
			synchronized (SoundManager.class) {
				if (instance == null) {
					instance = new SoundManager();
				}
			}
		}
		return instance;
	}
	
	public void playCheckSound(Context context) {
		if (!SettingsStore.getInstance().getBooleanOrFalse(context, "check_sound_disabled")) {
			ensureSoundPool();
			if (checkSoundId == -1) {
				checkSoundId = soundPool.load(context, R.raw.check, 1);
			}
			soundPool.play(checkSoundId, 1, 1, 0, 0, 1);
		}
	}

    public void ensureSoundPool() {
        if (soundPool == null) {
            // Allows up to 10 simultaneous streams on the system audio stream.
            soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
            soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
        }
    }
    
	public void release() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
			checkSoundId = -1;
		}
	}
}
