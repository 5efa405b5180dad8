/*
 * Robolectric tests for the referral screen: a known code, an empty or unknown code, and skipping.
 * Each test starts with two registered users, the second of them only half signed in.
 */
package com.jalnoria.eber;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;

import com.boon.user.R;
import com.jalnoria.eber.server.ApiServerStub;
import com.jalnoria.eber.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReferralEnterActivityTest {
    private ApiServerStub stub;
    private ReferralEnterActivity activity;
    private EditText codeField;
    private String token;

    @Before
    public void setUp() throws Exception {
        stub = ApiServerStub.start();
        // An earlier user is registered first, so a code from another user exists for the second
        // user to enter.
        AppTestHelper.signIn("9000000001");
        AppPreferences preferences = AppTestHelper.signIn("9876543210");
        token = preferences.getAccessToken();
        // Moving the token from access to session leaves the user registered but not signed in;
        // the screen copies it back only when it finishes successfully.
        preferences.putSessionToken(token);
        preferences.putAccessToken(null);
        activity = Robolectric.buildActivity(ReferralEnterActivity.class).setup().get();
        codeField = activity.findViewById(R.id.etReferralCode);
    }

    private void submit(String code) throws InterruptedException {
        codeField.setText(code);
        activity.findViewById(R.id.btnReferralSubmit).performClick();
        // An empty code is refused on the spot with no request, so there is nothing to wait for.
        if (!code.isEmpty()) {
            AppTestHelper.waitUntil(() -> activity.isFinishing() || activity.findViewById(R.id.llInvalidReferral).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void knownCodeSignsTheUserIn() throws Exception {
        submit("REFU1");
        assertTrue(activity.isFinishing());
        assertEquals(token, activity.preferences.getAccessToken());
    }

    @Test
    public void emptyAndUnknownCodesAreRefused() throws Exception {
        submit("");
        assertEquals(activity.getString(R.string.error_referral), codeField.getError().toString());
        // Only the two register calls from setUp reached the stub; the empty code sent nothing.
        assertEquals(2, stub.requests.size());
        submit("NOPE");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llInvalidReferral).getVisibility());
        assertNull(activity.preferences.getAccessToken());
    }

    @Test
    public void skipIsAcceptedAndBackAsks() throws Exception {
        activity.onBackPressed();
        assertNotNull(ShadowDialog.getLatestDialog());
        activity.findViewById(R.id.btnReferralSkip).performClick();
        AppTestHelper.waitUntil(activity::isFinishing);
        // Skipping still calls apply_referral_code, with is_skip set to 1.
        assertEquals(1, stub.lastRequest("apply_referral_code").getInt("is_skip"));
        assertEquals(token, activity.preferences.getAccessToken());
    }
}
