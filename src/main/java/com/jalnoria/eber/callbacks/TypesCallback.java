/*
 * Fills RideRequestFragment's city-type list from the server reply and updates the request screen.
 * A successful body replaces the list and sets the corporate flag. It also copies the currency
 * code and unit into the CurrentTrip singleton, selects the first type, shows or hides the price
 * layout and fetches a fare. An error body instead shows a localized error looked up by code. A
 * failed call only ends the loading state.
 */
package com.jalnoria.eber.callbacks;

import android.content.res.Resources;
import android.view.View;

import com.boon.user.R;
import com.jalnoria.eber.models.responsemodels.TypesResponse;
import com.jalnoria.eber.models.singleton.CurrentTrip;
import com.jalnoria.eber.parse.ResponseParser;
import com.jalnoria.eber.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TypesCallback implements Callback<TypesResponse> {
    final RideRequestFragment fragment;

    TypesCallback(RideRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<TypesResponse> call, Response<TypesResponse> response) {
        // The request button is disabled and dimmed on every reply, before the body is checked.
        fragment.requestButton.setEnabled(false);
        fragment.requestButton.setAlpha(0.5f);

        if (ResponseParser.getInstance().isSuccessful(response)
                && response.body() != null) {
            // The old list is cleared even when the body reports an error, so no stale types
            // remain.
            fragment.cityTypes.clear();
            fragment.cityDetail = response.body().getCityDetail();
            fragment.setLoading(false);

            if (ResponseParser.getInstance().isSuccess(response.body())) {
                fragment.setCorporate(response.body().isCorporateRequest());
                fragment.cityTypes.addAll(response.body().getCityTypes());
                CurrentTrip.getInstance().setCurrencyCode(response.body().getCurrencyCode());
                CurrentTrip.getInstance().setUnit(response.body().getCityDetail().getUnit());
                fragment.setPriceVisible(true);
                fragment.updateCityView(0);
                // When getCityCount returns 0 the price layout is hidden, and any other count
                // shows it.
                int totalDriver = fragment.getCityCount(0, 0, true);
                fragment.priceLayout.setVisibility(
                        totalDriver == 0 ? View.GONE : View.VISIBLE);
                fragment.fetchFare();
            } else {
                try {
                    // For example, error code 1002 looks up the string resource error_code_1002.
                    // getIdentifier returns 0 for an unknown name, and getString(0) then throws
                    // NotFoundException, which falls back to error_code_1002.
                    String resName = "error_code_" + response.body().getErrorCode();
                    int id = fragment.activity.getResources()
                            .getIdentifier(resName, "string", fragment.activity.getPackageName());
                    String errorString = fragment.activity.getResources().getString(id);
                    fragment.errorText.setText(errorString);
                } catch (Resources.NotFoundException e) {
                    fragment.errorText.setText(fragment.activity.getResources().getString(R.string.error_code_1002));
                }
                fragment.setPriceVisible(false);
            }

        }
    }

    @Override
    public void onFailure(Call<TypesResponse> call, Throwable e) {
        fragment.setLoading(false);
        LogUtils.logError(RideRequestFragment.class.getSimpleName(), e);
    }
}
