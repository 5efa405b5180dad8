package com.jalnoria.eber.models.datamodels;

public class CityDetail {
    private String cityName;
    private int unit;

    public String getCityName() {
        return cityName;
    }

    public int getUnit() {
        return unit;
    }
}
