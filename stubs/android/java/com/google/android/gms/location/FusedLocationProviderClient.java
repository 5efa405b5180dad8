// Stand-in for Play services' FusedLocationProviderClient: reads the framework LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /** The GPS provider's last known location; none without the permission. */
    public Task<Location> getLastLocation() {
        try {
            // Real Play services answers from its fused sources, not straight from
            // LocationManager.
            return new Task<>(context.getSystemService(LocationManager.class).getLastKnownLocation(LocationManager.GPS_PROVIDER));
        } catch (SecurityException e) {
            return new Task<>(null);
        }
    }
}
