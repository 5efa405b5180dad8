/*
 * Success listener for a task: it first re-enables the fragment's request controls, then calls
 * refreshRide to move the pickup marker and reload the vehicle types.
 */
package com.jalnoria.eber.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * On task success, restores request state first, then refreshes the ride.
 */
class LocationRefreshCallback implements OnSuccessListener {
    final RideRequestFragment owner;

    LocationRefreshCallback(final RideRequestFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(final Object o) {
        this.owner.setRequestState(true);
        this.owner.refreshRide();
    }
}
