// Stand-in for material's TextInputLayout: a vertical LinearLayout that keeps the toggle tint mode.
package com.google.android.material.textfield;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    private PorterDuff.Mode passwordToggleTintMode;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setPasswordVisibilityToggleTintMode(PorterDuff.Mode mode) {
        // The stub only stores the mode, while the real layout tints its password toggle with it.
        passwordToggleTintMode = mode;
    }

    public PorterDuff.Mode getPasswordVisibilityToggleTintMode() {
        return passwordToggleTintMode;
    }
}
