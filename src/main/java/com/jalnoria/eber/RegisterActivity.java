/*
 * Registration form whose behaviour depends on the login_by extra. The "manual" flow arrives with
 * a country, a verified flag and a phone number, so the phone fields are locked and a password is
 * asked for. Any other value arrives with name, email and social id, so those fields are prefilled
 * and the password is hidden. On register, validateInputs checks the form. If email or phone login
 * is enabled and the phone is not verified, an OTP is requested through OtpRequestCallback.
 * Otherwise a multipart registration goes out through RegisterCallback. A result with request code
 * 5677 and RESULT_OK also starts registration.
 */
package com.jalnoria.eber;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.boon.user.R;
import com.jalnoria.eber.components.CountryPickerDialog;
import com.jalnoria.eber.components.MyFontEdittextView;
import com.jalnoria.eber.components.MyFontTextView;
import com.jalnoria.eber.models.datamodels.Country;
import com.jalnoria.eber.models.singleton.CurrentTrip;
import com.jalnoria.eber.network.ApiClient;
import com.jalnoria.eber.network.ApiService;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.LogUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;

public class RegisterActivity extends BaseActivity {
    CountryPickerDialog countryPickerDialog;
    /*
    Variables declaration
     */
    private String firstName, lastName, email = "", countryName, countryPhoneCode, socialUniqueId, pictureUrl, verifiedPhone;
    /**
     * Sent as the "gender" part of the registration request; the empty string is what goes out if
     * nothing else is assigned.
     */
    String gender = "";
    /**
     * Upper and lower bounds on phone length for the current country, written by applyCountry or
     * readIntentExtras and checked in validateInputs.
     */
    private int phoneNumberLength, phoneNumberMinLength;
    private ArrayList<Country> countryCodes;
    /**
     * isVerified is set only by readIntentExtras in the manual flow; the two login flags are read
     * from preferences in onCreate and gate the OTP step in onRegisterClicked.
     */
    private boolean isVerified = false, emailLoginEnabled, phoneLoginEnabled;
    private MyFontEdittextView firstNameField, lastNameField, emailField, passwordField;
    MyFontEdittextView phoneField;
    private MyFontTextView countryCodeTextView, termsTextView;
    private FloatingActionButton registerButton;
    private String loginBy = "manual", errorMessage;
    // Login type, default is manual.
    Country selectedCountry;
    boolean fromMainFlow;
    TextInputLayout passwordInputLayout;
    private Spinner genderSpinner;
    /**
     * Shows a dialog asking to confirm leaving without saving.
     */

    private void showExitDialog() {
        new ExitConfirmDialog(RegisterActivity.this, RegisterActivity.this,
                getResources().getString(R.string.msg_are_you_sure),
                getResources().getString(R.string.msg_not_save),
                getResources().getString(R.string.text_yes),
                getResources().getString(R.string.text_no)).show();
    }

    @Override
    public void onNetworkStateChanged(boolean isOnline) {
        if (isOnline) {
            hideOfflineDialog();
        } else {
            showOfflineDialog();
        }
    }

    @Override
    public void onNetworkRestored() {

    }

    @Override
    public void onLoadingStateChanged(boolean is_loading) {

    }

    @Override
    public void onLoadingStarted() {

    }

    @Override
    public void onNavigationClicked() {
        prepareForBack();
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5677 with RESULT_OK sends the registration straight away, using the login
        // type that readIntentExtras chose.
        if (requestCode == 5677 && resultCode == RESULT_OK) {
            registerUser(loginBy);

        }
    }

    /**
     * Goes back to the main screen, or asks for confirmation first.
     */
    @Override
    public void onBackPressed() {
        // When fromMainFlow is set, the default back handling runs and then the main screen is
        // opened; otherwise the user must confirm leaving without saving.
        if (fromMainFlow) {
            super.onBackPressed();
            goToMainActivity();
        } else {
            showExitDialog();
        }
    }

