/*
 * Handles the server reply to the tip payment request sent from the feedback screen. On success it
 * builds Stripe confirmation params from the returned payment method id and client secret and
 * hands them to the activity's payment manager, keeping the progress dialog open. The fragment's
 * onActivityResult later passes the payment result to PaymentResultCallback. Every other outcome
 * closes the progress dialog.
 */
package com.jalnoria.eber.callbacks;

import com.jalnoria.eber.PaymentActivity;
import com.jalnoria.eber.models.responsemodels.CardsResponse;
import com.jalnoria.eber.parse.ResponseParser;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.LogUtils;
import com.stripe.android.model.ConfirmPaymentIntentParams;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CardsCallback implements Callback<CardsResponse> {
    final FeedbackFragment owner;

    CardsCallback(final FeedbackFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onResponse(final Call<CardsResponse> call, final Response<CardsResponse> apiResponse) {
        if (ResponseParser.getInstance().isSuccessful(apiResponse)) {
            if (apiResponse.body().isSuccess()) {
                final ConfirmPaymentIntentParams params = ConfirmPaymentIntentParams.createWithPaymentMethodId(apiResponse.body().getPaymentMethod(), apiResponse.body().getClientSecret());
                this.owner.activity.paymentManager.confirmPayment(this.owner, params);
            } else {
                CommonUtils.dismissProgress();
                // A non-zero error code is shown as a mapped toast; with code 0 the server's error
                // text is shown instead.
                if (apiResponse.body().getErrorCode() != 0) {
                    CommonUtils.showErrorToast(apiResponse.body().getErrorCode(), this.owner.activity);
                } else {
                    CommonUtils.showErrorMessage(apiResponse.body().getError(), this.owner.activity);
                }
            }
        } else {
            // An unsuccessful HTTP reply, as judged by the parser, only closes the progress dialog
            // and shows nothing to the user.
            CommonUtils.dismissProgress();
        }
    }

    @Override
    public void onFailure(final Call<CardsResponse> apiCall, final Throwable t) {
        CommonUtils.dismissProgress();
        // Failures are logged under the payment activity's tag, not the feedback fragment's.
        LogUtils.logError(PaymentActivity.class.getSimpleName(), t);
    }
}
