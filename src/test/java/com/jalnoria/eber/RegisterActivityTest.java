/*
 * Robolectric tests for registration, run against the server stub. They cover the phone, OTP and
 * form path through to ReferralEnterActivity, field checks, the country picker, and the offline
 * dialog together with back confirmation.
 */
package com.jalnoria.eber;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.InputFilter;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.boon.user.R;
import com.jalnoria.eber.server.ApiServerStub;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private ApiServerStub stub;

    @Before
    public void setUp() throws Exception {
        // Started before each test; invalidFieldsShowTheirErrorAndSendNothing relies on its
        // request list starting empty.
        stub = ApiServerStub.start();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Goes the way a user does: enter a phone number on MainActivity, press next, and build
     * RegisterActivity from the intent MainActivity started, so the phone arrives as an extra.
     */
    private RegisterActivity openRegister() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.etContactNumber, "9876543210");
        main.findViewById(R.id.btnNext).performClick();
        return Robolectric.buildActivity(RegisterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void phoneOtpAndFormRegisterTheUser() throws Exception {
        RegisterActivity activity = openRegister();
        assertEquals("9876543210", ((TextView) activity.findViewById(R.id.etContactNumber)).getText().toString());
        type(activity, R.id.etFirstName, "Asha");
        type(activity, R.id.etRegisterEmailId, "asha@example.com");
        type(activity, R.id.etRegisterPassword, "secret1");
        ((Spinner) activity.findViewById(R.id.selectGender)).setSelection(2);
        activity.findViewById(R.id.btnRegister).performClick();
        // Pressing register starts OtpActivity once the OTP reply arrives, with the code in the
        // otp extra.
        AppTestHelper.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent otpIntent = shadowOf(activity).getNextStartedActivity();
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, otpIntent).setup().get();
        // The x prefix makes the code wrong, so verifying sets an error and does not finish.
        type(otp, R.id.etOtp, "x" + otpIntent.getStringExtra("otp"));
        otp.findViewById(R.id.btnVerifyOtp).performClick();
        assertNotNull(((EditText) otp.findViewById(R.id.etOtp)).getError());
        type(otp, R.id.etOtp, otpIntent.getStringExtra("otp"));
        otp.findViewById(R.id.btnVerifyOtp).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());

        // Hands the OTP screen's RESULT_OK back to RegisterActivity, which then sends the register
        // request.
        shadowOf(activity).receiveResult(otpIntent, Activity.RESULT_OK, null);
        AppTestHelper.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ReferralEnterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JSONObject sent = stub.lastRequest("register");
        assertEquals("female", sent.getString("gender"));
        assertEquals("India", sent.getString("country"));
        // The new user's token is kept as the session token, not the access token, until the
        // referral screen is done.
        assertEquals(stub.users.get("u1").getString("token"), activity.preferences.getSessionToken());
    }

    @Test
    public void invalidFieldsShowTheirErrorAndSendNothing() {
        RegisterActivity activity = openRegister();
        int[][] cases = {{R.id.etFirstName, R.string.msg_enter_name}, {R.id.etRegisterEmailId, R.string.msg_enter_valid_email},
                {R.id.etRegisterPassword, R.string.msg_enter_valid_password}};
        // Each row breaks exactly one field, the one named in the same row of cases, and keeps the
        // other two valid.
        String[][] inputs = {{"", "a@b.co", "secret1"}, {"Asha", "not-an-email", "secret1"}, {"Asha", "a@b.co", "abc"}};
        for (int i = 0; i < cases.length; i++) {
            type(activity, R.id.etFirstName, inputs[i][0]);
            type(activity, R.id.etRegisterEmailId, inputs[i][1]);
            type(activity, R.id.etRegisterPassword, inputs[i][2]);
            activity.findViewById(R.id.btnRegister).performClick();
            assertEquals(activity.getString(cases[i][1]), ((EditText) activity.findViewById(cases[i][0])).getError().toString());
        }
        // Invalid forms send nothing, not even the OTP request.
        assertTrue(stub.requests.isEmpty());
    }

    @Test
    public void countryPickerSetsCodeAndPhoneLength() {
        // A social login intent opens the form directly, without the MainActivity step.
        Intent social = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("login_by", "google");
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, social).setup().get();
        TextView code = activity.findViewById(R.id.tvCountryCode);
        assertEquals("+91", code.getText().toString());
        code.performClick();
        // The picker dialog's content holds the country list as its first child.
        ListView countries = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(countries).performItemClick(2);
        assertEquals("+44", code.getText().toString());
        // Picking another country also replaces the phone field's first filter with that country's
        // length limit.
        assertEquals(11, ((InputFilter.LengthFilter) activity.phoneField.getFilters()[0]).getMax());
    }

    @Test
    public void offlineShowsDialogAndBackAsksBeforeLeaving() {
        RegisterActivity activity = openRegister();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Null network info plus a connectivity broadcast tells the activity it is offline; idling
        // the main looper delivers the broadcast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offline.isShowing());
        activity.onBackPressed();
        // Back only asks; the activity stays open until the dialog's positive button is pressed.
        assertTrue(!activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPositive).performClick();
        assertTrue(activity.isFinishing());
    }
}
