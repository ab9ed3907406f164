package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps Android API's marker image: the hue of a default marker.
 */
public final class BitmapDescriptor {

    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
