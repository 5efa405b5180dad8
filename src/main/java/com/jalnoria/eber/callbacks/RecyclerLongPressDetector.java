/*
 * Gesture listener that turns a long press on a RecyclerView into a ClickListener.onLongClick call
 * with the pressed child and its adapter position.
 */
package com.jalnoria.eber.callbacks;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoria.eber.interfaces.ClickListener;

class RecyclerLongPressDetector extends GestureDetector.SimpleOnGestureListener {
    final RideRequestFragment.RecyclerTouchCallbacks callbacks;
    final RideRequestFragment fragment;
    final RecyclerView recyclerView;
    final ClickListener listener;

    RecyclerLongPressDetector(RideRequestFragment.RecyclerTouchCallbacks callbacks, RideRequestFragment fragment, RecyclerView recyclerView, ClickListener listener) {
        this.callbacks = callbacks;
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // A press over a gap between items finds no child and is ignored, as it is when listener
        // is null.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && listener != null) {
            listener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
        }
    }
}
