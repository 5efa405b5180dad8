/*
 * Service type attached to an invoice, exposing only its type name.
 */
package com.jalnoria.eber.models.datamodels;

public class TripService {
    private String typeName;

    public String getTypeName() {
        return typeName;
    }
}
