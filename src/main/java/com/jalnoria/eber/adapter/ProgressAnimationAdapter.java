/*
 * Base with empty progress animation hooks, so a subclass overrides only the events it needs.
 */
package com.jalnoria.eber.adapter;

/** Progress animation events, each a no-op. */
public class ProgressAnimationAdapter {
    public void onAnimationReset() {
    }

    public void onProgressUpdate(float currentProgress) {
    }

    public void onModeChanged(boolean isIndeterminate) {
    }

    public void onProgressUpdateEnd(float progressBeforeReset) {
    }
}
