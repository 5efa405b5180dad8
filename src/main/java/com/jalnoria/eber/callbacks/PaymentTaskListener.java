/*
 * Receives the Stripe result of confirming a payment intent for InvoiceFragment and reports
 * success or failure back to it.
 */
package com.jalnoria.eber.callbacks;

import com.jalnoria.eber.utils.CommonUtils;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.model.StripeIntent;

class PaymentTaskListener implements ApiResultCallback<PaymentIntentResult> {
    final InvoiceFragment fragment;

    PaymentTaskListener(InvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(PaymentIntentResult result) {
        // Any status other than Succeeded counts as failure. Progress is dismissed here only on
        // that path, not before onPaymentSuccess.
        if (result.getIntent().getStatus() == StripeIntent.Status.Succeeded) {
            fragment.onPaymentSuccess();
        } else {
            CommonUtils.dismissProgress();
            fragment.onPaymentFailed();
        }
    }

    @Override
    public void onError(Exception e) {
        CommonUtils.dismissProgress();
        CommonUtils.showErrorMessage(e.getMessage(), fragment.activity);
    }
}
