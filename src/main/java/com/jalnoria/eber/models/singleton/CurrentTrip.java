/*
 * Process-wide holder that screens use to share the country list and details of the current trip,
 * such as provider, currency, destination, time, distance and unit. Every field is a plain
 * read/write property with no checks or locking, so a value stays until it is overwritten and
 * lasts as long as the process. RideRequestFragment reads the currency code from here to format
 * fares, so it should be set before a fare is shown.
 */
package com.jalnoria.eber.models.singleton;

import com.jalnoria.eber.models.datamodels.Country;

import java.util.ArrayList;

/** What the screens share about the user's country list and the current trip. */
public class CurrentTrip {
    /**
     * Built when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final CurrentTrip INSTANCE = new CurrentTrip();
    /**
     * Starts as an empty list, not null. setCountryCodes replaces the list object and
     * getCountryCodes returns that same object, so changes made through it are seen by every
     * caller.
     */
    private ArrayList<Country> countryCodes = new ArrayList<>();
    /**
     * These are false, null or 0 until their setters run.
     */
    private boolean favouriteProvider, tip;
    private String providerId, currencyCode, destAddress;
    private double time, distance;
    private int unit;

    public static CurrentTrip getInstance() {
        return INSTANCE;
    }

    public ArrayList<Country> getCountryCodes() {
        return countryCodes;
    }

    public void setCountryCodes(ArrayList<Country> countryCodes) {
        this.countryCodes = countryCodes;
    }

    public boolean isFavouriteProvider() {
        return favouriteProvider;
    }

    public void setFavouriteProvider(boolean favouriteProvider) {
        this.favouriteProvider = favouriteProvider;
    }

    public boolean isTip() {
        return tip;
    }

    public void setTip(boolean tip) {
        this.tip = tip;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }
}
