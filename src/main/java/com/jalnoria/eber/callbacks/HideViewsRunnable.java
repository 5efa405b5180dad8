package com.jalnoria.eber.callbacks;

import android.view.View;

/**
 * Hides both the promo layout and its container when run.
 */
class HideViewsRunnable implements Runnable {
    final CancelRideFragment paymentFragment;

    HideViewsRunnable(CancelRideFragment paymentFragment) {
        this.paymentFragment = paymentFragment;
    }

    @Override
    public void run() {
        paymentFragment.promoLayout.setVisibility(View.GONE);
        paymentFragment.promoContainer.setVisibility(View.GONE);
    }
}
