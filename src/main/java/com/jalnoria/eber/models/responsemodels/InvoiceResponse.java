/*
 * Invoice reply that pairs the trip with its service type, on top of the shared success and error
 * fields.
 */
package com.jalnoria.eber.models.responsemodels;

import com.jalnoria.eber.models.datamodels.Trip;
import com.jalnoria.eber.models.datamodels.TripService;

public class InvoiceResponse extends IsSuccessResponse {
    private Trip trip;
    private TripService tripService;

    public Trip getTrip() {
        return trip;
    }

    public TripService getTripService() {
        return tripService;
    }
}
