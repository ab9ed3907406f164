package com.example.asd.tejedaevento.ModelClass.Comments;

import com.google.gson.annotations.SerializedName;

/**
 * One comment of api/comments/{id} with its author. image is the photo's URL, empty when the
 * comment has none; created is the time it was sent, dd/MM/yyyy HH:mm.
 */
public class Comment {
    @SerializedName("comment")
    private String comment;
    @SerializedName("image")
    private String image;
    @SerializedName("name")
    private String name;
    @SerializedName("pic")
    private String pic;
    @SerializedName("created")
    private String created;

    public String getComment() {
        return comment;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getCreated() {
        return created;
    }
}
