/*
 * Builds a dialog whose content is a plain list of the given countries, each labelled by
 * Country.toString. A tap first dismisses the dialog, then passes the country at the tapped
 * position to onCountrySelected, which a subclass supplies.
 */
package com.jalnoria.eber.components;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.boon.user.R;
import com.jalnoria.eber.models.datamodels.Country;

import java.util.ArrayList;

/** Lists the countries; a pick closes the dialog and goes to the subclass. */
public abstract class CountryPickerDialog extends Dialog {

    public CountryPickerDialog(Context context, ArrayList<Country> countries) {
        super(context);
        setTitle(R.string.text_select_country);
        ListView countryList = new ListView(context);
        countryList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, countries));
        // The adapter wraps the same list, so list positions map directly to entries in countries.
        countryList.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            onCountrySelected(countries.get(position));
        });
        setContentView(countryList);
    }

    public abstract void onCountrySelected(Country country);
}
