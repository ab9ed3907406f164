package com.example.asd.tejedaevento.ModelClass.AssignEvent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of api/assignedevents/{id}: the events assigned to the user.
 */
public class AssignEvents {

    @SerializedName("assigned_events")
    private List<AssignedEvent> assignedEvents;

    public List<AssignedEvent> getAssignedEvents() {
        return assignedEvents;
    }
}
