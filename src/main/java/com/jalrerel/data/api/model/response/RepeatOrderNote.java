/*
 * Holds one note on a repeat order as Gson reads it from the API, with each field bound to a JSON
 * key. Under a Gson that honours @Expose, every field is read from responses but only comment is
 * written out, so an outgoing note carries just its text.
 */
package com.jalrerel.data.api.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class RepeatOrderNote {
    @Expose(deserialize = true, serialize = false)
    @SerializedName("comment_id")
    public String commentId;


    @Expose(deserialize = true, serialize = false)
    @SerializedName("repeat_id")
    public String repeatId;


    @Expose(deserialize = true, serialize = false)
    @SerializedName("author_role")
    public String authorRole;

    @Expose(deserialize = true, serialize = false)
    @SerializedName("author_id")
    public String authorId;

    @Expose(deserialize = true)
    @SerializedName("comment")
    public String comment;


    @Expose(deserialize = true, serialize = false)
    @SerializedName("comment_timestamp")
    public DateTime commentTimestamp;


    @Expose(deserialize = true, serialize = false)
    @SerializedName("comment_updated")
    public String commentUpdated;


    public RepeatOrderNote() {
    }

    /**
     * Builds an outgoing note from its text alone; the other fields stay null until a response
     * fills them.
     */
    public RepeatOrderNote(String comment) {
        this.comment = comment;
    }
}
