/*
 * Plays each sound once the SoundPool finishes loading it: full volume, priority 1, no loop,
 * normal rate.
 */
package com.torbedex.lift.view.sound;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    final SoundManager manager;

    SoundLoadListener(SoundManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLoadComplete(SoundPool sp, int soundId, int status) {
        sp.play(soundId, 1, 1, 1, 0, 1);
    }
}
