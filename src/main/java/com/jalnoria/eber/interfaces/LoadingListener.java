/*
 * Loading-state hooks; both do nothing by default, so implementers override only the ones they
 * need.
 */
package com.jalnoria.eber.interfaces;

public interface LoadingListener {
    default void onLoadingStateChanged(boolean is_loading) {
    }

    default void onLoadingStarted() {
    }
}
