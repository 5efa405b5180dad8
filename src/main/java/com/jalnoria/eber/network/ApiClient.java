/*
 * Holds one shared Retrofit instance, built lazily from the URL given to setBaseUrl; setBaseUrl
 * must run before the first getInstance call. Changing the URL drops the instance, so the next
 * call rebuilds it. Replies are parsed by Gson with snake_case keys, and callbacks are posted to
 * the main looper. The two helpers wrap a JSON object or a plain string as a request body for
 * ApiService.
 */
package com.jalnoria.eber.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The one Retrofit client; its base URL is the base_url setting, given at start by the app. */
public class ApiClient {
    private static String baseUrl;
    private static Retrofit retrofit;

    public static void setBaseUrl(String url) {
        baseUrl = url;
        retrofit = null;
    }

    public static Retrofit getInstance() {
        if (retrofit == null) {
            // Posting through this handler makes every enqueue callback run on the UI thread, so
            // screens can touch views in their callbacks.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                            .create()))
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }

    public static RequestBody toRequestBody(JSONObject jsonObject) {
        return RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    }

    public static RequestBody toTextBody(String text) {
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }
}
