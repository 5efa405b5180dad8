/*
 * Trip record read from trip status and invoice replies. Only the destination can be changed here,
 * and it starts as an empty string rather than null, so callers can read it before it is set. All
 * other fields are read-only and keep their Java defaults of 0, false or null unless whatever
 * builds the object fills them.
 */
package com.jalnoria.eber.models.datamodels;

public class Trip {
    private String destinationAddress = "";
    private int paymentStatus;
    private int paymentMode;
    private double total;
    private boolean isTripEnd;
    private String providerId;
    private double time;
    private double distance;
    private int unit;
    private String currencyCode;
    private Provider provider;

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public int getPaymentMode() {
        return paymentMode;
    }

    public double getTotal() {
        return total;
    }

    public boolean isTripEnd() {
        return isTripEnd;
    }

    public String getProviderId() {
        return providerId;
    }

    public double getTime() {
        return time;
    }

    public double getDistance() {
        return distance;
    }

    public int getUnit() {
        return unit;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public Provider getProvider() {
        return provider;
    }
}
