package com.jalnoria.eber.callbacks;

import com.jalnoria.eber.utils.CommonUtils;

/**
 * Receives the outcome of a payment confirmation for InvoiceFragment.
 */
class PaymentTaskListener implements c.f.a.g_2<c.f.a.G> {
    final InvoiceFragment fragment;

    PaymentTaskListener(InvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(c.f.a.G result) {
        if (result.a().p() == c.f.a.b.G.d_2.Succeeded) {
            fragment.onPaymentSuccess();
        } else {
            // The progress dialog is hidden here only on the failure path.
            CommonUtils.hideProgressDialog();
            fragment.onPaymentFailed();
        }
    }

    @Override
    public void a(Exception e) {
        CommonUtils.hideProgressDialog();
        // The exception message is shown directly as the toast text.
        CommonUtils.showToast(e.getMessage(), fragment.activity);
    }
}
