/*
 * Click listener that only forwards the click to the owning invoice fragment's refresh method,
 * whichever view was clicked.
 */
package com.jalnoria.eber.callbacks;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final InvoiceFragment owner;

    RefreshClickListener(final InvoiceFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.owner.refresh();
    }
}
