/*
 * Driver details: first and last name, a profile image reference, and an integer accepted flag
 * that this class lets callers set but not read.
 */
package com.jalnoria.eber.models.datamodels;

public class Provider {
    private String providerFirstName;
    private String providerLastName;
    private String providerProfileImage;
    private int isProviderAccepted;

    public String getProviderFirstName() {
        return providerFirstName;
    }

    public String getProviderLastName() {
        return providerLastName;
    }

    public String getProviderProfileImage() {
        return providerProfileImage;
    }

    public void setIsProviderAccepted(int isProviderAccepted) {
        this.isProviderAccepted = isProviderAccepted;
    }
}
