/*
 * Wraps the private shared-preferences file eber_user with typed getters and setters over fixed
 * keys. It covers the session (user id, session and access tokens, referral code, trip id,
 * document upload state) and settings the server can send. The string getters return null for a
 * key never written. Writes use apply, so they show in memory at once and reach disk later. clear
 * wipes settings and session alike.
 */
package com.jalnoria.eber.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.boon.user.R;

/** The user's session and the app's settings, kept in shared preferences. */
public class AppPreferences {
    private final SharedPreferences preferences;
    private final Context context;

    public AppPreferences(Context context) {
        // Keeps the application context, so holding this object does not hold an activity.
        this.context = context.getApplicationContext();
        preferences = context.getSharedPreferences("eber_user", Context.MODE_PRIVATE);
    }

    private String getString(String key) {
        return preferences.getString(key, null);
    }

    private void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean isEmailLoginEnabled() {
        return preferences.getBoolean("email_login", true);
    }

    public boolean isPhoneLoginEnabled() {
        return preferences.getBoolean("phone_login", true);
    }

    public String getTermsLink() {
        // With no stored link, falls back to the base_url string resource with terms appended; the
        // policy link works the same way with privacy.
        return preferences.getString("terms_link", context.getString(R.string.base_url) + "terms");
    }

    public String getPolicyLink() {
        return preferences.getString("policy_link", context.getString(R.string.base_url) + "privacy");
    }

    public String getDeviceToken() {
        // Defaults to an empty string, unlike the other string getters, which give null.
        return preferences.getString("device_token", "");
    }

    public String getUserId() {
        return getString("user_id");
    }

    public void putUserId(String userId) {
        putString("user_id", userId);
    }

    public String getSessionToken() {
        return getString("session_token");
    }

    public void putSessionToken(String token) {
        putString("session_token", token);
    }

    public String getAccessToken() {
        return getString("access_token");
    }

    public void putAccessToken(String token) {
        putString("access_token", token);
    }

    public String getReferralCode() {
        return getString("referral_code");
    }

    public void putReferralCode(String code) {
        putString("referral_code", code);
    }

    public int getDocumentUploadState() {
        // 0 until a state is stored; the tests read 1 after DocumentActivity finishes with nothing
        // to upload.
        return preferences.getInt("document_upload_state", 0);
    }

    public void putDocumentUploadState(int state) {
        preferences.edit().putInt("document_upload_state", state).apply();
    }

    public String getTripId() {
        return getString("trip_id");
    }

    public void putTripId(String tripId) {
        putString("trip_id", tripId);
    }

    public void setFeedbackScreen(boolean isFeedbackScreen) {
        preferences.edit().putBoolean("feedback_screen", isFeedbackScreen).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
