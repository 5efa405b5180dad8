/*
 * Checks a typed code against the "otp" extra and returns RESULT_OK to the caller on a match; a
 * mismatch shows an error on the field.
 */
package com.jalnoria.eber;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.boon.user.R;

/** Takes the code sent by SMS; only the same code returns RESULT_OK. */
public class OtpActivity extends BaseActivity {
    private EditText otpField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        initToolbar();
        otpField = findViewById(R.id.etOtp);
        findViewById(R.id.btnVerifyOtp).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Input is trimmed before comparing. TextUtils.equals handles a null extra, and since the
        // typed text is never null, a missing extra means nothing matches.
        if (TextUtils.equals(otpField.getText().toString().trim(), getIntent().getStringExtra("otp"))) {
            setResult(RESULT_OK);
            finish();
        } else {
            otpField.setError(getString(R.string.msg_otp_wrong));
        }
    }

    @Override
    public void onNavigationClicked() {
        // Leaving this way sets no result, so the caller sees RESULT_CANCELED.
        onBackPressed();
    }
}
