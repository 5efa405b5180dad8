/*
 * Success listener that only re-enables the fragment's request button and hides its cancel button;
 * it never reads the task's result.
 */
package com.jalnoria.eber.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * On task success, puts the fragment back into request state; the result object is ignored.
 */
class LocationSuccessCallback implements OnSuccessListener {
    final RideRequestFragment owner;

    LocationSuccessCallback(final RideRequestFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(final Object o) {
        this.owner.setRequestState(true);
    }
}
