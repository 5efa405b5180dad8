/*
 * Fare reply; fetchFare shows its estimated fare only when the reply reports success.
 */
package com.jalnoria.eber.models.responsemodels;

public class FareResponse extends IsSuccessResponse {
    private double estimatedFare;

    public double getEstimatedFare() {
        return estimatedFare;
    }
}
