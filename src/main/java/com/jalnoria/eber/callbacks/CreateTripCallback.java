package com.jalnoria.eber.callbacks;

import com.jalnoria.eber.MainDrawerActivity;
import com.jalnoria.eber.models.responsemodels.CreateTripResponse;
import com.jalnoria.eber.parse.ResponseParser;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.LogUtils;

/**
 * Handles the reply to a trip creation request sent from RideRequestFragment.
 */
class CreateTripCallback implements i.d_2<CreateTripResponse> {
    final RideRequestFragment fragment;

    CreateTripCallback(RideRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(i.b_2<CreateTripResponse> call, i.u<CreateTripResponse> response) {
        // All handling, including clearing creatingTrip at the end, runs only when the parser
        // accepts the response.
        if (ResponseParser.getInstance().isSuccessful(response)) {
            if (fragment.activity.responseValidator.isSuccess(response.a())) {
                fragment.activity.hideLoader();
                fragment.resetTrip();
                fragment.activity.addRideListener((MainDrawerActivity.RideListener) fragment);
                // The destination is stored in the session only when it is non-empty, so an empty
                // address keeps the previously stored one.
                if (!fragment.activity.tripInfo.getDestinationAddress().isEmpty()) {
                    fragment.activity.sessionData.setDestAddress(fragment.activity.tripInfo.getDestinationAddress());
                }
            } else if (String.valueOf(response.a().getErrorCode())
                    .equals("464")) {
                fragment.showNoDriverMessage();
            } else if (String.valueOf(response.a().getErrorCode())
                    .equals("899")) {
                // The session is cleared first; the toast still uses the activity as its context.
                fragment.activity.clearSession();
                CommonUtils.showErrorToast(response.a().getErrorCode(), fragment.activity);
            } else if (response.a().getErrorCode() == 995) {
                fragment.showRetry();
            } else {
                CommonUtils.showErrorToast(response.a().getErrorCode(), fragment.activity);
            }
            // Runs after every branch, so each accepted reply hides the progress dialog and clears
            // creatingTrip.
            CommonUtils.hideProgressDialog();
            fragment.creatingTrip = false;
        }
    }

    @Override
    public void a(i.b_2<CreateTripResponse> call, Throwable e) {
        // Transport failures are only logged, and creatingTrip is left as it was.
        LogUtils.handleException(RideRequestFragment.class.getSimpleName(), e);

    }
}
