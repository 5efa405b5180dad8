/*
 * Loads an invoice's trip and service and picks the next step from the trip's payment fields. The
 * callback hides the fragment's progress and shows the trip. It then opens the payment dialog,
 * shows the paid state and returns home, or only shows the paid state. A server error becomes a
 * toast, and a failed call is logged.
 */
package com.jalnoria.eber.callbacks;

import com.jalnoria.eber.models.datamodels.Trip;
import com.jalnoria.eber.models.responsemodels.InvoiceResponse;
import com.jalnoria.eber.parse.ResponseParser;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class InvoiceCallback implements Callback<InvoiceResponse> {
    final InvoiceFragment fragment;

    InvoiceCallback(InvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<InvoiceResponse> call, Response<InvoiceResponse> response) {
        fragment.hideProgress();
        if (ResponseParser.getInstance().isSuccessful(response)) {
            if (response.body().isSuccess()) {
                Trip trip = response.body().getTrip();
                fragment.showTrip(trip, response.body().getTripService());
                // Both fields must be 0 to offer payment. A trip with payment status 0 but mode 1
                // falls to the last branch and is shown as paid.
                if (trip.getPaymentStatus() == 0
                        && trip.getPaymentMode() == 0) {
                    fragment.showPaymentDialog(fragment.activity);
                } else if (trip.getPaymentStatus() == 2) {
                    fragment.showPaidState();
                    fragment.goHome();
                } else {
                    fragment.showPaidState();
                }

            } else {
                CommonUtils.showErrorToast(response.body().getErrorCode(), fragment.activity);
            }
        }
    }

    @Override
    public void onFailure(Call<InvoiceResponse> call, Throwable e) {
        fragment.hideProgress();
        LogUtils.logError(InvoiceFragment.class.getSimpleName(), e);
    }
}
