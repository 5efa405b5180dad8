/*
 * Two-button dialog for InvoiceFragment. The positive button opens PaymentActivity marked as
 * coming from the invoice, and the negative button returns home. Both buttons first dismiss the
 * fragment's dialog field.
 */
package com.jalnoria.eber.callbacks;

import android.content.Context;
import android.content.Intent;

import com.jalnoria.eber.PaymentActivity;
import com.jalnoria.eber.components.TwoButtonDialog;

class PaymentOptionDialog extends TwoButtonDialog {
    final InvoiceFragment fragment;

    PaymentOptionDialog(InvoiceFragment fragment, Context context, String title, String message, String positiveText, String negativeText) {
        super(context, title, message, negativeText, positiveText);
        this.fragment = fragment;
    }

    @Override
    public void onPositiveClick() {
        fragment.dialog.dismiss();
        Intent intent = new Intent(fragment.activity, PaymentActivity.class);
        intent.putExtra("is_from_invoice", true);
        // The activity is started through the fragment, so the fragment's onActivityResult
        // receives the result under request code 1001.
        fragment.startActivityForResult(intent, 1001);
    }

    @Override
    public void onNegativeClick() {
        fragment.dialog.dismiss();
        fragment.goHome();
    }
}
