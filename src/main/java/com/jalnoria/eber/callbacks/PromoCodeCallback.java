package com.jalnoria.eber.callbacks;

import com.jalnoria.eber.models.responsemodels.IsSuccessResponse;
import com.jalnoria.eber.parse.ResponseParser;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.LogUtils;

/**
 * Handles the reply to applying a promo code on CancelRideFragment.
 */
class PromoCodeCallback implements i.d_2<IsSuccessResponse> {
    final CancelRideFragment paymentFragment;

    PromoCodeCallback(CancelRideFragment paymentFragment) {
        this.paymentFragment = paymentFragment;
    }

    @Override
    public void a(i.b_2<IsSuccessResponse> call, i.u<IsSuccessResponse> response) {
        // Progress is hidden before the parse check, so it closes even when the response is
        // rejected.
        CommonUtils.hideProgressDialog();
        if (ResponseParser.getInstance().isSuccessful(response)) {
            if (response.a().isSuccess()) {
                CommonUtils.showMessageToast(response.a().getMessage(), paymentFragment.activity);
                // Promo entry is hidden after a successful apply.
                paymentFragment.setPromoVisible(false);
            } else {
                CommonUtils.showErrorToast(response.a().getErrorCode(), paymentFragment.activity);
            }
        }
    }

    @Override
    public void a(i.b_2<IsSuccessResponse> call, Throwable e) {
        LogUtils.handleException(CancelRideFragment.class.getSimpleName(), e);
    }
}
