/*
 * EditText that applies the shared app font from MyFontTextView when it is inflated from a layout.
 */
package com.jalnoria.eber.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyFontEdittextView extends EditText {
    public MyFontEdittextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(MyFontTextView.getAppFont(context));
    }
}
