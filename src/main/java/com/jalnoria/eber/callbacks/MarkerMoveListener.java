/*
 * Animator update listener that slides a map marker from a start position to an end position. On
 * each frame it maps the animator's fraction through the given interpolator to a point between the
 * two, moves the marker there, centres its anchor and applies the fixed bearing passed at
 * construction.
 */
package com.jalnoria.eber.callbacks;

import android.animation.ValueAnimator;

import com.jalnoria.eber.utils.LatLngInterpolator;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

class MarkerMoveListener implements ValueAnimator.AnimatorUpdateListener {
    final RideRequestFragment owner;
    final LatLngInterpolator interpolator;
    final LatLng startLatLng;
    final LatLng endLatLng;
    final Marker marker;
    final float bearing;

    MarkerMoveListener(final RideRequestFragment fragment, final LatLngInterpolator linearInterpolator, final LatLng start, final LatLng end, final Marker marker, final float bearing) {
        this.owner = fragment;
        this.interpolator = linearInterpolator;
        this.startLatLng = start;
        this.endLatLng = end;
        this.marker = marker;
        this.bearing = bearing;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // Any exception in a frame is caught and ignored, so one failed update does not stop the
        // animation.
        try {
            final float animatedFraction = valueAnimator.getAnimatedFraction();
            // For example, fraction 0.5 with a linear interpolator gives the midpoint of start and
            // end.
            final LatLng interpolate = this.interpolator.interpolate(animatedFraction, this.startLatLng, this.endLatLng);
            this.marker.setPosition(interpolate);
            this.marker.setAnchor(0.5f, 0.5f);
            this.marker.setRotation(this.bearing);
        } catch (Exception ex) {
        }
    }
}
