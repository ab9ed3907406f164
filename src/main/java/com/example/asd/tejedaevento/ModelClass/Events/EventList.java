package com.example.asd.tejedaevento.ModelClass.Events;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of api/events/{id}: the user's own events and the events assigned to the user.
 */
public class EventList {

    @SerializedName("user_events")
    private List<UserEvent> userEvents;
    @SerializedName("assigned_events")
    private List<AssignedEvent> assignedEvents;

    public List<UserEvent> getUserEvents() {
        return userEvents;
    }

    public List<AssignedEvent> getAssignedEvents() {
        return assignedEvents;
    }
}
