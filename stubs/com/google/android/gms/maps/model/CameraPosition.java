package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps Android API's camera position: the point at the centre and the
 * zoom level.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
