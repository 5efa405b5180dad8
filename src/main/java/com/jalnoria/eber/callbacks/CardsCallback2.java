package com.jalnoria.eber.callbacks;

import android.text.TextUtils;

import com.jalnoria.eber.PaymentActivity;
import com.jalnoria.eber.models.responsemodels.CardsResponse;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.LogUtils;

/**
 * Handles the card lookup for an invoice payment and passes the returned payment method to
 * paymentManager.
 */
class CardsCallback2 implements i.d_2<CardsResponse> {
    final InvoiceFragment fragment;

    CardsCallback2(InvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(i.b_2<CardsResponse> call, i.u<CardsResponse> response) {
        if (fragment.activity.responseValidator.isSuccessful(response)) {
            // Payment goes ahead only when success is set, there is no error text and a payment
            // method is present; otherwise onPaymentFailed runs.
            if (response.a().isSuccess()
                    && TextUtils.isEmpty(response.a().getError())
                    && !TextUtils.isEmpty(response.a().getPaymentMethod())) {
                c.f.a.b.f_2 card = c.f.a.b.f_2.a(
                        response.a().getPaymentMethod(), response.a().getClientSecret());
                fragment.activity.paymentManager.a(fragment, card);
            } else {
                fragment.onPaymentFailed();
            }
            // Runs regardless of the branch above, so a failed payment can also show the server's
            // error text.
            if (!TextUtils.isEmpty(response.a().getError())) {
                CommonUtils.showToast(response.a().getError(), fragment.activity);
            }
        }
    }

    @Override
    public void a(i.b_2<CardsResponse> call, Throwable e) {
        // On transport failure the progress dialog is hidden, but onPaymentFailed is not called.
        CommonUtils.hideProgressDialog();
        LogUtils.handleException(PaymentActivity.class.getSimpleName(), e);
    }
}
