/*
 * Gives every screen a shared base: preferences created in onCreate, a toolbar whose back icon
 * calls the subclass's onNavigationClicked, a reusable offline dialog, connectivity tracking, a
 * touch lock for loading, and a request builder that adds the signed-in user's id and token. A
 * screen hears connectivity only after calling setNetworkStateListener. onPause unregisters the
 * receiver and drops the listener, so the screen must set it again after every resume. The
 * preferences field is null until onCreate has run, so request and anything reading preferences
 * need onCreate first.
 */
package com.jalnoria.eber;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toolbar;

import com.boon.user.R;
import com.jalnoria.eber.interfaces.LoadingListener;
import com.jalnoria.eber.interfaces.NetworkStateListener;
import com.jalnoria.eber.network.ApiClient;
import com.jalnoria.eber.utils.AppPreferences;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.RequestBody;

/** What every screen shares: toolbar, preferences, the offline dialog, network and loading state. */
public abstract class BaseActivity extends Activity implements View.OnClickListener,
        NetworkStateListener, LoadingListener {
    /**
     * Uses the runtime subclass's simple name, so each screen logs under its own class name.
     */
    public String TAG = getClass().getSimpleName();
    public AppPreferences preferences;
    public Toolbar toolbar;
    private NetworkStateListener networkStateListener;
    private LoadingListener loadingListener;
    private AlertDialog offlineDialog;
    /**
     * Becomes true once a broadcast reports no connection. It starts false, so the first online
     * broadcast after registering is not taken as a restore.
     */
    private boolean wasOffline;
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            // A missing active network counts as offline.
            boolean isOnline = info != null && info.isConnected();
            networkStateListener.onNetworkStateChanged(isOnline);
            // Fires only on an offline-to-online change: broadcasts offline then online give one
            // restore, while online then online give none.
            if (isOnline && wasOffline) {
                networkStateListener.onNetworkRestored();
            }
            wasOffline = !isOnline;
        }
    };

    public abstract void onNavigationClicked();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new AppPreferences(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A non-null listener marks the receiver as registered. Unregistering a receiver that is
        // not registered throws IllegalArgumentException, so this check guards the call.
        if (networkStateListener != null) {
            unregisterReceiver(networkReceiver);
            networkStateListener = null;
        }
    }

    /**
     * Needs a layout with R.id.toolbar already set by setContentView. Otherwise findViewById
     * returns null and the next line throws.
     */
    protected void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> onNavigationClicked());
    }

    /**
     * Works only after initToolbar has filled the toolbar field.
     */
    public void setToolbarTitle(String title) {
        toolbar.setTitle(title);
    }

    public String getAppVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The version falls back to an empty string if this package's info cannot be found.
            return "";
        }
    }

    /**
     * The min and max lengths are put into the message's format arguments in that order.
     */
    public String getPhoneLengthError(int minLength, int maxLength) {
        return getString(R.string.msg_enter_valid_number, minLength, maxLength);
    }

    /** Hides the keyboard before the screen is left. */
    protected void prepareForBack() {
        View focused = getCurrentFocus();
        if (focused != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    public void showOfflineDialog() {
        // The dialog is built once and reused. Because it is not cancelable, back presses and
        // outside touches leave it up until hideOfflineDialog is called.
        if (offlineDialog == null) {
            offlineDialog = new AlertDialog.Builder(this).setTitle(R.string.text_no_internet)
                    .setMessage(R.string.msg_no_internet).setCancelable(false).create();
        }
        offlineDialog.show();
    }

    public void hideOfflineDialog() {
        if (offlineDialog != null) {
            offlineDialog.dismiss();
        }
    }

    /** Listens to connectivity while the screen is resumed. */
    public void setNetworkStateListener(NetworkStateListener listener) {
        // Registers only when no listener is set, so a second call replaces the listener without
        // registering the receiver twice.
        if (networkStateListener == null) {
            registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        networkStateListener = listener;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public LoadingListener getLoadingListener() {
        return loadingListener;
    }

    /** Touches are blocked while a request is loading. */
    public void enableLoadingState() {
        // Passing the flag as both value and mask sets it. Touches stay blocked until
        // disableLoadingState clears it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void disableLoadingState() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Only hides the keyboard; touches stay enabled.
     */
    public void startLoadingState() {
        prepareForBack();
    }

    /** The screen keeps its state (a token may live only in a field): the dialog just goes. */
    public void reloadAfterNetworkRestored() {
        hideOfflineDialog();
    }

    /** The signed-in user's id and token, then the given name and value pairs, as a JSON body. */
    public RequestBody request(Object... fields) {
        // The id and token go in first, so a caller pair with the key user_id or token overrides
        // them.
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", preferences.getUserId());
        map.put("token", preferences.getAccessToken());
        // Fields alternate key and value: request("trip_id", 7) gives user_id, token and trip_id
        // 7. An odd count throws ArrayIndexOutOfBoundsException at fields[i + 1], and a non-String
        // key throws ClassCastException.
        for (int i = 0; i < fields.length; i += 2) {
            map.put((String) fields[i], fields[i + 1]);
        }
        return ApiClient.toRequestBody(new JSONObject(map));
    }

    /**
     * The dialog uses this screen as its context, while the activity passed in is the one a yes
     * answer finishes.
     */
    public void confirmExit(Activity activity) {
        new ExitConfirmDialog(this, activity, getString(R.string.msg_are_you_sure),
                getString(R.string.msg_exit), getString(R.string.text_yes), getString(R.string.text_no)).show();
    }
}
