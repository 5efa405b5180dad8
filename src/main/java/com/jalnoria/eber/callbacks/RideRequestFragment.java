/*
 * Runs the ride request screen. On creation it asks the fused location client for the last known
 * location, and the two success listeners re-enable the request button and call refreshRide.
 * refreshRide animates the pickup marker and requests the vehicle types for that point, which fill
 * cityTypes and the list; tapping a type sets selectedType and fetches its fare. The request
 * button creates a trip from the selected type, the destination text and any promoId. Dialogs and
 * network callbacks call the package-level methods here to change the button, loader and promo
 * state.
 */
package com.jalnoria.eber.callbacks;

import android.animation.ValueAnimator;
import android.location.Location;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.boon.user.R;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.Task;
import com.jalnoria.eber.MainDrawerActivity;
import com.jalnoria.eber.interfaces.ClickListener;
import com.jalnoria.eber.models.datamodels.CityDetail;
import com.jalnoria.eber.models.datamodels.CityType;
import com.jalnoria.eber.models.responsemodels.FareResponse;
import com.jalnoria.eber.models.singleton.CurrentTrip;
import com.jalnoria.eber.parse.ResponseParser;
import com.jalnoria.eber.utils.ActionHelper;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.LatLngInterpolator;
import com.jalnoria.eber.utils.LogUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Vehicle types near the pickup, fare, promo code and the ride request. */
public class RideRequestFragment extends BaseFragment implements MainDrawerActivity.RideListener, ClickListener {
    /**
     * Vehicle types shown in typesView; selectedType indexes into this list, so it must hold an
     * entry at that index before fetchFare or a trip request runs.
     */
    final ArrayList<CityType> cityTypes = new ArrayList<>();
    CityDetail cityDetail;
    TextView requestButton, errorText, fareText, promoText, destinationField;
    View priceLayout, cancelButton;
    RecyclerView typesView;
    PromoCodeDialog promoDialog;
    /**
     * Set true when a create-trip call starts; onClick ignores request taps while it is true.
     */
    boolean creatingTrip;
    /**
     * Promo id sent with createTrip; it is null until something assigns it and is passed on as is.
     */
    String promoId;
    /**
     * Index of the chosen type in cityTypes; it starts at 0, so the first row is drawn as
     * selected.
     */
    int selectedType;
    /**
     * refreshRide reads this task's result, so that method should only run once the task has
     * completed successfully, which the success listeners guarantee.
     */
    private Task<Location> locationTask;
    /**
     * Created on the first refreshRide that has a location, then reused as the start point of each
     * move animation.
     */
    private Marker pickupMarker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both listeners are on the same task and run in the order they were added. Both use
        // requestButton and cancelButton, which are only assigned in onCreateView.
        locationTask = LocationServices.getFusedLocationProviderClient(activity).getLastLocation()
                .addOnSuccessListener(new LocationSuccessCallback(this)).addOnSuccessListener(new LocationRefreshCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ride_request, container, false);
        typesView = view.findViewById(R.id.rvTypes);
        errorText = view.findViewById(R.id.tvError);
        // priceLayout and fareText are the same view, so setPriceVisible shows or hides the fare
        // text itself.
        priceLayout = fareText = view.findViewById(R.id.tvFare);
        promoText = view.findViewById(R.id.tvPromo);
        destinationField = view.findViewById(R.id.etDestination);
        requestButton = view.findViewById(R.id.btnRequest);
        cancelButton = view.findViewById(R.id.btnCancelRide);
        // All three taps go to onClick(View), which tells them apart by identity.
        promoText.setOnClickListener(this);
        requestButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        typesView.setAdapter(new TypeAdapter());
        // Taps on rows are detected by a gesture detector and routed to onClick(View, int).
        typesView.addOnItemTouchListener(new RecyclerTouchCallbacks(typesView));
        // Starts with the promo entry enabled and showing the plain promo label.
        setPromoApplied(false);
        return view;
    }

    @Override
    public void onClick(View view) {
        // promoText opens the promo dialog and cancelButton a confirm dialog. Any other view,
        // which in practice is requestButton, starts a trip, but only when no trip call is running
        // and at least one type has loaded.
        if (view == promoText) {
            promoDialog = new PromoCodeDialog(this, activity, getString(R.string.text_promo),
                    getString(R.string.text_enter_promo_code), getString(R.string.text_no), getString(android.R.string.ok), true);
            promoDialog.show();
        } else if (view == cancelButton) {
            new ConfirmDialog(this, activity, getString(R.string.text_cancel_ride), getString(R.string.msg_are_you_sure),
                    getString(R.string.text_no), getString(R.string.text_yes)).show();
        } else if (!creatingTrip && !cityTypes.isEmpty()) {
            // The flag is set and the button disabled before the call goes out, so repeat taps are
            // ignored while it runs.
            creatingTrip = true;
            requestButton.setEnabled(false);
            CommonUtils.showProgress(activity, getString(R.string.msg_loading), false, null);
            activity.showLoader();
            // The trimmed destination is stored on activity.tripInfo first and read back from
            // there, so the request and tripInfo hold the same value.
            activity.tripInfo.setDestinationAddress(destinationField.getText().toString().trim());
            // Parameters are name/value pairs: the selected type's id, the destination and
            // promoId, which may be null. CreateTripCallback gets the reply.
            api().createTrip(request("service_type_id", cityTypes.get(selectedType).getId(),
                    "destination_address", activity.tripInfo.getDestinationAddress(), "promo_id", promoId))
                    .enqueue(new CreateTripCallback(this));
        }
    }

    /**
     * Called by the touch listener with the tapped position: it marks that type selected, redraws
     * the list, then requests that type's fare.
     */
    @Override
    public void onClick(View view, int position) {
        updateCityView(position);
        fetchFare();
    }

    @Override
    public void onLongClick(View view, int position) {
    }

    @Override
    public void onRideEnded() {
        activity.showFragment(new InvoiceFragment());
    }

    /**
     * true enables the request button at full opacity and hides cancel; false disables it at half
     * opacity and shows cancel.
     */
    void setRequestState(boolean state) {
        requestButton.setEnabled(state);
        requestButton.setAlpha(state ? 1f : 0.5f);
        cancelButton.setVisibility(state ? View.GONE : View.VISIBLE);
    }

    void confirmCancel() {
        activity.showFragment(new CancelRideFragment());
    }

    /**
     * Disables the request controls and shows cancel, then removes the request button from the
     * layout.
     */
    void resetTrip() {
        setRequestState(false);
        requestButton.setVisibility(View.GONE);
    }

    /**
     * The loader is hidden before the message so it does not stay on screen behind it.
     */
    void showNoDriverMessage() {
        activity.hideLoader();
        ActionHelper.show(activity, getString(R.string.error_code_464), new CancelActionCallback(this));
    }

    /**
     * Same pattern as showNoDriverMessage, with a different message and a reload action.
     */
    void showRetry() {
        activity.hideLoader();
        ActionHelper.show(activity, getString(R.string.error_code_995), new ReloadActionCallback(this));
    }

    void refreshRide() {
        Location location = locationTask.getResult();
        // With no last location, only the error text is set; no marker is moved and no types are
        // requested.
        if (location == null) {
            errorText.setText(R.string.error_code_1009);
            return;
        }
        LatLng pickup = new LatLng(location.getLatitude(), location.getLongitude());
        // The marker is created once, at the first pickup; later calls animate it from wherever it
        // currently is.
        if (pickupMarker == null) {
            pickupMarker = new Marker(pickup);
        }
        // The 0-to-1 animation fraction drives MarkerMoveListener, which is given the linear
        // interpolator, the marker's current position as the start, the new pickup as the end, the
        // marker and the bearing.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new MarkerMoveListener(this, new LatLngInterpolator.Linear(),
                pickupMarker.getPosition(), pickup, pickupMarker, location.getBearing()));
        animator.addListener(new AnimationEndListener(this));
        animator.start();
        // The loader is shown before the types request for the pickup coordinates; TypesCallback
        // gets the reply.
        setLoading(true);
        api().getTypes(request("latitude", pickup.latitude, "longitude", pickup.longitude)).enqueue(new TypesCallback(this));
    }

    /**
     * promoDialog is only created when promoText is tapped, so that tap must have happened first.
     */
    void dismissPromoDialog() {
        promoDialog.dismiss();
    }

    /**
     * Once a promo is applied, the label switches and the promo entry is disabled, so the dialog
     * cannot be reopened from it.
     */
    void setPromoApplied(boolean applied) {
        promoText.setText(applied ? R.string.text_promo_applied : R.string.text_promo);
        promoText.setEnabled(!applied);
    }

    /**
     * Static, so it takes the fragment as a parameter. It shows a non-cancelable progress and
     * sends the code; PromoCallback handles the reply.
     */
    static void applyPromoCode(RideRequestFragment fragment, String code) {
        CommonUtils.showProgress(fragment.activity, fragment.getString(R.string.msg_loading), false, null);
        fragment.api().applyPromo(fragment.request("promo_code", code)).enqueue(new PromoCallback(fragment));
    }

    void setLoading(boolean loading) {
        if (loading) {
            activity.showLoader();
        } else {
            activity.hideLoader();
        }
    }

    /**
     * Only the button label changes; the trip request itself does not depend on this flag here.
     */
    void setCorporate(boolean corporate) {
        requestButton.setText(corporate ? R.string.text_corporate : R.string.text_request_ride);
    }

    /**
     * priceLayout copies typesView's visibility so the two always match, and the error text takes
     * the opposite state.
     */
    void setPriceVisible(boolean visible) {
        typesView.setVisibility(visible ? View.VISIBLE : View.GONE);
        priceLayout.setVisibility(typesView.getVisibility());
        errorText.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Redraws the whole list so both the old and the new selection change opacity.
     */
    void updateCityView(int position) {
        selectedType = position;
        typesView.getAdapter().notifyDataSetChanged();
    }

    /** total plus the drivers of the type at index, and of those after it if all. */
    int getCityCount(int index, int total, boolean all) {
        // Past the end it returns the running sum, also when index starts out of range. With
        // driver counts 3, 5, 2: (1, 0, true) gives 5 + 2 = 7, (1, 0, false) gives 5 and (3, 0,
        // true) gives 0. The recursion goes one level deeper per remaining type.
        if (index >= cityTypes.size()) {
            return total;
        }
        total += cityTypes.get(index).getDriverCount();
        return all ? getCityCount(index + 1, total, true) : total;
    }

    void fetchFare() {
        // Only a reply that the parser accepts and whose body reports success updates the text and
        // enables the button; other replies change nothing, and failures are only logged.
        api().getFare(request("service_type_id", cityTypes.get(selectedType).getId())).enqueue(new Callback<FareResponse>() {
            @Override
            public void onResponse(Call<FareResponse> call, Response<FareResponse> response) {
                if (ResponseParser.getInstance().isSuccessful(response) && response.body().isSuccess()) {
                    // The fare text combines the currency code shared through CurrentTrip with the
                    // estimated fare.
                    fareText.setText(getString(R.string.text_fare, CurrentTrip.getInstance().getCurrencyCode(),
                            response.body().getEstimatedFare()));
                    requestButton.setEnabled(true);
                    requestButton.setAlpha(1f);
                }
            }

            @Override
            public void onFailure(Call<FareResponse> call, Throwable t) {
                LogUtils.logError(activity.TAG, t);
            }
        });
    }

    /**
     * Each row is a plain TextView built in code that shows the type name and driver count; the
     * selected row is at full opacity and the others at half.
     */
    private class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(activity)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CityType type = cityTypes.get(position);
            ((TextView) holder.itemView).setText(getString(R.string.text_type_drivers, type.getTypeName(), type.getDriverCount()));
            holder.itemView.setAlpha(position == selectedType ? 1f : 0.5f);
        }

        @Override
        public int getItemCount() {
            return cityTypes.size();
        }
    }

    /**
     * Sends every touch on the list to a gesture detector; when the detector reports a gesture
     * over a row, the fragment's onClick(View, int) gets that row's adapter position.
     */
    public class RecyclerTouchCallbacks implements RecyclerView.OnItemTouchListener {
        private final GestureDetector gestureDetector;

        RecyclerTouchCallbacks(RecyclerView recyclerView) {
            gestureDetector = new GestureDetector(activity, new RecyclerLongPressDetector(this,
                    RideRequestFragment.this, recyclerView, RideRequestFragment.this));
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && gestureDetector.onTouchEvent(e)) {
                onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returns false so the list still receives the events and keeps scrolling normally.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
        }
    }
}
