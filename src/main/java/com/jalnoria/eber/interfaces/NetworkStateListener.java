/*
 * Connectivity hooks with empty defaults, so implementers override only the ones they need.
 */
package com.jalnoria.eber.interfaces;

public interface NetworkStateListener {
    default void onNetworkStateChanged(boolean isOnline) {
    }

    default void onNetworkRestored() {
    }
}
