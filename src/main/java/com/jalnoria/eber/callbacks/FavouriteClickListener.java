/*
 * Click handler for the favourite toggle. It reads the favourite flag from CurrentTrip and asks
 * the feedback fragment to remove the trip's driver if the flag is set, or to add them otherwise.
 */
package com.jalnoria.eber.callbacks;

import android.view.View;

import com.jalnoria.eber.models.singleton.CurrentTrip;

class FavouriteClickListener implements View.OnClickListener {
    final FeedbackFragment owner;

    FavouriteClickListener(final FeedbackFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(final View view) {
        if (CurrentTrip.getInstance().isFavouriteProvider()) {
            this.owner.removeFavouriteProvider(CurrentTrip.getInstance().getProviderId());
        } else {
            this.owner.addFavouriteProvider(CurrentTrip.getInstance().getProviderId());
        }
    }
}
