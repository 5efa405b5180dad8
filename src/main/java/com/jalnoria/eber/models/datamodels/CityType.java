/*
 * One vehicle type offered in a city: its id, its display name and its driver count.
 */
package com.jalnoria.eber.models.datamodels;

public class CityType {
    private String id;
    private String typeName;
    private int driverCount;

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getDriverCount() {
        return driverCount;
    }
}
