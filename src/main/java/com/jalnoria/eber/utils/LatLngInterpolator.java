/*
 * Gives a point between two LatLng values for a fraction; Linear blends latitude and longitude
 * separately.
 */
package com.jalnoria.eber.utils;

import com.google.android.gms.maps.model.LatLng;

public interface LatLngInterpolator {
    LatLng interpolate(float fraction, LatLng a, LatLng b);

    class Linear implements LatLngInterpolator {
        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            // Fraction 0 gives a and 1 gives b; latitude 10 to 20 at 0.25 gives 12.5.
            return new LatLng((b.latitude - a.latitude) * fraction + a.latitude,
                    (b.longitude - a.longitude) * fraction + a.longitude);
        }
    }
}
