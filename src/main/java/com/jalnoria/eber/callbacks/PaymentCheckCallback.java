/*
 * Reports a payment check result for InvoiceFragment. A body that says success does nothing here,
 * a body that says failure shows a toast for its error code, and a failed call is only logged.
 */
package com.jalnoria.eber.callbacks;

import com.jalnoria.eber.PaymentActivity;
import com.jalnoria.eber.models.responsemodels.IsSuccessResponse;
import com.jalnoria.eber.parse.ResponseParser;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PaymentCheckCallback implements Callback<IsSuccessResponse> {
    final InvoiceFragment fragment;

    PaymentCheckCallback(InvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
        if (ResponseParser.getInstance().isSuccessful(response)) {
            // Neither branch touches the progress dialog, so this callback leaves it as it was.
            if (!response.body().isSuccess()) {
                CommonUtils.showErrorToast(response.body().getErrorCode(), fragment.activity);
            }
        }
    }

    @Override
    public void onFailure(Call<IsSuccessResponse> call, Throwable e) {
        LogUtils.logError(PaymentActivity.class.getSimpleName(), e);
    }
}
