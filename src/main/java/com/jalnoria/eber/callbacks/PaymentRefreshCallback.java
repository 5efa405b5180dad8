package com.jalnoria.eber.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * On task success, restores request state first, then refreshes the ride.
 */
class PaymentRefreshCallback implements OnSuccessListener {
    final RideRequestFragment owner;

    PaymentRefreshCallback(final RideRequestFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(final Object o) {
        this.owner.setRequestState(true);
        this.owner.refreshRide();
    }
}
