package com.jalnoria.eber;

import com.jalnoria.eber.models.datamodels.Card;
import com.jalnoria.eber.models.responsemodels.IsSuccessResponse;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.LogUtils;

class PaymentCardCallback implements i.d_2<IsSuccessResponse> {
    final PaymentActivity activity;

    PaymentCardCallback(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i.b_2<IsSuccessResponse> retrofitCall, i.u<IsSuccessResponse> response) {
        if (activity.responseParser.isSuccessful(response)) {
            if (!response.a().isSuccess()) {
                return;
            }
            // Every card is reset first so exactly one ends up as default. selectedCardPosition
            // must be a valid index into cards.
            for (Card card : activity.cards) {
                card.setIsDefault(0);

            }
            activity.cards.get(activity.selectedCardPosition).setIsDefault(1);
            activity.updateDefaultCard(activity.selectedCardPosition);
            // The screen is left only after the default has been changed locally.
            if (activity.closeAfterDefaultSet) {
                activity.onBackPressed();
            }
        } else {
            CommonUtils.showErrorToast(response.a().getErrorCode(), activity);
        }

        CommonUtils.hideProgressDialog();
    }

    @Override
    public void a(i.b_2<IsSuccessResponse> retrofitCall, Throwable t) {
        LogUtils.logException(PaymentActivity.class.getSimpleName(), t);
    }
}
