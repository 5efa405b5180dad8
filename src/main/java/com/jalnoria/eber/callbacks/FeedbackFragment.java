/*
 * Post-trip feedback screen where the rider rates the driver, comments, may tip, and toggles the
 * driver as a favourite. Views are bound in onCreateView and filled in onActivityCreated from the
 * CurrentTrip singleton and the activity's provider. Done needs a non-zero rating. With a positive
 * tip it runs the tip chain: submitTip, CardsCallback, Stripe confirmation, onActivityResult,
 * PaymentResultCallback, confirmTipPayment, then ReviewCallback, which finally calls submitReview.
 * Without a tip it calls submitReview directly, and RatingCallback leaves the screen. Each request
 * sends the user id and access token and opens a progress dialog that its callback closes.
 */
package com.jalnoria.eber.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.boon.user.R;
import com.jalnoria.eber.components.MyFontButton;
import com.jalnoria.eber.components.MyFontEdittextView;
import com.jalnoria.eber.components.MyFontTextView;
import com.jalnoria.eber.models.singleton.CurrentTrip;
import com.jalnoria.eber.network.ApiClient;
import com.jalnoria.eber.network.ApiService;
import com.jalnoria.eber.parse.ResponseParser;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.ImageLoader;
import com.jalnoria.eber.utils.LogUtils;

