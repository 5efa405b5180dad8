/*
 * Progress-animation listener that writes each animation event to the debug log under the tag
 * "CPV" and changes no state.
 */
package com.jalnoria.eber.callbacks;

import android.util.Log;

import com.jalnoria.eber.adapter.ProgressAnimationAdapter;

class ProgressLogger extends ProgressAnimationAdapter {

    final InvoiceFragment fragment;

    ProgressLogger(InvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationReset() {
        Log.d("CPV", "onAnimationReset");
    }

    @Override
    public void onProgressUpdate(float currentProgress) {
        // Logs the raw float, for example "onProgressUpdate: 42.5".
        Log.d("CPV", "onProgressUpdate: " + currentProgress);
    }

    @Override
    public void onModeChanged(boolean isIndeterminate) {
        // The boolean is turned into a readable word, so true logs "onModeChanged: indeterminate".
        Log.d("CPV", "onModeChanged: " + (isIndeterminate ? "indeterminate" : "determinate"));
    }

    @Override
    public void onProgressUpdateEnd(float progressBeforeReset) {
        Log.d("CPV", "onProgressUpdateEnd: " + progressBeforeReset);
    }

}
