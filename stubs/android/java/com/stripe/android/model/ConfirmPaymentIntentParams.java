// Stand-in for Stripe's ConfirmPaymentIntentParams: a payment method id and a client secret.
package com.stripe.android.model;

public final class ConfirmPaymentIntentParams {
    private final String paymentMethodId;
    private final String clientSecret;

    private ConfirmPaymentIntentParams(String paymentMethodId, String clientSecret) {
        this.paymentMethodId = paymentMethodId;
        this.clientSecret = clientSecret;
    }

    public static ConfirmPaymentIntentParams createWithPaymentMethodId(String paymentMethodId, String clientSecret) {
        return new ConfirmPaymentIntentParams(paymentMethodId, clientSecret);
    }

    /**
     * Stripe's class also exposes the payment method id; this stub doesn't.
     */
    public String getClientSecret() {
        return clientSecret;
    }
}
