/*
 * Reply that adds an OTP string to the shared success and error fields.
 */
package com.jalnoria.eber.models.responsemodels;

public class OtpResponse extends IsSuccessResponse {
    private String otpForSms;

    public String getOtpForSms() {
        return otpForSms;
    }
}
