/*
 * Confirmation dialog where the negative button only closes the dialog and the positive one also
 * finishes the activity given at construction.
 */
package com.jalnoria.eber;

import android.app.Activity;
import android.content.Context;

import com.jalnoria.eber.components.TwoButtonDialog;

/** Asks before leaving; yes closes the activity. */
public class ExitConfirmDialog extends TwoButtonDialog {
    private final Activity activity;

    public ExitConfirmDialog(Context context, Activity activity, String title, String message,
                             String positiveText, String negativeText) {
        super(context, title, message, negativeText, positiveText);
        this.activity = activity;
    }

    @Override
    public void onNegativeClick() {
        dismiss();
    }

    @Override
    public void onPositiveClick() {
        dismiss();
        // The dialog is dismissed first, then the stored activity is finished; that activity may
        // differ from the dialog's context.
        activity.finish();
    }
}
