/*
 * Two-button confirmation dialog for the ride request screen. The negative button only dismisses
 * it; the positive button dismisses it and then asks the owning fragment to confirm the
 * cancellation.
 */
package com.jalnoria.eber.callbacks;

import android.content.Context;

import com.jalnoria.eber.components.TwoButtonDialog;

class ConfirmDialog extends TwoButtonDialog {
    final RideRequestFragment owner;

    ConfirmDialog(final RideRequestFragment fragment, final Context context, final String title, final String message, final String negativeText, final String positiveText) {
        super(context, title, message, negativeText, positiveText);
        this.owner = fragment;
    }

    @Override
    public void onNegativeClick() {
        this.dismiss();
    }

    @Override
    public void onPositiveClick() {
        this.dismiss();
        this.owner.confirmCancel();
    }
}
