package com.example.asd.tejedaevento.ModelClass;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a post: status "1" or "0" and a message for the user. The answer
 * classes of the single posts each name their own class on top of these fields.
 */
public class PostAnswer {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
