package com.facebook;

import org.json.JSONObject;

/** Stand-in (see FacebookSdk): the answer to a Graph request, its object or its error. */
public class GraphResponse {

    private final JSONObject jsonObject;
    private final String error;

    GraphResponse(JSONObject jsonObject, String error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    /**
     * A plain message string here; the SDK returns a FacebookRequestError.
     */
    public String getError() {
        return error;
    }
}
