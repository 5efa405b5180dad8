/*
 * Turns the two-button dialog into a text prompt: the message view is hidden, the input field is
 * shown with the message as its hint, and a close icon calls onCloseClick. The positive button
 * hands the field to onPositiveClick(EditText), where subclasses read the text; the negative
 * button still goes to onNegativeClick.
 */
package com.jalnoria.eber.components;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.boon.user.R;

/** A two-button dialog with a text field and a close icon; the message is the field's hint. */
public abstract class InputDialog extends TwoButtonDialog {
    private final EditText inputField;

    public InputDialog(Context context, String title, String message, String negativeText,
                       String positiveText, boolean focused) {
        // An empty message is passed up because the message view is hidden right after.
        super(context, title, "", negativeText, positiveText);
        findViewById(R.id.tvDialogMessage).setVisibility(View.GONE);
        inputField = findViewById(R.id.etDialogInput);
        inputField.setVisibility(View.VISIBLE);
        inputField.setHint(message);
        View closeButton = findViewById(R.id.ivDialogClose);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(view -> onCloseClick());
        if (focused) {
            inputField.requestFocus();
            // With focused set, the field takes focus and the window asks for the soft keyboard to
            // be shown.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @Override
    public void onPositiveClick() {
        onPositiveClick(inputField);
    }

    public abstract void onPositiveClick(EditText editText);

    public abstract void onCloseClick();
}
