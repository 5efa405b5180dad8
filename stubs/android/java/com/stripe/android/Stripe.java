// Stand-in for Stripe's client: never charges; results report a fixed status (unpaid unless a test sets one).
package com.stripe.android;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.StripeIntent;

public class Stripe {
    public static final int PAYMENT_REQUEST_CODE = 50000;
    private static final String EXTRA_CLIENT_SECRET = "stripe.client_secret";
    private static volatile StripeIntent.Status resultStatus = StripeIntent.Status.RequiresPaymentMethod;

    /**
     * Context and key are ignored, unlike the real client.
     */
    public Stripe(Context context, String publishableKey) {
    }

    // Test hook only; production code never calls it.
    public static void setResultStatus(StripeIntent.Status status) {
        resultStatus = status;
    }

    // As on a device, the outcome comes back later through the fragment's onActivityResult.
    public void confirmPayment(Fragment fragment, ConfirmPaymentIntentParams params) {
        Intent data = new Intent().putExtra(EXTRA_CLIENT_SECRET, params.getClientSecret());
        new Handler(Looper.getMainLooper()).post(
                () -> fragment.onActivityResult(PAYMENT_REQUEST_CODE, Activity.RESULT_OK, data));
    }

    public boolean onPaymentResult(int requestCode, Intent data, ApiResultCallback<PaymentIntentResult> callback) {
        if (requestCode != PAYMENT_REQUEST_CODE || data == null) return false;
        String secret = data.getStringExtra(EXTRA_CLIENT_SECRET);
        if (secret == null || secret.isEmpty()) {
            callback.onError(new IllegalArgumentException("Invalid client secret"));
            return true;
        }
        int cut = secret.indexOf("_secret");
        String id = cut >= 0 ? secret.substring(0, cut) : secret;
        // No API call is made: the id is cut from the secret and the status is the one set above,
        // while real Stripe fetches the intent.
        callback.onSuccess(new PaymentIntentResult(new PaymentIntent(id, resultStatus)));
        return true;
    }
}
