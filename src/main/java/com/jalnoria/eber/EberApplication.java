/*
 * Runs once per process before any activity: it points the API client at the base_url string and
 * loads the countries list that MainActivity and the pickers read from CurrentTrip.
 */
package com.jalnoria.eber;

import android.app.Application;

import com.boon.user.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnoria.eber.models.datamodels.Country;
import com.jalnoria.eber.models.singleton.CurrentTrip;
import com.jalnoria.eber.network.ApiClient;

import java.io.InputStreamReader;
import java.util.ArrayList;

/** Points the API client at the base_url setting and loads the country list. */
public class EberApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ApiClient.setBaseUrl(getString(R.string.base_url));
        // The TypeToken carries the generic ArrayList<Country> type to Gson. MainActivity takes
        // entry 0 as its default, so the list must not be empty.
        ArrayList<Country> countries = new Gson().fromJson(
                new InputStreamReader(getResources().openRawResource(R.raw.countries)),
                new TypeToken<ArrayList<Country>>() { }.getType());
        CurrentTrip.getInstance().setCountryCodes(countries);
    }
}
