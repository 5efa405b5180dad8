/*
 * Handles the reply to the submitted rating. On success it sets the provider's accepted state to 2
 * and, if the fragment is still attached, returns to the main screen. When the server rejects the
 * rating, it toasts the error code. Progress closes on every response.
 */
package com.jalnoria.eber.callbacks;

import com.jalnoria.eber.models.responsemodels.IsSuccessResponse;
import com.jalnoria.eber.parse.ResponseParser;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RatingCallback implements Callback<IsSuccessResponse> {
    final FeedbackFragment owner;

    RatingCallback(final FeedbackFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onResponse(final Call<IsSuccessResponse> call, final Response<IsSuccessResponse> apiResponse) {
        if (ResponseParser.getInstance().isSuccessful(apiResponse)) {
            if (apiResponse.body().isSuccess()) {
                this.owner.activity.provider.setIsProviderAccepted(2);
                // The isAdded check stops navigation from a fragment that was removed while the
                // request ran; the provider state is updated either way.
                if (this.owner.isAdded()) {
                    this.owner.activity.goToMainScreen();
                }
            } else {
                CommonUtils.showErrorToast(apiResponse.body().getErrorCode(), this.owner.activity);
            }
        }
        CommonUtils.dismissProgress();
    }

    @Override
    public void onFailure(final Call<IsSuccessResponse> apiCall, final Throwable t) {
        CommonUtils.dismissProgress();
        LogUtils.logError(FeedbackFragment.class.getSimpleName(), t);
    }
}
