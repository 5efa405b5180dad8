/*
 * Records on CancelRideFragment whether a SoundPool sample loaded. SoundPool reports status 0 for
 * success, so any other status marks the sample as not loaded.
 */
package com.jalnoria.eber.callbacks;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    final CancelRideFragment fragment;

    SoundLoadListener(CancelRideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        fragment.soundLoaded = status == 0;
    }
}
