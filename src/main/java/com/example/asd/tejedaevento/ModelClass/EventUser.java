package com.example.asd.tejedaevento.ModelClass;

import com.google.gson.annotations.SerializedName;

/**
 * One user of api/eventsusers/{id}: a user the event is assigned to.
 */
public class EventUser {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("area")
    private String area;
    @SerializedName("pic")
    private String pic;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArea() {
        return area;
    }

    public String getPic() {
        return pic;
    }
}
