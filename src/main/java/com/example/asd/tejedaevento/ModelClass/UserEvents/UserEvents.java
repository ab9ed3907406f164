package com.example.asd.tejedaevento.ModelClass.UserEvents;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of api/userevents/{id}: the events the user created.
 */
public class UserEvents {

    @SerializedName("user_events")
    private List<UserEvent> userEvents;

    public List<UserEvent> getUserEvents() {
        return userEvents;
    }
}
