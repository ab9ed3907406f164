package com.example.asd.tejedaevento.ModelClass;

import com.google.gson.annotations.SerializedName;

/**
 * One user of api/eventsusers/{id}: a user the event is assigned to.
 */
public class EventUser {
    @SerializedName("name")
    private String name;
    @SerializedName("pic")
    private String pic;

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
