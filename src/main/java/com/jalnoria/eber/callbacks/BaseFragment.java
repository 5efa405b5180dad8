/*
 * Base for screens shown in MainDrawerActivity's container: it keeps the host after attach and
 * builds API services and credentialed request bodies for subclasses.
 */
package com.jalnoria.eber.callbacks;

import android.app.Fragment;
import android.content.Context;
import android.view.View;

import com.jalnoria.eber.MainDrawerActivity;
import com.jalnoria.eber.network.ApiClient;
import com.jalnoria.eber.network.ApiService;

import okhttp3.RequestBody;

/** A screen shown in MainDrawerActivity's container; activity is that host. */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public MainDrawerActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any other activity throws ClassCastException.
        activity = (MainDrawerActivity) context;
    }

    ApiService api() {
        // A new service proxy is created on each call.
        return ApiClient.getInstance().create(ApiService.class);
    }

    RequestBody request(Object... fields) {
        // Adds the user's id and token through the host. activity is null before onAttach, so this
        // needs the fragment attached.
        return activity.request(fields);
    }
}
