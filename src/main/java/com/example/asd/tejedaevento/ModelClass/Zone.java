/*
 * Gson fills this from the zones answer: a list of Place entries, each holding a title and its
 * coordinates.
 */
package com.example.asd.tejedaevento.ModelClass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of api/zones/: the places an event can take.
 */
public class Zone {

    @SerializedName("zones")
    private List<Place> zones;

    public List<Place> getZones() {
        return zones;
    }

    public static class Place {
        @SerializedName("title")
        private String title;
        /**
         * Coordinates stay strings as received, and the event form sends the chosen zone's values
         * on unchanged.
         */
        @SerializedName("latitude")
        private String latitude;
        @SerializedName("longitude")
        private String longitude;

        public String getTitle() {
            return title;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
