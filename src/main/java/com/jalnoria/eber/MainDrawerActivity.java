/*
 * Hosts the trip screens as fragments swapped into one container and shares with them a currency
 * helper, the current provider, a payment client and the trip being requested. The first ride
 * listener starts a status poll that repeats every 5 seconds on the main thread until the server
 * reports the trip ended. All listeners are then called once and cleared. onDestroy drops pending
 * polls, and clearSession signs out back to the launcher.
 */
package com.jalnoria.eber;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.boon.user.R;
import com.jalnoria.eber.callbacks.FeedbackFragment;
import com.jalnoria.eber.callbacks.RideRequestFragment;
import com.jalnoria.eber.models.datamodels.Provider;
import com.jalnoria.eber.models.datamodels.Trip;
import com.jalnoria.eber.models.responsemodels.TripStatusResponse;
import com.jalnoria.eber.network.ApiClient;
import com.jalnoria.eber.network.ApiService;
import com.jalnoria.eber.parse.ResponseParser;
import com.jalnoria.eber.utils.CurrencyHelper;
import com.jalnoria.eber.utils.LogUtils;
import com.stripe.android.Stripe;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Hosts the trip screens (request, invoice, feedback, cancel) in one container. */
public class MainDrawerActivity extends BaseActivity {
    public CurrencyHelper currencyHelper = new CurrencyHelper();
    /**
     * InvoiceFragment.showTrip replaces this with the provider of the invoiced trip.
     */
    public Provider provider = new Provider();
    public Stripe paymentManager;
    /** The trip being requested; the ride request screen fills its destination. */
    public Trip tripInfo = new Trip();
    private final ArrayList<RideListener> rideListeners = new ArrayList<>();
    /**
     * Bound to the main looper, so polls run on the UI thread and onDestroy can remove all of them
     * at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View loader;

    public interface RideListener {
        void onRideEnded();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drawer);
        initToolbar();
        loader = findViewById(R.id.pbLoader);
        paymentManager = new Stripe(this, getString(R.string.stripe_publishable_key));
        // The saved state is null only on first creation. On recreation the fragment the manager
        // restores is kept instead of being replaced by the main screen.
        if (savedInstanceState == null) {
            goToMainScreen();
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending status poll, so none runs against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void showFragment(Fragment fragment) {
        // commitAllowingStateLoss lets a swap started by a network callback after
        // onSaveInstanceState go through instead of throwing IllegalStateException. That swap can
        // be lost if the state is later restored.
        getFragmentManager().beginTransaction().replace(R.id.contain_frame, fragment).commitAllowingStateLoss();
    }

    public void goToMainScreen() {
        setToolbarStyle(true, R.color.color_white, R.dimen.toolbar_elevation);
        // The main screen has no back icon; other screens add it through showBackButton.
        toolbar.setNavigationIcon(null);
        setToolbarTitle(getString(R.string.app_name));
        showFragment(new RideRequestFragment());
    }

    public void finishRide() {
        showFragment(new FeedbackFragment());
    }

    public void setToolbarStyle(boolean isVisible, int background, int elevation) {
        toolbar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        toolbar.setBackgroundResource(background);
        // getDimension turns the dimension resource into pixels.
        toolbar.setElevation(getResources().getDimension(elevation));
    }

    public void showBackButton() {
        toolbar.setNavigationIcon(R.drawable.ic_back);
    }

    public void showLoader() {
        loader.setVisibility(View.VISIBLE);
    }

    public void hideLoader() {
        loader.setVisibility(View.GONE);
    }

    /** Signs the user out and goes back to the launcher. */
    public void clearSession() {
        preferences.clear();
        // NEW_TASK with CLEAR_TASK empties the whole task, so back cannot reach a signed-in
        // screen.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    /** The listener hears once the user's trip has ended; until then its status is asked for. */
    public void addRideListener(RideListener listener) {
        // Duplicates are kept, so a listener added twice is called twice.
        rideListeners.add(listener);
        // Polling starts only when the list grows from empty to one entry; later adds join the
        // running poll. The list is cleared when the trip ends, so the next add starts a new poll.
        if (rideListeners.size() == 1) {
            checkTripStatus();
        }
    }

    private void checkTripStatus() {
        ApiClient.getInstance().create(ApiService.class).getTripStatus(request())
                .enqueue(new Callback<TripStatusResponse>() {
                    @Override
                    public void onResponse(Call<TripStatusResponse> call, Response<TripStatusResponse> response) {
                        if (ResponseParser.getInstance().isSuccessful(response) && response.body().isSuccess()
                                && response.body().getTrip().isTripEnd()) {
                            // Copying before clearing means a listener that calls addRideListener
                            // inside onRideEnded starts a fresh poll and does not modify the list
                            // being iterated.
                            ArrayList<RideListener> listeners = new ArrayList<>(rideListeners);
                            rideListeners.clear();
                            for (RideListener rideListener : listeners) {
                                rideListener.onRideEnded();
                            }
                        } else {
                            // Any unsuccessful response, refused body or trip not yet ended asks
                            // again after 5000 ms.
                            handler.postDelayed(MainDrawerActivity.this::checkTripStatus, 5000);
                        }
                    }

                    @Override
                    public void onFailure(Call<TripStatusResponse> call, Throwable t) {
                        LogUtils.logError(TAG, t);
                        // Failed calls also retry after 5000 ms, with no limit on the number of
                        // tries.
                        handler.postDelayed(MainDrawerActivity.this::checkTripStatus, 5000);
                    }
                });
    }

    @Override
    public void onNavigationClicked() {
        // The back icon always returns to the ride request screen.
        goToMainScreen();
    }

    @Override
    public void onClick(View view) {
    }
}
