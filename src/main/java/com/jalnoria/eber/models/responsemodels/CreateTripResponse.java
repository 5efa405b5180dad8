/*
 * Create-trip reply that adds the new trip's id to the shared success fields.
 */
package com.jalnoria.eber.models.responsemodels;

public class CreateTripResponse extends IsSuccessResponse {
    private String tripId;

    public String getTripId() {
        return tripId;
    }
}
