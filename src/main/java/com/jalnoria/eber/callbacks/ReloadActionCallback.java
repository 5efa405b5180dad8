/*
 * Action listener that calls setRequestState(true) on the ride request fragment when it fires, the
 * same call CancelActionCallback makes.
 */
package com.jalnoria.eber.callbacks;

import com.jalnoria.eber.utils.ActionHelper;

class ReloadActionCallback implements ActionHelper.OnActionListener {
    final RideRequestFragment owner;

    ReloadActionCallback(final RideRequestFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onAction() {
        this.owner.setRequestState(true);
    }
}
