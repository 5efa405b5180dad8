/*
 * Handles the reply to a create-trip request from RideRequestFragment. On success the callback
 * stores the trip id in preferences, hides the loader and resets the fragment's trip state. It
 * then registers the fragment as a ride listener and copies a non-empty destination into the
 * CurrentTrip singleton. The error code chooses the follow-up: 464 shows the no-driver message,
 * 899 clears the session before a toast, 995 offers a retry, and any other code shows a toast.
 */
package com.jalnoria.eber.callbacks;

import com.jalnoria.eber.models.responsemodels.CreateTripResponse;
import com.jalnoria.eber.models.singleton.CurrentTrip;
import com.jalnoria.eber.parse.ResponseParser;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CreateTripCallback implements Callback<CreateTripResponse> {
    final RideRequestFragment fragment;

    CreateTripCallback(RideRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<CreateTripResponse> call, Response<CreateTripResponse> response) {
        if (ResponseParser.getInstance().isSuccessful(response)) {
            if (ResponseParser.getInstance().isSuccess(response.body())) {
                fragment.activity.preferences.putTripId(response.body().getTripId());
                fragment.activity.hideLoader();
                fragment.resetTrip();
                fragment.activity.addRideListener(fragment);
                if (!fragment.activity.tripInfo.getDestinationAddress().isEmpty()) {
                    CurrentTrip.getInstance().setDestAddress(fragment.activity.tripInfo.getDestinationAddress());
                }
            } else if (String.valueOf(response.body().getErrorCode())
                    .equals("464")) {
                fragment.showNoDriverMessage();
            } else if (String.valueOf(response.body().getErrorCode())
                    .equals("899")) {
                fragment.activity.clearSession();
                CommonUtils.showErrorToast(response.body().getErrorCode(), fragment.activity);
            } else if (response.body().getErrorCode() == 995) {
                fragment.showRetry();
            } else {
                CommonUtils.showErrorToast(response.body().getErrorCode(), fragment.activity);
            }
        }
        // Runs after every branch, so each reply hides the progress dialog and clears creatingTrip.
        CommonUtils.dismissProgress();
        fragment.creatingTrip = false;
    }

    @Override
    public void onFailure(Call<CreateTripResponse> call, Throwable e) {
        CommonUtils.dismissProgress();
        // Clearing creatingTrip here as well as in onResponse means a network failure does not
        // leave the flag set.
        fragment.creatingTrip = false;
        LogUtils.logError(RideRequestFragment.class.getSimpleName(), e);

    }
}
