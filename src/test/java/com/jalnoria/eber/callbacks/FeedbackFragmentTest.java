/*
 * Checks the feedback screen that the activity shows after finishRide. It covers the trip summary,
 * the rating rule, paying a tip through the Stripe stub before the review goes out, and toggling a
 * favourite driver. setUp fills the CurrentTrip singleton and the activity's provider before
 * finishRide, since the screen reads them when it opens, and then waits until the Done button
 * exists. ApiServerStub decides server outcomes, and stub.replies queues forced answers that the
 * next requests take in order.
 */
package com.jalnoria.eber.callbacks;

import static com.jalnoria.eber.AppTestHelper.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.boon.user.R;
import com.google.gson.Gson;
import com.jalnoria.eber.AppTestHelper;
import com.jalnoria.eber.MainDrawerActivity;
import com.jalnoria.eber.models.datamodels.Provider;
import com.jalnoria.eber.models.singleton.CurrentTrip;
import com.jalnoria.eber.server.ApiServerStub;
import com.stripe.android.Stripe;
import com.stripe.android.model.StripeIntent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {
    private final CurrentTrip trip = CurrentTrip.getInstance();
    private ApiServerStub stub;
    private JSONObject user;
    private MainDrawerActivity activity;

    @Before
    public void setUp() throws Exception {
        stub = ApiServerStub.start();
        var preferences = AppTestHelper.signIn("9876543210");
        user = stub.users.get(preferences.getUserId());
        AppTestHelper.createTrip(stub, preferences);
        trip.setTime(12);
        trip.setDistance(4.2);
        trip.setProviderId("d1");
        trip.setTip(true);
        activity = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        // Only the names are filled in, and Gson reads this unquoted JSON leniently.
        activity.provider = new Gson().fromJson("{providerFirstName:Ravi,providerLastName:Kumar}", Provider.class);
        activity.finishRide();
        waitUntil(this::onFeedback);
    }

    private boolean onFeedback() {
        return activity.findViewById(R.id.btnFeedBackDone) != null;
    }

    private void waitForToast(int id) throws Exception {
        waitUntil(() -> activity.getString(id).equals(ShadowToast.getTextOfLatestToast()));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void submit(int rating) {
        ((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(rating);
        click(R.id.btnFeedBackDone);
    }

    @Test
    public void reviewNeedsRatingAndPaidTip() throws Exception {
        // Time 12 and distance 4.2 come from setUp, with the distance shown to two decimals and
        // the names taken from the provider above.
        assertEquals("12 mins 4.20 mile Ravi Kumar", text(R.id.tvTripTime) + " "
                + text(R.id.tvTripDistance) + " " + text(R.id.tvDriverFullName));
        submit(0);
        waitForToast(R.string.msg_give_ratting);
        // The ten button fills the tip field with 10, which later becomes the pay_tip amount.
        click(R.id.tvTen);
        assertEquals("10", text(R.id.etTip));
        // With the Stripe stub's default status the tip is not authorised, so no review is sent.
        submit(5);
        waitForToast(R.string.error_payment_auth);
        assertNull(stub.lastRequest("submit_review"));
        // The status is static in the Stripe stub, so the finally block restores it for later
        // tests.
        Stripe.setResultStatus(StripeIntent.Status.Succeeded);
        try {
            // A server error to the tip, then an unreadable reply to its confirmation.
            stub.replies.add(500);
            // null lets the second pay_tip be answered normally, so its Stripe confirmation
            // reaches confirm_tip_payment, which gets the unreadable x.
            stub.replies.add(null);
            stub.replies.add("x");
            for (int i = 0; i < 2; i++) {
                submit(5);
                // Each failed attempt is allowed to finish before the next submit.
                AppTestHelper.waitForProgressClosed();
            }
            submit(5);
            waitUntil(() -> !onFeedback());
        } finally {
            Stripe.setResultStatus(StripeIntent.Status.RequiresPaymentMethod);
        }
        assertEquals(10, stub.lastRequest("pay_tip").getInt("amount"));
        assertEquals(5, stub.lastRequest("submit_review").getInt("rating"));
    }

    @Test
    public void heartTogglesFavouriteThenReviewWithoutTip() throws Exception {
        ImageView heart = activity.findViewById(R.id.ivFavourites);
        // The stub appends d1 to its own user's favourites, which the test checks directly below.
        click(R.id.llFavourite);
        waitUntil(trip::isFavouriteProvider);
        assertEquals("d1", user.getJSONArray("favourites").get(0));
        assertEquals(R.drawable.ic_favorite_fill, shadowOf(heart.getDrawable()).getCreatedFromResId());
        click(R.id.llFavourite);
        waitUntil(() -> !trip.isFavouriteProvider());
        assertEquals(R.drawable.ic_favorite_strock, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // A wrong token makes the stub answer error 1002 to any request, so the favourite list
        // stays empty.
        activity.preferences.putAccessToken("wrong");
        click(R.id.llFavourite);
        waitForToast(R.string.error_code_1002);
        assertEquals(0, user.getJSONArray("favourites").length());
        activity.preferences.putAccessToken(user.getString("token"));
        // This answers the first request of the next submit with an unreadable body, so the screen
        // stays open and a second submit is needed.
        stub.replies.add("x");
        submit(4);
        AppTestHelper.waitForProgressClosed();
        submit(4);
        waitUntil(() -> !onFeedback());
        assertEquals(4, stub.lastRequest("submit_review").getInt("rating"));
    }
}
