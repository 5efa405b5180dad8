/*
 * TextView that applies the app font, which is loaded once from an asset file and kept in a static
 * field shared with the button and edit text classes.
 */
package com.jalnoria.eber.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyFontTextView extends TextView {
    private static Typeface typeface;

    public MyFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getAppFont(context));
    }

    /** The app's one font, read once from assets. */
    static Typeface getAppFont(Context context) {
        // The first call loads the file; later calls return the same Typeface whatever context is
        // passed.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/app_font.ttf");
        }
        return typeface;
    }
}
