/*
 * Handles the OTP request sent for RegisterActivity. The progress dialog is closed on every
 * outcome. A successful body opens OtpActivity for a result with the SMS code as its "otp" extra,
 * and a refused body shows the server's error code as a toast.
 */
package com.jalnoria.eber;

import android.content.Intent;

import com.jalnoria.eber.models.responsemodels.OtpResponse;
import com.jalnoria.eber.parse.ResponseParser;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A sent OTP opens the OTP screen, whose RESULT_OK comes back as request 5677. */
class OtpRequestCallback implements Callback<OtpResponse> {
    final RegisterActivity activity;

    OtpRequestCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
        CommonUtils.dismissProgress();
        // A response that ResponseParser does not accept shows nothing here.
        if (ResponseParser.getInstance().isSuccessful(response)) {
            if (response.body().isSuccess()) {
                Intent intent = new Intent(activity, OtpActivity.class);
                intent.putExtra("otp", response.body().getOtpForSms());
                // Started from RegisterActivity, so the result reaches that activity's
                // onActivityResult with request code 5677.
                activity.startActivityForResult(intent, 5677);
            } else {
                CommonUtils.showErrorToast(response.body().getErrorCode(), activity);
            }
        }
    }

    @Override
    public void onFailure(Call<OtpResponse> call, Throwable t) {
        CommonUtils.dismissProgress();
        // Failures are only logged, under RegisterActivity's tag.
        LogUtils.logError(RegisterActivity.class.getSimpleName(), t);
    }
}
