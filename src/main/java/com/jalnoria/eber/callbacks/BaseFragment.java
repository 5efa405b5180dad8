package com.jalnoria.eber.callbacks;

import android.app.Fragment;
import android.content.Context;
import android.view.View;

import com.jalnoria.eber.MainDrawerActivity;
import com.jalnoria.eber.network.ApiClient;
import com.jalnoria.eber.network.ApiService;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * A screen shown in MainDrawerActivity's container; activity is that host.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public MainDrawerActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainDrawerActivity) context;
    }

    ApiService api() {
        return ApiClient.getInstance().create(ApiService.class);
    }

    /**
     * The signed-in user's id and token, then the given name and value pairs, as a JSON body.
     */
    RequestBody request(Object... fields) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", activity.preferences.getUserId());
        map.put("token", activity.preferences.getAccessToken());
        for (int i = 0; i < fields.length; i += 2) {
            map.put((String) fields[i], fields[i + 1]);
        }
        return ApiClient.toRequestBody(new JSONObject(map));
    }
}
