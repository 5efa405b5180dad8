/*
 * Animator listener tied to a ride request fragment; when the animation ends it only runs the
 * adapter's default handling and otherwise does nothing.
 */
package com.jalnoria.eber.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndListener extends AnimatorListenerAdapter {
    final RideRequestFragment owner;

    AnimationEndListener(final RideRequestFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        super.onAnimationEnd(animator);
    }
}
