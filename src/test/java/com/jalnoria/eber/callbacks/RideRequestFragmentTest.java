/*
 * Tests RideRequestFragment, the screen MainDrawerActivity opens in its content frame. It covers
 * choosing a vehicle type and its fare estimate, a promo code, creating a trip, and how server
 * error codes are shown. setUp gives Robolectric's LocationManager a GPS fix, which the fused
 * location stub reads, and then waits for the first type's fare. Taps go as raw touch events to
 * the type list, whose stub routes them to its item touch listeners.
 */
package com.jalnoria.eber.callbacks;

import static com.jalnoria.eber.AppTestHelper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.widget.EditText;

import com.boon.user.R;
import com.jalnoria.eber.AppTestHelper;
import com.jalnoria.eber.MainActivity;
import com.jalnoria.eber.MainDrawerActivity;
import com.jalnoria.eber.models.singleton.CurrentTrip;
import com.jalnoria.eber.server.ApiServerStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RideRequestFragmentTest {
    private ApiServerStub stub;
    private MainDrawerActivity activity;
    private RideRequestFragment fragment;

    @Before
    public void setUp() throws Exception {
        stub = ApiServerStub.start();
        AppTestHelper.signIn("9876543210");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, new Location(LocationManager.GPS_PROVIDER));
        activity = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        fragment = (RideRequestFragment) activity.getFragmentManager().findFragmentById(R.id.contain_frame);
        // Row -1 only waits for the default type's fare, USD 5.00 from the stub's Mini.
        tap(-1);
    }

    /** Taps a type (none for -1) and waits for its fare. */
    private void tap(int row) throws Exception {
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP. x of 1 and a y one pixel below the row's top
        // land inside that row.
        for (int action = 0; row >= 0 && action < 2; action++) {
            int y = fragment.typesView.getChildAt(row).getTop() + 1;
            fragment.typesView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, y, 0));
        }
        // Row 1 is the stub's Sedan at 8.5, and any other tap ends on the Mini at 5.0.
        waitUntil(() -> fragment.fareText.getText().toString().endsWith(row == 1 ? "USD 8.50" : "USD 5.00"));
    }

    /** Requests, checks the message of the reply, and takes its action. */
    private void request(int message) throws Exception {
        fragment.requestButton.performClick();
        waitUntil(() -> !fragment.creatingTrip);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message and the disabled state of the button are compared as one string, so either
        // mismatch fails the assertion.
        assertEquals(activity.getString(message) + false, shadowOf(dialog).getMessage() + "" + fragment.requestButton.isEnabled());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> fragment.requestButton.isEnabled());
    }

    @Test
    public void requestsARide() throws Exception {
        tap(1);
        // The test goes back to the Mini, since the Sedan has no drivers and create_trip would
        // refuse it.
        tap(0);
        fragment.promoText.performClick();
        var dialog = fragment.promoDialog;
        dialog.findViewById(R.id.btnDialogPositive).performClick();
        assertEquals("Enter a promo code", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.etDialogInput)).setText("SAVE10");
        dialog.findViewById(R.id.btnDialogPositive).performClick();
        waitUntil(() -> !dialog.isShowing());
        CurrentTrip.getInstance().setDestAddress("Home");
        // create_trip marks the new trip as ended, so the screen moves straight on to the invoice.
        fragment.requestButton.performClick();
        // The invoice opens and loads (no reply is left in flight for the next test).
        waitUntil(() -> activity.getFragmentManager().findFragmentById(R.id.contain_frame) instanceof InvoiceFragment
                && ((InvoiceFragment) activity.getFragmentManager().findFragmentById(R.id.contain_frame)).dialog != null);
        var sent = stub.lastRequest("create_trip");
        assertEquals("t1 p_SAVE10 Home", sent.get("service_type_id") + " " + sent.get("promo_id") + " "
                + CurrentTrip.getInstance().getDestAddress());
    }

    @Test
    public void rules() throws Exception {
        assertEquals(3 + 2 + 4, fragment.getCityCount(0, 0, true) + fragment.getCityCount(1, 2, true)
                + fragment.getCityCount(0, 1, false));
        tap(1);
        // The Sedan has no drivers nearby, which the stub answers with error 464.
        request(R.string.error_code_464);
        for (int code : new int[]{995, 0, 500, 899, 1009, 7}) {
            // Replies are queued in order: 995 and the later codes as error bodies, 0 as the
            // unreadable x, and 500 as an HTTP status.
            stub.replies.add(code == 500 ? code : code == 0 ? "x" : "{\"success\":false,\"error_code\":" + code + "}");
        }
        request(R.string.error_code_995);
        // An unreadable reply, a server error: each ends the request.
        for (int i = 0; i < 3; i++) {
            fragment.requestButton.performClick();
            waitUntil(() -> !fragment.creatingTrip);
        }
        // The third click takes the next queued reply, error 899, after which the test expects the
        // activity to finish and start MainActivity.
        waitUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        for (int text : new int[]{R.string.error_code_1009, R.string.error_code_1002}) {
            // The replies still queued, 1009 and then 7, answer these refreshes, and the test
            // expects the error_code_1009 text followed by the error_code_1002 text.
            fragment.refreshRide();
            waitUntil(() -> activity.getString(text).equals(fragment.errorText.getText().toString()));
        }
    }
}
