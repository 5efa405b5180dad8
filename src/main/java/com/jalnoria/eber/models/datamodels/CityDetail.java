/*
 * City settings that hold only an integer unit value, read through getUnit.
 */
package com.jalnoria.eber.models.datamodels;

public class CityDetail {
    private int unit;

    public int getUnit() {
        return unit;
    }
}
