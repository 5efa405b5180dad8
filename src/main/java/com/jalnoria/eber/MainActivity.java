/*
 * Routes a signed-in user straight to the documents or main screen. Anyone else picks a country
 * code and enters a phone number, whose length is checked against that country's limits before
 * RegisterActivity opens with the login type, country and phone as extras. The country starts as
 * the first entry of the list EberApplication loads and changes through the picker dialog.
 */
package com.jalnoria.eber;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.boon.user.R;
import com.jalnoria.eber.components.CountryPickerDialog;
import com.jalnoria.eber.models.datamodels.Country;
import com.jalnoria.eber.models.singleton.CurrentTrip;

/** The launcher: a signed-in user goes on, anyone else enters a phone number to register. */
public class MainActivity extends BaseActivity {
    private EditText phoneField;
    private TextView countryCodeView;
    private Country country;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty access token counts as signed in. Upload state 1 goes to the main screen and
        // any other value to documents.
        if (!TextUtils.isEmpty(preferences.getAccessToken())) {
            startActivity(new Intent(this, preferences.getDocumentUploadState() != 1 ? DocumentActivity.class
                    : MainDrawerActivity.class));
            finish();
            // Returning skips setContentView and the field setup, so a finishing launcher never
            // builds its views.
            return;
        }
        setContentView(R.layout.activity_main);
        // The first loaded country is the default, so an empty list throws here.
        country = CurrentTrip.getInstance().getCountryCodes().get(0);
        countryCodeView = findViewById(R.id.tvCountryCode);
        countryCodeView.setText(country.getCountryPhoneCode());
        countryCodeView.setOnClickListener(this);
        phoneField = findViewById(R.id.etContactNumber);
        findViewById(R.id.btnNext).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One listener serves the country code view and the Next button. Any view other than the
        // code view goes on to validation.
        if (view == countryCodeView) {
            new CountryPickerDialog(this, CurrentTrip.getInstance().getCountryCodes()) {
                @Override
                public void onCountrySelected(Country picked) {
                    country = picked;
                    countryCodeView.setText(picked.getCountryPhoneCode());
                }
            }.show();
            return;
        }
        String phone = phoneField.getText().toString().trim();
        // Both bounds are inclusive: with min 8 and max 10, 7 or 11 digits are rejected and 8 to
        // 10 pass.
        if (phone.length() < country.getPhoneNumberMinLength() || phone.length() > country.getPhoneNumberLength()) {
            phoneField.setError(getPhoneLengthError(country.getPhoneNumberMinLength(), country.getPhoneNumberLength()));
            return;
        }
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("login_by", "manual");
        // Putting the country as an extra needs Country to be Serializable or Parcelable.
        intent.putExtra("country", country);
        intent.putExtra("phone", phone);
        intent.putExtra("is_verified", false);
        // This screen is not finished, so back from registration returns to it.
        startActivity(intent);
    }

    @Override
    public void onNavigationClicked() {
    }
}
