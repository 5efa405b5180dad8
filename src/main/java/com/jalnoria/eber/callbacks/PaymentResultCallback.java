/*
 * Receives the Stripe payment intent result that the feedback fragment's onActivityResult routes
 * here during a tip payment. A succeeded intent moves on to confirmTipPayment with the intent id
 * and keeps the progress dialog open for that request. Canceled, processing and
 * requires-payment-method statuses each close the dialog and show their own error string.
 */
package com.jalnoria.eber.callbacks;

import com.boon.user.R;
import com.jalnoria.eber.utils.CommonUtils;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.StripeIntent;

class PaymentResultCallback implements ApiResultCallback<PaymentIntentResult> {
    final FeedbackFragment owner;

    PaymentResultCallback(final FeedbackFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(final PaymentIntentResult result) {
        final PaymentIntent paymentIntent = result.getIntent();
        final StripeIntent.Status status = paymentIntent.getStatus();
        if (status == StripeIntent.Status.Succeeded) {
            this.owner.confirmTipPayment(paymentIntent.getId());
        } else if (status == StripeIntent.Status.Canceled) {
            CommonUtils.dismissProgress();
            CommonUtils.showErrorMessage(this.owner.getString(R.string.error_payment_cancel), this.owner.activity);
        } else if (status == StripeIntent.Status.Processing) {
            CommonUtils.dismissProgress();
            CommonUtils.showErrorMessage(this.owner.getString(R.string.error_payment_processing), this.owner.activity);
        } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
            CommonUtils.dismissProgress();
            CommonUtils.showErrorMessage(this.owner.getString(R.string.error_payment_auth), this.owner.activity);
        }
    }

    @Override
    public void onError(final Exception ex) {
        CommonUtils.dismissProgress();
        CommonUtils.showErrorMessage(ex.getMessage(), this.owner.activity);
    }
}
