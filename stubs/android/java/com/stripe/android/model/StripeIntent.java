// Stand-in for Stripe's StripeIntent: only the intent status values.
package com.stripe.android.model;

public interface StripeIntent {
    enum Status { Canceled, Processing, RequiresAction, RequiresConfirmation, RequiresPaymentMethod, RequiresCapture, Succeeded }
}
