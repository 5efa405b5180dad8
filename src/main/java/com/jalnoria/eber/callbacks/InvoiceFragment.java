/*
 * Shows the invoice for the trip id in preferences. refresh runs an endless progress animation,
 * reported to ProgressLogger, and requests the invoice through InvoiceCallback with this fragment.
 * A card payment result with request code 1001 and RESULT_OK pays the invoice through
 * CardsCallback2, and other results go to the payment client with PaymentTaskListener. Success
 * marks the invoice paid and sends a payment check, failure reopens the payment dialog, and Done
 * sends invoiceDone.
 */
package com.jalnoria.eber.callbacks;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.boon.user.R;
import com.jalnoria.eber.models.datamodels.Trip;
import com.jalnoria.eber.models.datamodels.TripService;
import com.jalnoria.eber.models.singleton.CurrentTrip;
import com.jalnoria.eber.parse.ResponseParser;
import com.jalnoria.eber.utils.CommonUtils;

/** The trip's invoice: pay it by card or see it paid; Done opens the feedback. */
public class InvoiceFragment extends BaseFragment {
    PaymentOptionDialog dialog;
    /**
     * Receives the progress events that refresh and hideProgress report.
     */
    private final ProgressLogger logger = new ProgressLogger(this);
    /**
     * Inflated root, which must be set before refresh looks up child views.
     */
    private View view;
    private ObjectAnimator progressAnimator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_invoice, container, false);
        view.findViewById(R.id.ivInvoiceRefresh).setOnClickListener(new RefreshClickListener(this));
        view.findViewById(R.id.btnInvoiceDone).setOnClickListener(this);
        // The view field is already set, so refresh can find its children before the view is
        // returned.
        refresh();
        return view;
    }

    void refresh() {
        View progressBar = view.findViewById(R.id.pbInvoice);
        progressBar.setVisibility(View.VISIBLE);
        // Animates setProgress from 0 to 100 over 2000 ms and repeats forever, so it loops until
        // hideProgress cancels it.
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, 100).setDuration(2000);
        progressAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        // The animated value is an Integer, reported to the logger on every frame.
        progressAnimator.addUpdateListener(animator -> logger.onProgressUpdate((int) animator.getAnimatedValue()));
        // The logger hears determinate mode, then a reset, before the first frame.
        logger.onModeChanged(false);
        logger.onAnimationReset();
        progressAnimator.start();
        api().getInvoice(request("trip_id", activity.preferences.getTripId())).enqueue(new InvoiceCallback(this));
    }

    void hideProgress() {
        // Needs refresh to have run first. After cancel, getAnimatedValue keeps the last frame, so
        // a cancel half way through a cycle reports about 50.
        progressAnimator.cancel();
        logger.onProgressUpdateEnd((int) progressAnimator.getAnimatedValue());
        view.findViewById(R.id.pbInvoice).setVisibility(View.GONE);
    }

    /**
     * Fills the invoice text with the total in the trip's currency format, service type name,
     * formatted time, formatted distance and unit label.
     */
    void showTrip(Trip trip, TripService tripService) {
        ResponseParser parser = ResponseParser.getInstance();
        ((TextView) view.findViewById(R.id.tvInvoice)).setText(getString(R.string.text_invoice,
                activity.currencyHelper.getNumberFormat(trip.getCurrencyCode()).format(trip.getTotal()),
                tripService.getTypeName(), parser.timeFormat.format(trip.getTime()),
                parser.distanceFormat.format(trip.getDistance()), CommonUtils.getUnitLabel(activity, trip.getUnit())));
        // Copies trip details into the CurrentTrip singleton and sets its tip flag to true.
        CurrentTrip currentTrip = CurrentTrip.getInstance();
        currentTrip.setTime(trip.getTime());
        currentTrip.setDistance(trip.getDistance());
        currentTrip.setUnit(trip.getUnit());
        currentTrip.setCurrencyCode(trip.getCurrencyCode());
        currentTrip.setProviderId(trip.getProviderId());
        currentTrip.setTip(true);
        activity.provider = trip.getProvider();
    }

    void showPaymentDialog(Context context) {
        // Kept in a field so showPaidState can dismiss it.
        dialog = new PaymentOptionDialog(this, context, getString(R.string.text_invoice_pay),
                getString(R.string.msg_invoice_pay), getString(R.string.text_yes), getString(R.string.text_no));
        dialog.show();
    }

    void showPaidState() {
        ((TextView) view.findViewById(R.id.tvInvoice)).append(getString(R.string.text_invoice_paid));
        // Null until a payment dialog has been shown.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    void goHome() {
        activity.goToMainScreen();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1001 with RESULT_OK pays the invoice. Any other code or result goes to the
        // payment client.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            CommonUtils.showProgress(activity, "", false, null);
            api().payInvoice(request("trip_id", activity.preferences.getTripId())).enqueue(new CardsCallback2(this));
        } else {
            activity.paymentManager.onPaymentResult(requestCode, data, new PaymentTaskListener(this));
        }
    }

    void onPaymentSuccess() {
        // The paid text appears before the payment check answers.
        showPaidState();
        api().checkPayment(request("trip_id", activity.preferences.getTripId())).enqueue(new PaymentCheckCallback(this));
        // The progress dialog closes right after the check is sent, without waiting for it.
        CommonUtils.dismissProgress();
    }

    void onPaymentFailed() {
        CommonUtils.dismissProgress();
        CommonUtils.showErrorMessage(getString(R.string.error_payment_auth), activity);
        // Reopening the dialog lets the user try paying again.
        showPaymentDialog(activity);
    }

    @Override
    public void onClick(View view) {
        // The progress dialog shows an empty message while invoiceDone runs.
        CommonUtils.showProgress(activity, "", false, null);
        api().invoiceDone(request("trip_id", activity.preferences.getTripId())).enqueue(new IsSuccessCallback(this));
    }
}
