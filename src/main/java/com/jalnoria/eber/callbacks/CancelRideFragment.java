/*
 * Lets the user cancel the trip whose id is in preferences, giving a reason chosen by radio button
 * or typed into the other-reason field. On success a cancel sound plays if it has loaded and the
 * host goes back to the main screen. A promo code can also be applied here: the dialog opened from
 * the promo view leads to applyPromoCode, whose PromoCodeCallback receives this fragment. The
 * SoundPool lives from onCreateView to onDestroy.
 */
package com.jalnoria.eber.callbacks;

import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.boon.user.R;
import com.jalnoria.eber.components.MyFontEdittextView;
import com.jalnoria.eber.models.responsemodels.IsSuccessResponse;
import com.jalnoria.eber.parse.ResponseParser;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Cancels the waiting trip with a reason; a promo code can be applied here too. */
public class CancelRideFragment extends BaseFragment implements Callback<IsSuccessResponse> {
    String reason;
    View promoLayout, promoContainer;
    /**
     * Playback is skipped while false, so a cancel confirmed before loading finishes is silent.
     */
    boolean soundLoaded;
    private MyFontEdittextView otherReasonEdit;
    private SoundPool soundPool;
    private int soundId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a RadioGroup, or this cast throws.
        RadioGroup view = (RadioGroup) inflater.inflate(R.layout.fragment_cancel_ride, container, false);
        otherReasonEdit = view.findViewById(R.id.etOtherReason);
        view.setOnCheckedChangeListener(new CancelReasonListener(this, view.findViewById(R.id.rbReasonOne),
                otherReasonEdit, view.findViewById(R.id.rbReasonTwo), view.findViewById(R.id.rbReasonThree)));
        // check() after setting the listener fires it, so the starting state goes through the same
        // listener as a user tap.
        view.check(R.id.rbReasonOne);
        promoLayout = view.findViewById(R.id.tvPromo);
        promoContainer = view.findViewById(R.id.llPromo);
        promoLayout.setOnClickListener(v -> new PromoCodeDialog2(this, activity, getString(R.string.text_promo),
                getString(R.string.text_enter_promo_code), getString(R.string.text_no), getString(R.string.text_submit),
                true).show());
        view.findViewById(R.id.btnCancelTrip).setOnClickListener(this);
        soundPool = new SoundPool.Builder().build();
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
        // load returns the id at once and loads in the background; the listener set above hears
        // when it is done.
        soundId = soundPool.load(activity, R.raw.cancel_sound, 1);
        return view;
    }

    @Override
    public void onDestroy() {
        // Frees the pool's native resources; it must not be played after this.
        soundPool.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // The field shows only while "other" is checked.
        String text = otherReasonEdit.getText().toString();
        // The typed text wins only when the field is shown and non-empty: shown with "late" sends
        // "late", while shown but empty or hidden sends reason. isShown is also false when a
        // parent is hidden.
        api().cancelTrip(request("trip_id", activity.preferences.getTripId(),
                "cancel_reason", otherReasonEdit.isShown() && !text.isEmpty() ? text : reason)).enqueue(this);
    }

    @Override
    public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
        // An unaccepted response is dropped without any message.
        if (!ResponseParser.getInstance().isSuccessful(response)) {
            return;
        }
        if (response.body().isSuccess()) {
            if (soundLoaded) {
                // Full volume on both channels, priority 0, no loop, normal rate.
                soundPool.play(soundId, 1, 1, 0, 0, 1);
            }
            activity.goToMainScreen();
        } else {
            CommonUtils.showErrorToast(response.body().getErrorCode(), activity);
        }
    }

    @Override
    public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
        LogUtils.logError(activity.TAG, t);
    }

    void applyPromoCode(String code) {
        // The progress dialog is shown before the request; closing it is left to
        // PromoCodeCallback.
        CommonUtils.showProgress(activity, getString(R.string.msg_loading), false, null);
        api().applyPromoCode(request("trip_id", activity.preferences.getTripId(), "promo_code", code))
                .enqueue(new PromoCodeCallback(this));
    }

    void setPromoVisible(boolean isVisible) {
        if (isVisible) {
            promoLayout.setVisibility(View.VISIBLE);
            promoContainer.setVisibility(View.VISIBLE);
        } else {
            // Hiding is posted to the view's queue, so it runs after the current pass; getView()
            // is non-null only while the view exists.
            getView().post(new HideViewsRunnable(this));
        }
    }
}
