/*
 * Input dialog for entering a promo code. A positive click with a non-empty code passes it to
 * RideRequestFragment.applyPromoCode; an empty code shows an enter-code error and does not dismiss
 * the dialog here. The close button asks the fragment to dismiss it, and the negative button does
 * nothing.
 */
package com.jalnoria.eber.callbacks;

import android.content.Context;
import android.widget.EditText;

import com.boon.user.R;
import com.jalnoria.eber.components.InputDialog;
import com.jalnoria.eber.utils.CommonUtils;

class PromoCodeDialog extends InputDialog {
    final RideRequestFragment owner;

    PromoCodeDialog(final RideRequestFragment fragment, final Context context, final String title, final String message, final String negativeText, final String positiveText, final boolean flag) {
        super(context, title, message, negativeText, positiveText, flag);
        this.owner = fragment;
    }

    @Override
    public void onPositiveClick(final EditText editText) {
        final String promoCode = editText.getText().toString();
        // The text is not trimmed, so a code made only of spaces counts as non-empty and is sent.
        if (!promoCode.isEmpty()) {
            RideRequestFragment.applyPromoCode(this.owner, promoCode);
            return;
        }
        CommonUtils.showErrorMessage(this.owner.activity.getResources().getString(R.string.text_enter_promo_code), this.owner.activity);
    }

    @Override
    public void onNegativeClick() {
    }

    @Override
    public void onCloseClick() {
        this.owner.dismissPromoDialog();
    }
}
