/*
 * Gson fills each field from the JSON key named in its SerializedName; only the getters are
 * public.
 */
package com.example.asd.tejedaevento.ModelClass.Councler;

import com.google.gson.annotations.SerializedName;

/**
 * One user of api/councilors/0.
 */
public class Councilor {

    /**
     * AssignEvent joins these ids with commas; with no equals, two Councilors match only when they
     * are the same object.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("phone")
    private String phone;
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

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getArea() {
        return area;
    }

    public String getPic() {
        return pic;
    }
}
