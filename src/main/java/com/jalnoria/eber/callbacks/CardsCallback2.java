/*
 * Handles the server reply that prepares a card payment for an invoice. When the reply succeeds,
 * has no error and names a payment method, the callback builds Stripe confirm-intent params from
 * that method id and the client secret and hands them to the activity's payment manager for
 * confirmation. Otherwise the fragment is told the payment failed, and any server error text is
 * shown. A failed call only dismisses progress and logs.
 */
package com.jalnoria.eber.callbacks;

import android.text.TextUtils;

import com.jalnoria.eber.PaymentActivity;
import com.jalnoria.eber.models.responsemodels.CardsResponse;
import com.jalnoria.eber.parse.ResponseParser;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.LogUtils;
import com.stripe.android.model.ConfirmPaymentIntentParams;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CardsCallback2 implements Callback<CardsResponse> {
    final InvoiceFragment fragment;

    CardsCallback2(InvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<CardsResponse> call, Response<CardsResponse> response) {
        if (ResponseParser.getInstance().isSuccessful(response)) {
            if (response.body().isSuccess()
                    && TextUtils.isEmpty(response.body().getError())
                    && !TextUtils.isEmpty(response.body().getPaymentMethod())) {
                ConfirmPaymentIntentParams card = ConfirmPaymentIntentParams.createWithPaymentMethodId(
                        response.body().getPaymentMethod(), response.body().getClientSecret());
                fragment.activity.paymentManager.confirmPayment(fragment, card);
            } else {
                fragment.onPaymentFailed();
            }
            // This is checked apart from the branch above, so the error text is shown even when
            // onPaymentFailed has already run.
            if (!TextUtils.isEmpty(response.body().getError())) {
                CommonUtils.showErrorMessage(response.body().getError(), fragment.activity);
            }
        } else {
            CommonUtils.dismissProgress();
        }
    }

    @Override
    public void onFailure(Call<CardsResponse> call, Throwable e) {
        CommonUtils.dismissProgress();
        LogUtils.logError(PaymentActivity.class.getSimpleName(), e);
    }
}
