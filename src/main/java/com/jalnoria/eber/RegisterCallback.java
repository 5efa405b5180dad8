/*
 * Handles the registration response. Success stores the user id, session token and the user's
 * referral code, then opens the referral screen. Refusals show the server's error code, and
 * failures are logged; the progress dialog is closed on every outcome.
 */
package com.jalnoria.eber;

import android.content.Intent;

import com.jalnoria.eber.models.responsemodels.RegisterResponse;
import com.jalnoria.eber.parse.ResponseParser;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A registered user is stored and goes on to the referral code. */
class RegisterCallback implements Callback<RegisterResponse> {
    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
        CommonUtils.dismissProgress();
        if (ResponseParser.getInstance().isSuccessful(response)) {
            RegisterResponse body = response.body();
            if (body.isSuccess()) {
                activity.preferences.putUserId(body.getUserId());
                // Saved as the session token, not the access token, so MainActivity does not treat
                // the user as signed in until ReferralApplyCallback stores the access token.
                activity.preferences.putSessionToken(body.getToken());
                activity.preferences.putReferralCode(body.getReferralCode());
                activity.startActivity(new Intent(activity, ReferralEnterActivity.class));
                // finishAffinity closes every activity of this task below the referral screen, so
                // back cannot return to registration.
                activity.finishAffinity();
            } else {
                CommonUtils.showErrorToast(body.getErrorCode(), activity);
            }
        }
    }

    @Override
    public void onFailure(Call<RegisterResponse> call, Throwable t) {
        CommonUtils.dismissProgress();
        LogUtils.logError(RegisterActivity.class.getSimpleName(), t);
    }
}
