// Stand-in for Play services' map Marker: holds position, anchor and rotation, draws nothing.
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng position;
    private float anchorU = 0.5f, anchorV = 1f;
    private float rotation;

    /**
     * The stub builds markers directly, while real markers come from GoogleMap.addMarker.
     */
    public Marker(LatLng position) {
        this.position = position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
}
