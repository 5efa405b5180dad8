/*
 * Country picker for the registration screen that hands each chosen country to
 * RegisterActivity.applyCountry.
 */
package com.jalnoria.eber;

import android.content.Context;

import com.jalnoria.eber.components.CountryPickerDialog;
import com.jalnoria.eber.models.datamodels.Country;

import java.util.ArrayList;

class CountryPickerAdapterDialog extends CountryPickerDialog {
    final RegisterActivity activity;

    CountryPickerAdapterDialog(Context context, RegisterActivity activity, ArrayList<Country> countries) {
        super(context, countries);
        this.activity = activity;
    }

    @Override
    public void onCountrySelected(Country country) {
        // Leaves closing the dialog to CountryPickerDialog.
        activity.applyCountry(country);
    }
}
