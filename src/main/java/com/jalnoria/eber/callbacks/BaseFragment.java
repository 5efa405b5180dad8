package com.jalnoria.eber.callbacks;

import android.app.Fragment;
import android.content.Context;
import android.view.View;

import com.jalnoria.eber.MainDrawerActivity;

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
}
