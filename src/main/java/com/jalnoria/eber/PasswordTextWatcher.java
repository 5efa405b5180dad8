/*
 * Text watcher on the registration password field that resets the visibility toggle's tint mode on
 * each change.
 */
package com.jalnoria.eber;

import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;

/** Typing gives the password toggle back the tint mode that a validation error cleared. */
class PasswordTextWatcher implements TextWatcher {
    final RegisterActivity activity;

    PasswordTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke, even when the mode is already SRC_IN.
        activity.passwordInputLayout.setPasswordVisibilityToggleTintMode(PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
