package com.jalnoria.eber.callbacks;

import com.jalnoria.eber.models.responsemodels.IsSuccessResponse;
import com.jalnoria.eber.parse.ResponseParser;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.LogUtils;

/**
 * Handles an IsSuccessResponse for InvoiceFragment; on success the ride is finished.
 */
class IsSuccessCallback implements i.d_2<IsSuccessResponse> {
    final InvoiceFragment fragment;

    IsSuccessCallback(InvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(i.b_2<IsSuccessResponse> call, i.u<IsSuccessResponse> response) {
        if (ResponseParser.getInstance().isSuccessful(response)) {
            // The progress dialog is hidden for both success and error replies.
            CommonUtils.hideProgressDialog();
            if (response.a().isSuccess()) {
                // Skips finishRide when the fragment is no longer attached by the time the reply
                // arrives.
                if (fragment.isAdded()) {
                    fragment.activity.finishRide();
                }
            } else {
                CommonUtils.showErrorToast(response.a().getErrorCode(), fragment.activity);
            }
        }
    }

    @Override
    public void a(i.b_2<IsSuccessResponse> call, Throwable e) {
        LogUtils.handleException(InvoiceFragment.class.getSimpleName(), e);
    }
}
