/*
 * Tests InvoiceFragment: the invoice text built from the stub's trip, card payment through
 * PaymentActivity and the Stripe stub, and how refreshes react to payment mode, payment status and
 * bad replies. setUp creates a trip on the stub and waits until the fragment shows its payment
 * dialog, which every test starts from. trip and user are the stub's own JSON objects, so editing
 * them changes what the next reply carries.
 */
package com.jalnoria.eber.callbacks;

import static com.jalnoria.eber.AppTestHelper.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.boon.user.R;
import com.jalnoria.eber.AppTestHelper;
import com.jalnoria.eber.MainDrawerActivity;
import com.jalnoria.eber.PaymentActivity;
import com.jalnoria.eber.server.ApiServerStub;
import com.stripe.android.Stripe;
import com.stripe.android.model.StripeIntent.Status;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InvoiceFragmentTest {
    private MainDrawerActivity activity;
    private InvoiceFragment fragment;
    private JSONObject trip, user;
    private ApiServerStub stub;

    @Before
    public void setUp() throws Exception {
        stub = ApiServerStub.start();
        var preferences = AppTestHelper.signIn("9876543210");
        user = stub.users.get(preferences.getUserId());
        trip = AppTestHelper.createTrip(stub, preferences);
        activity = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        fragment = new InvoiceFragment();
        activity.getFragmentManager().beginTransaction().replace(R.id.contain_frame, fragment).commitNow();
        waitUntil(() -> fragment.dialog != null && fragment.dialog.isShowing());
    }

    private void payAndFail() throws Exception {
        PaymentOptionDialog shown = fragment.dialog;
        // -1 is Activity.RESULT_OK and 1001 is the request code the fragment used to start
        // PaymentActivity. With the Stripe stub's default status the payment fails and a new
        // dialog is shown, which the wait tells apart from the saved one.
        fragment.onActivityResult(1001, -1, null);
        waitUntil(() -> fragment.dialog != shown && fragment.dialog.isShowing());
        assertEquals(activity.getString(R.string.error_payment_auth), ShadowToast.getTextOfLatestToast());
    }

    private void click(int id) {
        fragment.getView().findViewById(id).performClick();
    }

    private String text() {
        return ((TextView) fragment.getView().findViewById(R.id.tvInvoice)).getText().toString();
    }

    @Test
    public void invoiceIsPaidByCardThenDone() throws Exception {
        // $9.50 is the Mini base fare of 5.0 plus the 4.5 the stub adds in create_trip, and 12 and
        // 4.2 are the stub's fixed time and distance.
        assertEquals("$9.50\nMini · 12 min · 4.20 km", text());
        fragment.dialog.findViewById(R.id.btnDialogPositive).performClick();
        var started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1001, started.requestCode);
        payAndFail();

        // Succeeded lets the payment reach check_payment, which sets the trip's payment_status to
        // 1, and the default status is put back at once.
        Stripe.setResultStatus(Status.Succeeded);
        fragment.onActivityResult(1001, -1, null);
        waitUntil(() -> trip.optInt("payment_status") == 1);
        Stripe.setResultStatus(Status.RequiresPaymentMethod);
        assertTrue(text().endsWith("Paid"));

        click(R.id.btnInvoiceDone);
        waitUntil(() -> activity.getFragmentManager().findFragmentById(R.id.contain_frame)
                instanceof FeedbackFragment);
    }

    @Test
    public void statusesAndErrorReplies() throws Exception {
        // The unreadable body answers the refresh, and the spinner must still end up hidden.
        stub.replies.add("x");
        click(R.id.ivInvoiceRefresh);
        waitUntil(() -> !fragment.getView().findViewById(R.id.pbInvoice).isShown());
        // A server error answers the payment request, and the progress dialog must still close.
        stub.replies.add(500);
        fragment.onActivityResult(1001, -1, null);
        AppTestHelper.waitForProgressClosed();
        String token = user.getString("token");
        // Any request carrying the old token now gets error 1002 from the stub.
        user.put("token", "expired");
        payAndFail();
        click(R.id.ivInvoiceRefresh);
        waitUntil(() -> activity.getString(R.string.error_code_1002).equals(ShadowToast.getTextOfLatestToast()));
        user.put("token", token);

        // With payment_mode 1 the refresh drops the payment dialog and shows the invoice as paid.
        trip.put("payment_mode", 1);
        click(R.id.ivInvoiceRefresh);
        waitUntil(() -> !fragment.dialog.isShowing());
        assertTrue(text().endsWith("Paid"));

        // payment_status 2 makes the refresh close the invoice.
        trip.put("payment_status", 2);
        click(R.id.ivInvoiceRefresh);
        waitUntil(() -> !fragment.isAdded());
    }
}
