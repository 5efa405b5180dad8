/*
 * Handles the reply to applying a promo code from CancelRideFragment. Progress is dismissed before
 * anything else, on both reply and failure. A successful body shows the server's message and hides
 * the promo views, while a refusal shows a toast for its error code.
 */
package com.jalnoria.eber.callbacks;

import com.jalnoria.eber.models.responsemodels.IsSuccessResponse;
import com.jalnoria.eber.parse.ResponseParser;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PromoCodeCallback implements Callback<IsSuccessResponse> {
    final CancelRideFragment fragment;

    PromoCodeCallback(CancelRideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
        CommonUtils.dismissProgress();
        if (ResponseParser.getInstance().isSuccessful(response)) {
            if (response.body().isSuccess()) {
                CommonUtils.showMessage(response.body().getMessage(), fragment.activity);
                // The promo views are hidden only after a success, so a rejected code leaves the
                // promo entry visible for another try.
                fragment.setPromoVisible(false);
            } else {
                CommonUtils.showErrorToast(response.body().getErrorCode(), fragment.activity);
            }
        }
    }

    @Override
    public void onFailure(Call<IsSuccessResponse> call, Throwable e) {
        CommonUtils.dismissProgress();
        LogUtils.logError(CancelRideFragment.class.getSimpleName(), e);
    }
}
