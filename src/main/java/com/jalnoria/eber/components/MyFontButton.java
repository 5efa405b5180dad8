/*
 * Button that applies the shared app font from MyFontTextView when it is inflated from a layout.
 */
package com.jalnoria.eber.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class MyFontButton extends Button {
    public MyFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(MyFontTextView.getAppFont(context));
    }
}
