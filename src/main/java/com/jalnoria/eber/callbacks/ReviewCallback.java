/*
 * Handles the server reply to confirming a tip payment, the last step of the tip chain. On success
 * it submits the review, which opens its own progress dialog and leads to RatingCallback, and
 * shows the server message. When the server rejects the confirmation, it toasts the error code and
 * closes the progress dialog.
 */
package com.jalnoria.eber.callbacks;

import com.jalnoria.eber.models.responsemodels.IsSuccessResponse;
import com.jalnoria.eber.parse.ResponseParser;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ReviewCallback implements Callback<IsSuccessResponse> {
    final FeedbackFragment owner;

    ReviewCallback(final FeedbackFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onResponse(final Call<IsSuccessResponse> call, final Response<IsSuccessResponse> apiResponse) {
        if (ResponseParser.getInstance().isSuccessful(apiResponse)) {
            if (apiResponse.body().isSuccess()) {
                // Progress is not dismissed on this path, because submitReview shows a progress
                // dialog of its own and RatingCallback closes it.
                this.owner.submitReview();
                CommonUtils.showMessage(apiResponse.body().getMessage(), this.owner.activity);
            } else {
                CommonUtils.showErrorToast(apiResponse.body().getErrorCode(), this.owner.activity);
                CommonUtils.dismissProgress();
            }
        } else {
            // An unsuccessful HTTP status only closes progress, with no message, and the rider
            // stays on the feedback screen.
            CommonUtils.dismissProgress();
        }
    }

    @Override
    public void onFailure(final Call<IsSuccessResponse> apiCall, final Throwable t) {
        CommonUtils.dismissProgress();
        LogUtils.logError(FeedbackFragment.class.getSimpleName(), t);
    }
}
