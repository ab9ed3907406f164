package com.example.asd.tejedaevento.ModelClass.LoginModel;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of api/login and api/logout: status "1" with the user, or "0".
 */
public class LoginModel {

    @SerializedName("status")
    private String status;
    @SerializedName("user")
    private User user;

    public String getStatus() {
        return status;
    }

    public User getUser() {
        return user;
    }
}
