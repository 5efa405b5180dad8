package com.jalnoria.eber.callbacks;

import android.media.SoundPool;

/**
 * Records whether a SoundPool sample finished loading.
 */
class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    final CancelRideFragment paymentFragment;

    SoundLoadListener(CancelRideFragment paymentFragment) {
        this.paymentFragment = paymentFragment;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // SoundPool reports status 0 on success, and any other value leaves soundLoaded false.
        paymentFragment.soundLoaded = status == 0;
    }
}
