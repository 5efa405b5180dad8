// Stand-in for Stripe's ApiResultCallback: success/error callback of an API call.
package com.stripe.android;

public interface ApiResultCallback<ResultType> {
    void onSuccess(ResultType result);

    void onError(Exception e);
}
