package com.jalnoria.eber.interfaces;

public interface NetworkStateListener {
    void onNetworkStateChanged(boolean isOnline);

    void onNetworkRestored();
}