import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackFragment extends BaseFragment {

    private MyFontTextView distanceText, timeText, driverNameText;
    private MyFontEdittextView commentEdit;
    private RatingBar ratingBar;
    private ImageView driverImage, favouriteImage;
    private LinearLayout favouriteLayout, tipLayout;
    private TextView tipFiveText, tipTenText, tipFifteenText, tipTwentyText,
            tipTwentyFiveText;
    private MyFontButton doneButton;
    private EditText tipEdit;
    private MyFontTextView tipHintText;
    /**
     * Currency format for the trip's currency code, set in onActivityCreated; only its currency
     * symbol is used, to label the tip chips.
     */
    private NumberFormat numberFormat;

    /**
     * Starts the tip payment by posting the amount with the tip-payment flag, and CardsCallback
     * takes the reply. The progress dialog opened here stays up across the later payment steps
     * until a callback on a final branch closes it. If building the body throws JSONException,
     * only a log entry is written and no request goes out.
     */
    private void submitTip(double tip) {
        CommonUtils.showProgress(activity, "", false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 10);
            jsonObject.put("amount", tip);
            jsonObject.put("user_id", activity.preferences.getUserId());
            jsonObject.put("token", activity.preferences.getAccessToken());
            jsonObject.put("is_payment_for_tip", true);
            ApiClient.getInstance().create(ApiService.class)
                    .payTip(ApiClient.toRequestBody(jsonObject))
                    .enqueue(new CardsCallback(this));

        } catch (JSONException e) {
            LogUtils.logError("FeedbackFragment", e);
        }
    }

    /**
     * Copies a chip's integer tag into the tip field; for example, tapping the 15 chip sets the
     * field to "15". Views whose tag is null or 0 are skipped, and so are all clicks when tipping
     * is off for the trip. onClick calls this for every click, not only for chip clicks.
     */
    private void selectTipAmount(View view) {
        if (view.getTag() != null && (int) view.getTag() != 0 && CurrentTrip.getInstance().isTip()) {
            tipEdit.setText(String.valueOf(view.getTag()));
        }
    }

    /**
     * Sends the add-favourite request for the given driver id, and FavouriteAddCallback then
     * updates CurrentTrip and the icon. The progress text reuses the rating wait message.
     */
    void addFavouriteProvider(String providerId) {
        CommonUtils.showProgress(activity, activity.getResources().getString(R.string.msg_waiting_for_ratting), false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", activity.preferences.getUserId());
            jsonObject.put("token", activity.preferences.getAccessToken());
            jsonObject.put("provider_id", providerId);
            ApiClient.getInstance().create(ApiService.class)
                    .addFavourite(ApiClient.toRequestBody(jsonObject))
                    .enqueue(new FavouriteAddCallback(this));
        } catch (JSONException e) {
            LogUtils.logError("FeedbackFragment", e);
        }
    }

    /**
     * Posts the rating, comment and trip id, and RatingCallback then updates the provider state
     * and returns to the main screen. Done calls this directly when no valid tip is entered;
     * otherwise ReviewCallback calls it after the tip payment is confirmed.
     */
    final void submitReview() {
        CommonUtils.showProgress(activity, activity.getResources().getString(R.string.msg_waiting_for_ratting), false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", activity.preferences.getUserId());
            jsonObject.put("trip_id", activity.preferences.getTripId());
            jsonObject.put("review", commentEdit.getText().toString());
            // getRating returns a float, so fractional ratings such as 3.5 are sent as they are
            // when the bar's step allows them.
            jsonObject.put("rating", ratingBar.getRating());
            jsonObject.put("token", activity.preferences.getAccessToken());
            ApiClient.getInstance().create(ApiService.class)
                    .submitReview(ApiClient.toRequestBody(jsonObject))
                    .enqueue(new RatingCallback(this));
        } catch (JSONException e) {
            LogUtils.logError("FeedbackFragment", e);
        }
    }

    /**
     * Reports the id of a succeeded Stripe payment intent for this trip to the server;
     * ReviewCallback then submits the review. PaymentResultCallback calls this on the Succeeded
     * status.
     */
    final void confirmTipPayment(String intentId) {
        CommonUtils.showProgress(activity, activity.getResources().getString(R.string.msg_waiting_for_ratting), false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", activity.preferences.getUserId());
            jsonObject.put("payment_intent_id", intentId);
            jsonObject.put("trip_id", activity.preferences.getTripId());
            jsonObject.put("token", activity.preferences.getAccessToken());
            ApiClient.getInstance().create(ApiService.class)
                    .confirmTipPayment(ApiClient.toRequestBody(jsonObject))
                    .enqueue(new ReviewCallback(this));
        } catch (JSONException e) {
            LogUtils.logError("FeedbackFragment", e);
        }
    }

    /**
     * Shows five preset tip chips of 5, 10, 15, 20 and 25, each labelled with the trip currency's
     * symbol and tagged with its number for selectTipAmount; their clicks go to this fragment's
     * onClick. For example, with symbol $ the first chip reads $5 and carries tag 5. When the trip
     * has tipping off, the chip row, the tip field and its hint are all hidden.
     */
    private void setupTipViews() {
        if (CurrentTrip.getInstance().isTip()) {
            tipFiveText.setText(String.format(Locale.ENGLISH, "%s%d", numberFormat.getCurrency().getSymbol(), 5));
            tipFiveText.setTag(5);
            tipTenText.setText(String.format(Locale.getDefault(), "%s%d", numberFormat.getCurrency().getSymbol(), 10));
            tipTenText.setTag(10);
            tipFifteenText.setText(String.format(Locale.getDefault(), "%s%d", numberFormat.getCurrency().getSymbol(), 15));
            tipFifteenText.setTag(15);
            tipTwentyText.setText(String.format(Locale.getDefault(), "%s%d", numberFormat.getCurrency().getSymbol(), 20));
            tipTwentyText.setTag(20);
            tipTwentyFiveText.setText(String.format(Locale.getDefault(), "%s%d", numberFormat.getCurrency().getSymbol(), 25));
            tipTwentyFiveText.setTag(25);
            tipFiveText.setOnClickListener(this);
            tipTenText.setOnClickListener(this);
            tipFifteenText.setOnClickListener(this);
            tipTwentyText.setOnClickListener(this);
            tipTwentyFiveText.setOnClickListener(this);
            tipLayout.setVisibility(View.VISIBLE);
            tipEdit.setVisibility(View.VISIBLE);
            tipHintText.setVisibility(View.VISIBLE);
        } else {
            tipLayout.setVisibility(View.GONE);
            tipEdit.setVisibility(View.GONE);
            tipHintText.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of addFavouriteProvider for the remove endpoint; FavouriteRemoveCallback clears the
     * flag and redraws the icon.
     */
    final void removeFavouriteProvider(String providerId) {
        CommonUtils.showProgress(activity, activity.getResources().getString(R.string.msg_waiting_for_ratting), false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", activity.preferences.getUserId());
            jsonObject.put("token", activity.preferences.getAccessToken());
            jsonObject.put("provider_id", providerId);
            ApiClient.getInstance().create(ApiService.class)
                    .removeFavourite(ApiClient.toRequestBody(jsonObject))
                    .enqueue(new FavouriteRemoveCallback(this));
        } catch (JSONException e) {
            LogUtils.logError("FeedbackFragment", e);
        }
    }

    /**
     * Picks the filled or outline heart from the CurrentTrip flag alone, so callers must update
     * the flag before calling this.
     */
    final void updateFavouriteIcon() {
        if (CurrentTrip.getInstance().isFavouriteProvider()) {
            favouriteImage.setImageDrawable(activity.getDrawable(R.drawable.ic_favorite_fill));
        } else {
            favouriteImage.setImageDrawable(activity.getDrawable(R.drawable.ic_favorite_strock));
        }
    }

    /**
     * Returns true only when the tip field parses as a number greater than zero; the text is read
     * from tipEdit itself. Empty or non-numeric text makes parseDouble throw, which yields false.
     * For example, "0" and "-2" give false, "2.5" gives true, and "NaN" parses but fails the
     * comparison.
     */
    private boolean isTipValid(String tip) {
        try {
            if (Double.parseDouble(tipEdit.getText().toString()) > 0) {
                return true;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This must run before setupTipViews, which reads the currency symbol from this format.
        numberFormat = activity.currencyHelper.getNumberFormat(CurrentTrip.getInstance().getCurrencyCode());
        activity.setToolbarStyle(true, R.drawable.toolbar_bg_rounded, R.dimen.toolbar_elevation);
        activity.showBackButton();
        activity.preferences.setFeedbackScreen(true);
        activity.setToolbarTitle(activity.getResources()
                .getString(R.string.text_feed_back));

        // Time uses the parser's shared time format followed by the minutes label; distance uses
        // its distance format and the label for the trip's unit.
        timeText.setText(ResponseParser.getInstance().timeFormat.format(CurrentTrip.getInstance().getTime())
                + " " + activity.getResources().getString(R.string.text_unit_mins));
        distanceText.setText(ResponseParser.getInstance().distanceFormat.format(CurrentTrip.getInstance().getDistance()) + " " + CommonUtils.getUnitLabel(activity, CurrentTrip.getInstance().getUnit()));
        doneButton.setOnClickListener(this);
        // The driver photo is loaded at 200 by 200 and cropped to a circle, with the ellipse
        // drawable shown while loading and on error.
        ImageLoader.with(activity).load(activity.provider.getProviderProfileImage())
                .size(200, 200).placeholder(R.drawable.ellipse).error(R.drawable.ellipse)
                .circleCrop().into(driverImage);
        driverNameText.setText(activity.provider.getProviderFirstName() + " " + activity.provider.getProviderLastName());
        // Draws the heart from the flag already stored for this trip before the toggle's click
        // handler is attached.
        updateFavouriteIcon();
        favouriteLayout.setOnClickListener(new FavouriteClickListener(this));
        setupTipViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to the payment manager with a new PaymentResultCallback;
        // this is where the tip flow resumes after CardsCallback started the Stripe confirmation.
        activity.paymentManager.onPaymentResult(requestCode, data, new PaymentResultCallback(this));
    }

    @Override
    public void onClick(View view) {
        // Done is the only id handled here; every click, Done included, then goes on to
        // selectTipAmount.
        if (view.getId() == R.id.btnFeedBackDone) {
            // A zero rating blocks both the tip and the review and shows a prompt instead.
            if (ratingBar.getRating() != 0) {
                // For example, tip text "10" sends a tip of 10.0 and the review waits until the
                // payment is confirmed, while an empty field submits the review at once.
                if (isTipValid(tipEdit.getText().toString())) {
                    submitTip(Double.parseDouble(tipEdit.getText().toString()));
                } else {
                    submitReview();
                }
            } else {
                CommonUtils.showErrorMessage(activity.getResources()
                        .getString(R.string.msg_give_ratting), activity);
            }
        }
        selectTipAmount(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without attaching to the container, because the fragment framework
        // attaches the returned view. All views are looked up here, so onActivityCreated can use
        // them.
        View rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
        distanceText = rootView.findViewById(R.id.tvTripDistance);
        timeText = rootView.findViewById(R.id.tvTripTime);
        driverImage = rootView.findViewById(R.id.ivDriverImage);
        commentEdit = rootView.findViewById(R.id.etComment);
        ratingBar = rootView.findViewById(R.id.ratingBar);
        driverNameText = rootView.findViewById(R.id.tvDriverFullName);
        doneButton = rootView.findViewById(R.id.btnFeedBackDone);
        favouriteImage = rootView.findViewById(R.id.ivFavourites);
        favouriteLayout = rootView.findViewById(R.id.llFavourite);
        tipLayout = rootView.findViewById(R.id.llTip);
        tipFiveText = rootView.findViewById(R.id.tvFive);
        tipTenText = rootView.findViewById(R.id.tvTen);
        tipFifteenText = rootView.findViewById(R.id.tvFifteen);
        tipTwentyText = rootView.findViewById(R.id.tvTwenty);
        tipTwentyFiveText = rootView.findViewById(R.id.tvTwentyFive);

        tipEdit = rootView.findViewById(R.id.etTip);
        tipHintText = rootView.findViewById(R.id.tvGiveTipYourDriver);

        return rootView;
    }
}
