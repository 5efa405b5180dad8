/*
 * Handles the referral code request. Success, whether a code was applied or skipped, stores the
 * screen's token as the access token and moves on to documents. A refusal shows the invalid row,
 * and a failure only closes the progress dialog and logs.
 */
package com.jalnoria.eber;

import android.content.Intent;

import com.jalnoria.eber.models.responsemodels.IsSuccessResponse;
import com.jalnoria.eber.parse.ResponseParser;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An applied or skipped code signs the user in with the screen's token; a refused code shows the
 * invalid row.
 */
class ReferralApplyCallback implements Callback<IsSuccessResponse> {
    final ReferralEnterActivity activity;

    ReferralApplyCallback(ReferralEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
        CommonUtils.dismissProgress();
        if (ResponseParser.getInstance().isSuccessful(response)) {
            if (response.body().isSuccess()) {
                // Only now is the access token stored, and MainActivity treats a non-empty access
                // token as signed in on the next launch.
                activity.preferences.putAccessToken(activity.token);
                activity.startActivity(new Intent(activity, DocumentActivity.class));
                // Finishing stops back from returning to the referral screen.
                activity.finish();
            } else {
                // A refused code keeps the user here to change it.
                activity.setInvalidReferralVisible(true);
            }
        }
    }

    @Override
    public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
        CommonUtils.dismissProgress();
        LogUtils.logError(ReferralEnterActivity.class.getSimpleName(), t);
    }
}
