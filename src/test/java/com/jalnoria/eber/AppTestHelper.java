/*
 * Shared steps for the Robolectric tests. signIn and createTrip call the server synchronously with
 * execute, off the main looper. They write their results into the same shared preferences the
 * screens read, so a test can start an activity already signed in. waitUntil and
 * waitForProgressClosed let enqueued replies, which ApiClient posts to the main looper, be
 * delivered.
 */
package com.jalnoria.eber;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoria.eber.models.responsemodels.RegisterResponse;
import com.jalnoria.eber.network.ApiClient;
import com.jalnoria.eber.network.ApiService;
import com.jalnoria.eber.server.ApiServerStub;
import com.jalnoria.eber.utils.AppPreferences;

import org.json.JSONObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.RequestBody;

public class AppTestHelper {
    /** Runs the main looper until the condition holds: replies arrive there, as on a device. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds with a 20 ms sleep each give about five seconds before the test fails.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Waits until the dialog shown last, a request's progress, has closed. */
    public static void waitForProgressClosed() throws InterruptedException {
        // A dialog must have been shown earlier in the test, because getLatestDialog gives null
        // otherwise.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Registers a user with the server stand-in and signs the app in as that user. */
    public static AppPreferences signIn(String phone) throws Exception {
        HashMap<String, RequestBody> fields = new HashMap<>();
        for (String[] field : new String[][]{{"first_name", "Asha"}, {"email", "asha@example.com"},
                {"phone", phone}, {"country_phone_code", "+91"}, {"password", "secret1"}}) {
            fields.put(field[0], ApiClient.toTextBody(field[1]));
        }
        // Sends no picture, only the text parts built above.
        RegisterResponse user = ApiClient.getInstance().create(ApiService.class).register(null, fields).execute().body();
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        // Stores the access token directly, which lets screens start signed in;
        // ReferralEnterActivityTest moves it to the session token to undo that.
        preferences.putUserId(user.getUserId());
        preferences.putAccessToken(user.getToken());
        preferences.putReferralCode(user.getReferralCode());
        return preferences;
    }

    /** Creates a trip for the signed-in user and stores its id, as the ride listener does. */
    public static JSONObject createTrip(ApiServerStub stub, AppPreferences preferences) throws Exception {
        preferences.putTripId(ApiClient.getInstance().create(ApiService.class).createTrip(ApiClient.toRequestBody(new JSONObject(
                Map.of("user_id", preferences.getUserId(), "token", preferences.getAccessToken(), "service_type_id", "t1"))))
                .execute().body().getTripId());
        // Returns the stub's own record of the trip, keyed by the id the server gave back.
        return stub.trips.get(preferences.getTripId());
    }
}
