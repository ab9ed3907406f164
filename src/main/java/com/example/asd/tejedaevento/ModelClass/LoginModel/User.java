/*
 * Gson fills each of the nine fields from the JSON key named in its SerializedName; with only
 * getters, a User stays as it was parsed.
 */
package com.example.asd.tejedaevento.ModelClass.LoginModel;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user. active is "1" for the admin.
 */
public class User {

    /**
     * A string like every field here, even though it is an identifier, so compare it as text.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("area")
    private String area;
    @SerializedName("email")
    private String email;
    @SerializedName("password")
    private String password;
    @SerializedName("phone")
    private String phone;
    @SerializedName("pic")
    private String pic;
    @SerializedName("mayor")
    private String mayor;
    @SerializedName("active")
    private String active;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArea() {
        return area;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getPic() {
        return pic;
    }

    public String getMayor() {
        return mayor;
    }

    public String getActive() {
        return active;
    }
}
