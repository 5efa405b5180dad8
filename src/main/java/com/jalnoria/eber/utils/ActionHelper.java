/*
 * Shows a modal message that back presses and outside taps cannot close, so OK is the only way out
 * and always runs the listener. The listener must not be null.
 */
package com.jalnoria.eber.utils;

import android.app.AlertDialog;
import android.content.Context;

/** A message with one action button. */
public class ActionHelper {
    public interface OnActionListener {
        void onAction();
    }

    public static void show(Context context, String message, OnActionListener listener) {
        new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onAction()).show();
    }
}
