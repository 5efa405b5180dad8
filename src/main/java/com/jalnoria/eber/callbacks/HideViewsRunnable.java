/*
 * Hides a CancelRideFragment's promo layout and promo container together when run, using GONE so
 * neither view keeps its layout space.
 */
package com.jalnoria.eber.callbacks;

import android.view.View;

class HideViewsRunnable implements Runnable {
    final CancelRideFragment fragment;

    HideViewsRunnable(CancelRideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.promoLayout.setVisibility(View.GONE);
        fragment.promoContainer.setVisibility(View.GONE);
    }
}
