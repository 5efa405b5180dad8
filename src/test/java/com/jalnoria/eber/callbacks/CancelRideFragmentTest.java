/*
 * Drives CancelRideFragment inside a Robolectric MainDrawerActivity against ApiServerStub. It
 * checks which reason a cancel request sends, how a refused cancel is reported, and how the promo
 * dialog behaves. setUp starts a fresh stub state before signing in, because start also points the
 * app's API client at the stub. commitNow attaches the fragment at once, so its views exist when a
 * test begins.
 */
package com.jalnoria.eber.callbacks;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.boon.user.R;
import com.jalnoria.eber.AppTestHelper;
import com.jalnoria.eber.MainDrawerActivity;
import com.jalnoria.eber.server.ApiServerStub;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CancelRideFragmentTest {
    private final CancelRideFragment fragment = new CancelRideFragment();
    private ApiServerStub stub;

    @Before
    public void setUp() throws Exception {
        stub = ApiServerStub.start();
        AppTestHelper.signIn("9876543210");
        Robolectric.buildActivity(MainDrawerActivity.class).setup().get().getFragmentManager().beginTransaction()
                .replace(R.id.contain_frame, fragment).commitNow();
    }

    private View find(int id) {
        return fragment.getView().findViewById(id);
    }

    @Test
    public void cancelsWithTheReasonAndGoesHome() throws Exception {
        TextView other = (TextView) find(R.id.etOtherReason);
        find(R.id.rbReasonTwo).performClick();
        find(R.id.rbReasonOther).performClick();
        assertEquals(View.VISIBLE, other.getVisibility());
        find(R.id.btnCancelTrip).performClick();
        // The request is answered off the test thread, so the test polls for the toast instead of
        // reading it at once.
        AppTestHelper.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // No trip yet: an error. "other" is empty, so reason two went.
        assertEquals(fragment.getString(R.string.error_code_1013), ShadowToast.getTextOfLatestToast());
        assertEquals(fragment.getString(R.string.text_reason_two), stub.lastRequest("cancel_trip").get("cancel_reason"));
        // The stub finds a trip by the trip_id sent with the request, so storing one under the
        // saved id lets this second cancel pass the stub's trip check.
        stub.trips.put("trip1", new JSONObject());
        fragment.activity.preferences.putTripId("trip1");
        other.setText("Bus");
        find(R.id.btnCancelTrip).performClick();
        // A successful cancel shows up as the fragment leaving the activity.
        AppTestHelper.waitUntil(() -> !fragment.isAdded());
        assertEquals("Bus", stub.lastRequest("cancel_trip").get("cancel_reason"));
    }

    @Test
    public void promoCode() throws Exception {
        find(R.id.tvPromo).performClick();
        var dialog = ShadowDialog.getLatestDialog();
        var submit = dialog.findViewById(R.id.btnDialogPositive);
        // An empty code is refused before any request goes out, which the null lastRequest below
        // confirms.
        submit.performClick();
        assertEquals(fragment.getString(R.string.text_enter_promo_code), ShadowToast.getTextOfLatestToast());
        assertNull(stub.lastRequest("apply_promo_code"));
        ((TextView) dialog.findViewById(R.id.etDialogInput)).setText("SAVE10");
        submit.performClick();
        AppTestHelper.waitUntil(() -> fragment.promoLayout.getVisibility() == View.GONE);
        assertEquals(View.GONE, fragment.promoContainer.getVisibility());
    }
}
