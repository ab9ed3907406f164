package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps Android API's ready callback: SupportMapFragment.getMapAsync
 * hands it the fragment's map on the main looper.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
