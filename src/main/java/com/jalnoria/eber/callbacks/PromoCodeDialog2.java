/*
 * Input dialog for typing a promo code on CancelRideFragment. A non-empty entry is passed to
 * applyPromoCode, and an empty one shows the enter-code error.
 */
package com.jalnoria.eber.callbacks;

import android.content.Context;
import android.widget.EditText;

import com.boon.user.R;
import com.jalnoria.eber.components.InputDialog;
import com.jalnoria.eber.utils.CommonUtils;

class PromoCodeDialog2 extends InputDialog {
    final CancelRideFragment fragment;

    PromoCodeDialog2(CancelRideFragment fragment, Context context, String title, String message, String negativeText,
                     String positiveText, boolean focused) {
        super(context, title, message, negativeText, positiveText, focused);
        this.fragment = fragment;
    }

    /**
     * Overridden with no body, so no action of this class runs on close.
     */
    @Override
    public void onCloseClick() {
    }

    /**
     * The dialog is not dismissed here, so it stays open after both a valid entry and an empty
     * one.
     */
    @Override
    public void onPositiveClick(EditText view) {
        String promoCode = view.getText().toString();
        if (!promoCode.isEmpty()) {
            fragment.applyPromoCode(promoCode);
        } else {
            CommonUtils.showErrorMessage(fragment.activity.getResources().getString(R.string.text_enter_promo_code), fragment.activity);
        }
    }

    @Override
    public void onNegativeClick() {
        dismiss();
    }
}