    /**
     * {@link android.view.View.OnClickListener#onClick} for handling events for views that are
     * clicked.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.btnRegister:
                onRegisterClicked();
                break;
            case R.id.tvCountryCode:
                showCountryPicker();
                break;
            default:
                break;
        }
    }


    /**
     * {@link android.app.Activity#onCreate(Bundle)} override method is used to initialise the class variables,
     * xml view.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initToolbar();
        toolbar.setBackgroundColor(getResources().getColor(R.color.color_white));
        setToolbarTitle("");

        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.color_black), PorterDuff.Mode.SRC_ATOP);

        emailLoginEnabled = preferences.isEmailLoginEnabled();
        phoneLoginEnabled = preferences.isPhoneLoginEnabled();
        firstNameField = (MyFontEdittextView) findViewById(R.id.etFirstName);
        lastNameField = (MyFontEdittextView) findViewById(R.id.etLastName);
        emailField = (MyFontEdittextView) findViewById(R.id.etRegisterEmailId);
        countryCodeTextView = (MyFontTextView) findViewById(R.id.tvCountryCode);
        phoneField = (MyFontEdittextView) findViewById(R.id.etContactNumber);
        passwordField = (MyFontEdittextView) findViewById(R.id.etRegisterPassword);
        termsTextView = (MyFontTextView) findViewById(R.id.tvTerms);
        registerButton = (FloatingActionButton) findViewById(R.id.btnRegister);
        passwordInputLayout=(TextInputLayout)findViewById(R.id.tilPassword);
        registerButton.setOnClickListener(this);
        countryCodeTextView.setOnClickListener(this);
        countryCodes = CurrentTrip.getInstance().getCountryCodes();
        // The first country is applied as a default before the intent is read; the manual flow
        // then overwrites the name, the length limits and the filter with the country passed in.
        applyCountry(countryCodes.get(0));

        readIntentExtras();

        String htmlTerms = getResources().getString(R.string.text_trems_and_condition_main,
                preferences.getTermsLink(), preferences.getPolicyLink());

        termsTextView.setText(CommonUtils.fromHtml(htmlTerms));
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // Must run after readIntentExtras, because it depends on loginBy and on the phone, code
        // and name values that method fills in.
        setManualFieldsEnabled(TextUtils.equals(loginBy, "manual"));
        passwordField.addTextChangedListener(new PasswordTextWatcher(this));

// spinner of gender
        setupGenderSpinner();
    }

    /**
     * Changes the displayed phone code, the country name and both length bounds used by
     * validateInputs, and caps the phone field at the maximum length. The phone code lives only in
     * the text view, which is what the OTP and registration requests read.
     */
    void applyCountry(Country country) {
        countryCodeTextView.setText(country.getCountryPhoneCode());
        countryName = country.getCountryName();
        phoneNumberLength = country.getPhoneNumberLength();
        phoneNumberMinLength = country.getPhoneNumberMinLength();
        setPhoneLengthFilter(phoneNumberLength);
    }

    private void requestPhoneOtp(String countryCode, String phoneNumber) {
        CommonUtils.showProgress(this, getResources().getString(R.string.msg_loading), false,
                null);
        JSONObject jsonObject = new JSONObject();
        try {
            // The OTP request body carries only the raw phone number and the country code text.
            jsonObject.put("phone", phoneNumber);
            jsonObject.put("country_phone_code", countryCode);
            ApiClient
                    .getInstance()
                    .create(ApiService.class)
                    .requestOtp(ApiClient.toRequestBody(jsonObject))
                    .enqueue(new OtpRequestCallback(this));

        } catch (JSONException e) {
            LogUtils.logError("RegisterActivity", e);
        }
    }


    /**
     * Sends the registration request for the given login type.
     *
     * @param loginBy refer to simple name of login type .
     */

