/*
 * Wraps one relationship name read from JSON; other() builds the entry named "other".
 */
package com.jalrerel.data.api.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Relationship {

    @Expose
    @SerializedName("relationship_name")
    public String name;

    public Relationship() {

    }

    public Relationship(String name) {
        this.name = name;
    }

    /**
     * Returns a new instance on each call.
     */
    public static Relationship other() {
        return new Relationship("other");
    }
}
