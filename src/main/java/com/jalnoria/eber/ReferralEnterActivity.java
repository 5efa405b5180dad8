/*
 * Screen where a newly registered user either enters a referral code or skips this step. onCreate
 * moves the session token out of preferences into the token field and clears the stored copy.
 * applyReferral later sends that token with the user id, a code and the skip flag, and
 * ReferralApplyCallback handles the reply. Submit needs a non-empty code, while skip sends the
 * code already held in preferences. The back key goes through the exit confirmation instead of
 * closing the screen.
 */
package com.jalnoria.eber;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.boon.user.R;
import com.jalnoria.eber.components.MyFontButton;
import com.jalnoria.eber.components.MyFontEdittextView;
import com.jalnoria.eber.network.ApiClient;
import com.jalnoria.eber.network.ApiService;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferralEnterActivity extends BaseActivity {
	private MyFontEdittextView etReferralCode;
	private LinearLayout llInvalidReferral;
	private MyFontButton btnSkip, btnSubmit;


	/**
	 * Holds the only copy of the session token after onCreate clears it from preferences;
	 * applyReferral sends it with every referral request.
	 */
	String token;

	@Override
	public void onNetworkStateChanged(boolean isOnline) {
		if (isOnline) {
			hideOfflineDialog();
		} else {
			showOfflineDialog();
		}
	}

	@Override
	public void onNetworkRestored() {
		reloadAfterNetworkRestored();
	}

	@Override
	public void onLoadingStateChanged(boolean is_loading) {
		if (is_loading) {
			enableLoadingState();
		} else {
			disableLoadingState();
		}
	}

	@Override
	public void onLoadingStarted() {
		startLoadingState();
	}

	@Override
	public void onNavigationClicked() {

	}

	@Override
	public void onBackPressed() {
		confirmExit(ReferralEnterActivity.this);
	}

	@Override
	public void onClick(final View view) {
		int viewId = view.getId();
		switch (viewId) {
			// Skipping bypasses validateReferralCode, so an empty field does not block it.
			case R.id.btnReferralSkip:
				applyReferral(1);
				break;
			case R.id.btnReferralSubmit:
				if (validateReferralCode()) {
					applyReferral(0);
				}
				break;

		}


	}

	/**
	 * Applies or skips the referral code.
	 *
	 * @param isSkip, 1 for skip, 0 for enter referral code.
	 */

	private void applyReferral(int isSkip) {
		CommonUtils.showProgress(ReferralEnterActivity.this, getResources().getString(R.string.msg_waiting_for_apply_referral), false, null);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", preferences.getUserId());
			jsonObject.put("token", token);
			// With isSkip 1 the field text is ignored and the code already stored in preferences
			// is sent; with 0 the typed code is sent.
			jsonObject.put("referral_code", isSkip == 1 ? preferences.getReferralCode() :
					etReferralCode.getText().toString());
			jsonObject.put("is_skip", isSkip);
			ApiClient
					.getInstance()
					.create(ApiService.class)
					.applyReferralCode(ApiClient.toRequestBody(jsonObject))
					.enqueue(new ReferralApplyCallback(this));
		} catch (JSONException e) {
			LogUtils.logError("ReferralEnterActivity", e);
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_referral_enter);
		llInvalidReferral = (LinearLayout) findViewById(R.id.llInvalidReferral);
		etReferralCode = (MyFontEdittextView) findViewById(R.id.etReferralCode);
		btnSkip = (MyFontButton) findViewById(R.id.btnReferralSkip);
		btnSubmit = (MyFontButton) findViewById(R.id.btnReferralSubmit);
		btnSkip.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		setInvalidReferralVisible(false);

		// The token must be read before the next step clears it, or the field would hold null.
		token = preferences.getSessionToken();

		preferences.putSessionToken(null);

	}

	final void setInvalidReferralVisible(boolean isVisible) {
		llInvalidReferral.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// The network and loading listeners are registered again on every resume.
		setNetworkStateListener(this);
		setLoadingListener(this);
	}


	protected boolean validateReferralCode() {
		// No trimming is done, so a code made only of spaces passes this check.
		if (!TextUtils.isEmpty(etReferralCode.getText().toString())) { // success
			return true;
		} else {
			etReferralCode.setError(getString(R.string.error_referral));//setting the error message
			return false;
		}
	}
}