    private void registerUser(String loginBy) {
        CommonUtils.showProgress(this, getResources().getString(R.string.msg_waiting_for_registering),
                false, null);
        // Every value is sent as a plain text part of a multipart request.
        HashMap<String, RequestBody> paramUser1 = new HashMap<>();
        try {
            paramUser1.put("email", ApiClient.toTextBody(emailField.getText().toString()));
            paramUser1.put("first_name", ApiClient.toTextBody(firstNameField.getText().toString()));
            paramUser1.put("last_name", ApiClient.toTextBody(lastNameField.getText().toString()));
            // For non-manual logins this empty value is replaced below, because a second put with
            // the same key overwrites the first.
            paramUser1.put("social_unique_id", ApiClient.toTextBody(""));
            paramUser1.put("device_type", ApiClient.toTextBody("android"));
            paramUser1.put("device_token", ApiClient.toTextBody(preferences.getDeviceToken()));

            // Manual registration sends the typed password; any other login type sends an empty
            // password plus the social id from the intent.
            if (loginBy.equalsIgnoreCase("manual")) {
                paramUser1.put("password", ApiClient.toTextBody(passwordField.getText().toString()));
            } else {
                paramUser1.put("password", ApiClient.toTextBody(""));
                paramUser1.put("social_unique_id", ApiClient.toTextBody(socialUniqueId));
            }

            // In the manual flow this field is locked and prefilled with the verified phone, so
            // that number is what gets registered.
            paramUser1.put("phone", ApiClient.toTextBody(phoneField.getText().toString()));
            paramUser1.put("country_phone_code", ApiClient.toTextBody(countryCodeTextView.getText().toString()));
            paramUser1.put("device_timezone", ApiClient.toTextBody(CommonUtils.getTimeZone()));
            paramUser1.put("country", ApiClient.toTextBody(countryName));
            paramUser1.put("login_by", ApiClient.toTextBody(loginBy));
            paramUser1.put("app_version", ApiClient.toTextBody(getAppVersion()));
            paramUser1.put("gender", ApiClient.toTextBody(gender));
            ApiClient
                    .getInstance()
                    .create(ApiService.class)
                    .register(null, paramUser1)
                    .enqueue(new RegisterCallback(this));

        } catch (Exception e) {
            // Any failure while building the request is logged, and the progress dialog opened
            // above is closed so the screen is not left blocked.
            LogUtils.logError(RegisterActivity.class.getSimpleName(), e);
            CommonUtils.dismissProgress();
        }

    }

    /**
     * A method is used to set phone input filter for length
     *
     * @param maxLength define the limit of phone number length to enter a character in edit text
     */
    private void setPhoneLengthFilter(int maxLength) {
        // Replaces every existing filter on the phone field with a single length cap; for example,
        // a cap of 10 stops input at the tenth character.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(maxLength);
        phoneField.setFilters(filterArray);
    }

    /**
     * A true argument means the manual flow: phone and country code are locked to the verified
     * values and the password is shown. A false argument unlocks them, hides the password and
     * prefills name and email from the social extras.
     */
    private void setManualFieldsEnabled(boolean isEnable) {
        if (isEnable) {
            countryCodeTextView.setEnabled(false);
            phoneField.setEnabled(false);
            countryCodeTextView.setText(countryPhoneCode);
            phoneField.setText(verifiedPhone);
            passwordField.setVisibility(View.VISIBLE);
            passwordInputLayout.setVisibility(View.VISIBLE);
        } else {
            countryCodeTextView.setEnabled(true);
            countryCodeTextView.setText(countryPhoneCode);
            phoneField.setEnabled(true);
            passwordField.setVisibility(View.GONE);
            passwordInputLayout.setVisibility(View.GONE);
            firstNameField.setText(firstName);
            lastNameField.setText(lastName);
            emailField.setText(email);


        }
    }

    private void goToMainActivity() {
        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
        // CLEAR_TOP with NEW_TASK, followed by finishAffinity, leaves the main screen as the only
        // activity in this task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finishAffinity();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        setNetworkStateListener(this);
        setLoadingListener(this);
    }

