/*
 * Base dialog that inflates a fixed two-button layout with no window title, fills in the title,
 * message and button labels, and sends both button taps to its own onClick. A click on the
 * positive button's id calls onPositiveClick; any other clicked view, here the negative button,
 * calls onNegativeClick. Subclasses such as InputDialog change the views after this constructor
 * has set the layout.
 */
package com.jalnoria.eber.components;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.boon.user.R;

/** A title, a message and two buttons; the subclass says what each button does. */
public abstract class TwoButtonDialog extends Dialog implements View.OnClickListener {

    public TwoButtonDialog(Context context, String title, String message, String negativeText,
                           String positiveText) {
        super(context);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_two_button);
        ((TextView) findViewById(R.id.tvDialogTitle)).setText(title);
        ((TextView) findViewById(R.id.tvDialogMessage)).setText(message);
        TextView negativeButton = findViewById(R.id.btnDialogNegative);
        TextView positiveButton = findViewById(R.id.btnDialogPositive);
        negativeButton.setText(negativeText);
        positiveButton.setText(positiveText);
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnDialogPositive) {
            onPositiveClick();
        } else {
            onNegativeClick();
        }
    }

    public abstract void onNegativeClick();

    public abstract void onPositiveClick();
}
