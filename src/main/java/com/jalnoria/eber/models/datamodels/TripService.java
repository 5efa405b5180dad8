package com.jalnoria.eber.models.datamodels;

public class TripService {
    private String typeName;
    private double basePrice;

    public String getTypeName() {
        return typeName;
    }

    public double getBasePrice() {
        return basePrice;
    }
}
