/*
 * Keeps the app's single progress dialog in static fields, next to small toast, HTML, time zone
 * and unit helpers. showProgress always closes any earlier dialog first. dismissProgress tells the
 * same loading listener that loading stopped, so start and stop reports pair up even when a new
 * request begins before an old one ends. showErrorToast looks up a server error code's message as
 * a string resource by name.
 */
package com.jalnoria.eber.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.widget.Toast;

import com.boon.user.R;
import com.jalnoria.eber.BaseActivity;
import com.jalnoria.eber.interfaces.LoadingListener;

import java.util.TimeZone;

public class CommonUtils {
    private static ProgressDialog progressDialog;
    private static LoadingListener loadingListener;

    /** One progress dialog at a time; a screen's loading listener hears it open and close. */
    public static void showProgress(Context context, String message, boolean isCancelable,
                                    DialogInterface.OnCancelListener cancelListener) {
        dismissProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(isCancelable);
        progressDialog.setOnCancelListener(cancelListener);
        progressDialog.show();
        // Only a BaseActivity can supply a listener; any other context shows the dialog without
        // telling anyone.
        loadingListener = context instanceof BaseActivity ? ((BaseActivity) context).getLoadingListener() : null;
        if (loadingListener != null) {
            loadingListener.onLoadingStarted();
            loadingListener.onLoadingStateChanged(true);
        }
    }

    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog had already closed, so a second dismiss does nothing.
        progressDialog = null;
        if (loadingListener != null) {
            loadingListener.onLoadingStateChanged(false);
            loadingListener = null;
        }
    }

    /** Shows the string error_code_CODE, or error_code_1002 when there is none for that code. */
    public static void showErrorToast(int code, Context context) {
        String message;
        try {
            // getIdentifier returns 0 when no resource has that name, and getString(0) throws
            // NotFoundException, which sends unknown codes to the fallback. For example, code 7
            // looks up error_code_7.
            message = context.getString(context.getResources().getIdentifier("error_code_" + code,
                    "string", context.getPackageName()));
        } catch (Resources.NotFoundException e) {
            message = context.getString(R.string.error_code_1002);
        }
        showErrorMessage(message, context);
    }

    public static void showMessage(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showErrorMessage(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static String getUnitLabel(Context context, int unit) {
        // Unit 1 gives the km label; any other value, 0 included, gives the mile label.
        return context.getString(unit == 1 ? R.string.unit_km : R.string.unit_mile);
    }
}
