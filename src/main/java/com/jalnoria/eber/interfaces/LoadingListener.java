package com.jalnoria.eber.interfaces;

public interface LoadingListener {
    void onLoadingStateChanged(boolean is_loading);

    void onLoadingStarted();
}
