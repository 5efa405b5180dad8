/*
 * Handles the reply to applying a promo code on the ride request screen. On success it closes the
 * promo dialog, shows the server message, marks the promo as applied and stores the returned promo
 * id on the fragment. When the server rejects the code, it toasts the error code.
 */
package com.jalnoria.eber.callbacks;

import com.jalnoria.eber.models.responsemodels.PromoResponse;
import com.jalnoria.eber.parse.ResponseParser;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PromoCallback implements Callback<PromoResponse> {
    final RideRequestFragment owner;

    PromoCallback(final RideRequestFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onResponse(final Call<PromoResponse> call, final Response<PromoResponse> apiResponse) {
        if (ResponseParser.getInstance().isSuccessful(apiResponse)) {
            if (apiResponse.body().isSuccess()) {
                this.owner.dismissPromoDialog();
                CommonUtils.showMessage(apiResponse.body().getMessage(), this.owner.activity);
                this.owner.setPromoApplied(true);
                // promoId is assigned after setPromoApplied(true), so code run inside that call
                // still sees the previous id.
                this.owner.promoId = apiResponse.body().getPromoId();
            } else {
                CommonUtils.showErrorToast(apiResponse.body().getErrorCode(), this.owner.activity);
            }
        }
        // Placed after the branches, so the dialog closes on every response, including an
        // unsuccessful HTTP status.
        CommonUtils.dismissProgress();
    }

    @Override
    public void onFailure(final Call<PromoResponse> apiCall, final Throwable t) {
        CommonUtils.dismissProgress();
        LogUtils.logError(RideRequestFragment.class.getSimpleName(), t);
    }
}
