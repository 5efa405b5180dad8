/*
 * Every screen reaches the same instance through getInstance, which also gives shared number
 * formats for times and distances.
 */
package com.jalnoria.eber.parse;

import com.jalnoria.eber.models.responsemodels.IsSuccessResponse;

import java.text.DecimalFormat;

import retrofit2.Response;

/** One parser for every reply: the HTTP call went through with a body, then the body's own flag. */
public class ResponseParser {
    private static final ResponseParser INSTANCE = new ResponseParser();
    /**
     * Rounds to a whole number: 12.6 prints as 13.
     */
    public final DecimalFormat timeFormat = new DecimalFormat("0");
    /**
     * Always shows two decimals: 3.14159 prints as 3.14, and 2 prints as 2.00.
     */
    public final DecimalFormat distanceFormat = new DecimalFormat("0.00");

    public static ResponseParser getInstance() {
        return INSTANCE;
    }

    public boolean isSuccessful(Response<?> response) {
        // False for a non-2xx status, and also for a 2xx reply that came with no body.
        return response.isSuccessful() && response.body() != null;
    }

    public boolean isSuccess(IsSuccessResponse body) {
        return body != null && body.isSuccess();
    }
}
