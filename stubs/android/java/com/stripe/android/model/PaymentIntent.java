// Stand-in for Stripe's PaymentIntent: an id and a status.
package com.stripe.android.model;

public final class PaymentIntent implements StripeIntent {
    private final String id;
    private final StripeIntent.Status status;

    public PaymentIntent(String id, StripeIntent.Status status) {
        this.id = id;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public StripeIntent.Status getStatus() {
        return status;
    }
}
