/*
 * Handles a yes/no server reply for InvoiceFragment. Progress is dismissed first on either
 * outcome. A success finishes the ride through the activity, and a refusal shows a toast for its
 * error code.
 */
package com.jalnoria.eber.callbacks;

import com.jalnoria.eber.models.responsemodels.IsSuccessResponse;
import com.jalnoria.eber.parse.ResponseParser;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class IsSuccessCallback implements Callback<IsSuccessResponse> {
    final InvoiceFragment fragment;

    IsSuccessCallback(InvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
        CommonUtils.dismissProgress();
        if (ResponseParser.getInstance().isSuccessful(response)) {
            if (response.body().isSuccess()) {
                // finishRide runs only while the fragment is still attached, so a reply that
                // arrives after the fragment was removed does nothing.
                if (fragment.isAdded()) {
                    fragment.activity.finishRide();
                }
            } else {
                CommonUtils.showErrorToast(response.body().getErrorCode(), fragment.activity);
            }
        }
    }

    @Override
    public void onFailure(Call<IsSuccessResponse> call, Throwable e) {
        CommonUtils.dismissProgress();
        LogUtils.logError(InvoiceFragment.class.getSimpleName(), e);
    }
}
