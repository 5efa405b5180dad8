package com.jalnoria.eber.callbacks;

import com.jalnoria.eber.PaymentActivity;
import com.jalnoria.eber.models.responsemodels.IsSuccessResponse;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.LogUtils;

/**
 * Reports only failures; a successful check changes nothing in the UI here.
 */
class PaymentCheckCallback implements i.d_2<IsSuccessResponse> {
    final InvoiceFragment fragment;

    PaymentCheckCallback(InvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(i.b_2<IsSuccessResponse> call, i.u<IsSuccessResponse> response) {
        if (fragment.activity.responseValidator.isSuccessful(response)) {
            if (!response.a().isSuccess()) {
                CommonUtils.showErrorToast(response.a().getErrorCode(), fragment.activity);
            }
        }
    }

    @Override
    public void a(i.b_2<IsSuccessResponse> call, Throwable e) {
        // Transport failures are logged only, and no dialog is touched.
        LogUtils.handleException(PaymentActivity.class.getSimpleName(), e);
    }
}
