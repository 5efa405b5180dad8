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

    /** The last known location of the GPS provider, else the network's, else the passive one's. */
    public Task<Location> getLastLocation() {
        LocationManager manager = context.getSystemService(LocationManager.class);
        Location location = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                LocationManager.PASSIVE_PROVIDER}) {
            try {
                location = location == null ? manager.getLastKnownLocation(provider) : location;
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission, or no such provider here: the next one is asked.
            }
        }
        return new Task<>(location);
    }
}
