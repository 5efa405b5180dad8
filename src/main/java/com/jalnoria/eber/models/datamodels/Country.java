/*
 * Country entry with a name, a phone code and phone-number length limits, passed between Android
 * components as a Parcelable. The creator reads the fields in exactly the order writeToParcel
 * writes them, two strings then two ints, so any new field must go at the same place in both.
 * toString gives the label list adapters display: the name followed by the code in parentheses.
 */
package com.jalnoria.eber.models.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

public class Country implements Parcelable {
    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            Country country = new Country();
            country.countryName = in.readString();
            country.countryPhoneCode = in.readString();
            country.phoneNumberLength = in.readInt();
            country.phoneNumberMinLength = in.readInt();
            return country;
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };
    private String countryName;
    private String countryPhoneCode;
    private int phoneNumberLength;
    private int phoneNumberMinLength;

    public String getCountryName() {
        return countryName;
    }

    public String getCountryPhoneCode() {
        return countryPhoneCode;
    }

    public int getPhoneNumberLength() {
        return phoneNumberLength;
    }

    public int getPhoneNumberMinLength() {
        return phoneNumberMinLength;
    }

    @Override
    public String toString() {
        return countryName + " (" + countryPhoneCode + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(countryName);
        dest.writeString(countryPhoneCode);
        dest.writeInt(phoneNumberLength);
        dest.writeInt(phoneNumberMinLength);
    }
}
