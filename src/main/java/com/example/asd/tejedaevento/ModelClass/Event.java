package com.example.asd.tejedaevento.ModelClass;

import com.google.gson.annotations.SerializedName;

/**
 * One event as the server lists it. The event lists (Events, UserEvents, AssignEvent) each name
 * their own event class on top of these fields. The date is dd/MM/yyyy and the time HH:mm.
 */
public class Event {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("event_place")
    private String eventPlace;
    @SerializedName("event_date")
    private String eventDate;
    @SerializedName("event_time")
    private String eventTime;
    @SerializedName("status")
    private String status;
    @SerializedName("active")
    private String active;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getEventPlace() {
        return eventPlace;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getEventTime() {
        return eventTime;
    }

    public String getStatus() {
        return status;
    }

    public String getActive() {
        return active;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
