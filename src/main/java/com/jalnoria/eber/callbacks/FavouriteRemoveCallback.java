/*
 * Handles the reply to removing the trip's driver from favourites. It mirrors the add callback,
 * but it clears the CurrentTrip flag and shows no success message. The icon is redrawn from that
 * flag, so the stored state and the picture stay in step.
 */
package com.jalnoria.eber.callbacks;

import com.jalnoria.eber.models.responsemodels.IsSuccessResponse;
import com.jalnoria.eber.models.singleton.CurrentTrip;
import com.jalnoria.eber.parse.ResponseParser;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FavouriteRemoveCallback implements Callback<IsSuccessResponse> {
    final FeedbackFragment owner;

    FavouriteRemoveCallback(final FeedbackFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onResponse(final Call<IsSuccessResponse> call, final Response<IsSuccessResponse> apiResponse) {
        // Dismissing first covers the unsuccessful HTTP branch, which has no other handling.
        CommonUtils.dismissProgress();
        if (ResponseParser.getInstance().isSuccessful(apiResponse)) {
            if (apiResponse.body().isSuccess()) {
                // The flag is cleared before updateFavouriteIcon reads it, so the outline drawable
                // is chosen.
                CurrentTrip.getInstance().setFavouriteProvider(false);
                this.owner.updateFavouriteIcon();
            } else {
                CommonUtils.showErrorToast(apiResponse.body().getErrorCode(), this.owner.activity);
            }
        }
    }

    @Override
    public void onFailure(final Call<IsSuccessResponse> apiCall, final Throwable t) {
        LogUtils.logError(FeedbackFragment.class.getSimpleName(), t);
        CommonUtils.dismissProgress();
    }
}
