/*
 * Status reply that wraps a single Trip next to the shared success fields.
 */
package com.jalnoria.eber.models.responsemodels;

import com.jalnoria.eber.models.datamodels.Trip;

public class TripStatusResponse extends IsSuccessResponse {
    private Trip trip;

    public Trip getTrip() {
        return trip;
    }
}