    /**
     * Validates the entered registration data.
     */
    protected boolean validateInputs() {
        // Cleared first, so an error from an earlier attempt cannot make this check fail; only the
        // first failing check in the chain sets a message and shows an error.
        errorMessage = null;

        if (TextUtils.isEmpty(firstNameField.getText().toString().trim())) {
            errorMessage = getString(R.string.msg_enter_name);
            firstNameField.requestFocus();
            firstNameField.setError(errorMessage);//setting the error message
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString().trim())
                .matches() &&  preferences.isEmailLoginEnabled()) {
            errorMessage = getString(R.string.msg_enter_valid_email);
            emailField.requestFocus();
            emailField.setError(errorMessage);//setting the error message
        } else if (passwordField.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(passwordField.getText().toString().trim())) {
                errorMessage = getString(R.string.msg_enter_password);
                passwordField.requestFocus();
                passwordField.setError(errorMessage);
                // PorterDuff CLEAR blanks the password visibility toggle while the error is shown.
                passwordInputLayout.setPasswordVisibilityToggleTintMode(PorterDuff.Mode.CLEAR);
            } else if (passwordField.getText().toString().trim().length() < 6) {
                errorMessage = getString(R.string.msg_enter_valid_password);
                passwordField.requestFocus();
                passwordField.setError(errorMessage);
                passwordInputLayout.setPasswordVisibilityToggleTintMode(PorterDuff.Mode.CLEAR);

            }

        } else if (TextUtils.isEmpty(phoneField.getText().toString().trim())) {
            errorMessage = getString(R.string.msg_enter_number);
            phoneField.requestFocus();
            phoneField.setError(errorMessage);

        } else if (phoneField.getText().toString().length() > phoneNumberLength
                || phoneField.getText().toString().length() < phoneNumberMinLength) {
            errorMessage = getPhoneLengthError(phoneNumberMinLength, phoneNumberLength);

            phoneField.requestFocus();
            phoneField.setError(errorMessage);
        }

        // The form is valid only when no check set a message.
        return TextUtils.isEmpty(errorMessage);
    }


    private void onRegisterClicked() {
        if (validateInputs()) {
            // The OTP is requested whenever either login option is enabled and the phone is
            // unverified. Because only the manual flow can set isVerified, social sign-ups always
            // take this path while either option is enabled.
            if ((emailLoginEnabled || phoneLoginEnabled) && !isVerified) {
                LogUtils.logMessage(TAG, "get otp for entered contact.");
                requestPhoneOtp(countryCodeTextView.getText().toString(), phoneField.getText().toString());
            } else {
                registerUser(loginBy);
            }
        }
    }

    private void setupGenderSpinner() {
        genderSpinner = (Spinner) findViewById(R.id.selectGender);
        String[] arrayString = getResources().getStringArray(R.array.gender);
        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.item_spinner, arrayString);
        genderSpinner.setAdapter(adapter);
        // The selection listener receives this activity, so it can update the gender field that
        // registerUser sends.
        genderSpinner.setOnItemSelectedListener(new GenderSelectionListener(this));
    }




    private void readIntentExtras() {
        // check data has passed using intent or not
        if (getIntent().getExtras() != null) {
            // With no extras at all, loginBy keeps its "manual" default and none of the values
            // below are filled in.
            loginBy = getIntent().getExtras().getString("login_by");
            if (TextUtils.equals(loginBy, "manual")) {
                // The manual flow expects a "country" parcelable in the extras; its fields are
                // read straight away on the following lines.
                selectedCountry = getIntent().getExtras().getParcelable("country");
                isVerified = getIntent().getExtras().getBoolean("is_verified");
                verifiedPhone = getIntent().getExtras().getString("phone");
                countryName = selectedCountry.getCountryName();
                countryPhoneCode = selectedCountry.getCountryPhoneCode();
                phoneNumberMinLength = selectedCountry.getPhoneNumberMinLength();
                phoneNumberLength = selectedCountry.getPhoneNumberLength();
                setPhoneLengthFilter(phoneNumberLength);

            } else {
                email = getIntent().getExtras().getString("email");
                firstName = getIntent().getExtras().getString("first_name");
                lastName = getIntent().getExtras().getString("last_name");
                socialUniqueId = getIntent().getExtras().getString("social_unique_id");
                pictureUrl = getIntent().getExtras().getString("picture");
                // Social sign-ups start with the first country's phone code, which matches the
                // default that onCreate already applied.
                countryPhoneCode = countryCodes.get(0).getCountryPhoneCode();
            }
        }
    }

    private void showCountryPicker() {
        countryPickerDialog = null;
        // A new picker dialog is built each time it is opened, using the same country list loaded
        // in onCreate.
        countryPickerDialog = new CountryPickerAdapterDialog(this, this, countryCodes);
        countryPickerDialog.show();
    }
}
