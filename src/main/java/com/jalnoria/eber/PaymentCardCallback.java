/*
 * Handles the server's reply to making the card at PaymentActivity.selectedCardPosition the
 * default card. On success every local card is first marked non-default, then the selected one is
 * marked default. The activity is told to refresh that position, and the screen closes if
 * closeAfterDefaultSet is set. A body-level failure shows the server's error code, while an
 * unsuccessful HTTP response shows error 1002.
 */
package com.jalnoria.eber;

import com.jalnoria.eber.models.datamodels.Card;
import com.jalnoria.eber.models.responsemodels.IsSuccessResponse;
import com.jalnoria.eber.parse.ResponseParser;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PaymentCardCallback implements Callback<IsSuccessResponse> {
    final PaymentActivity activity;

    PaymentCardCallback(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<IsSuccessResponse> retrofitCall, Response<IsSuccessResponse> response) {
        if (ResponseParser.getInstance().isSuccessful(response)) {
            // The early return dismisses progress itself, because it skips the shared dismiss call
            // at the end of the method.
            if (!response.body().isSuccess()) {
                CommonUtils.showErrorToast(response.body().getErrorCode(), activity);
                CommonUtils.dismissProgress();
                return;
            }
            // Clearing every flag before setting the selected one leaves exactly one card marked
            // as default.
            for (Card card : activity.cards) {
                card.setIsDefault(0);

            }
            activity.cards.get(activity.selectedCardPosition).setIsDefault(1);
            activity.updateDefaultCard(activity.selectedCardPosition);
            if (activity.closeAfterDefaultSet) {
                activity.onBackPressed();
            }
        } else {
            CommonUtils.showErrorToast(1002, activity);
        }

        CommonUtils.dismissProgress();
    }

    @Override
    public void onFailure(Call<IsSuccessResponse> retrofitCall, Throwable t) {
        CommonUtils.dismissProgress();
        LogUtils.logError(PaymentActivity.class.getSimpleName(), t);
    }
}
