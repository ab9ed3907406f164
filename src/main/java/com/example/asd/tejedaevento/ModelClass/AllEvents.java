/*
 * Holds one event as plain strings with public setters, and is Serializable, so EventDetail can
 * read it from an Intent extra and put it in the edit form's Bundle.
 */
package com.example.asd.tejedaevento.ModelClass;

import java.io.Serializable;

/**
 * An event as the screens pass it around, from either list. user_assign is "1" for the user's own
 * events and "2" for the assigned ones.
 */
public class AllEvents implements Serializable {

    private String user_assign;
    /**
     * EventDetail sends this id to load users and comments, post comments and delete the event.
     */
    private String id;
    private String title;
    private String description;
    private String event_place;
    /**
     * EventDetail parses this as dd/MM/yyyy to show the day and the month.
     */
    private String event_date;
    private String event_time;
    private String status;
    private String active;
    /**
     * Kept as a string; EventDetail converts latitude and longitude with Double.parseDouble, so
     * both must be decimal numbers.
     */
    private String latitude;
    private String longitude;

    public String getUser_assign() {
        return user_assign;
    }

    public void setUser_assign(String user_assign) {
        this.user_assign = user_assign;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEvent_place() {
        return event_place;
    }

    public void setEvent_place(String event_place) {
        this.event_place = event_place;
    }

    public String getEvent_date() {
        return event_date;
    }

    public void setEvent_date(String event_date) {
        this.event_date = event_date;
    }

    public String getEvent_time() {
        return event_time;
    }

    public void setEvent_time(String event_time) {
        this.event_time = event_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
