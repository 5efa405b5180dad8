/*
 * Registration reply that adds the user id, a token and a referral code to the shared success and
 * error fields.
 */
package com.jalnoria.eber.models.responsemodels;

public class RegisterResponse extends IsSuccessResponse {
    private String userId;
    private String token;
    private String referralCode;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getReferralCode() {
        return referralCode;
    }
}
