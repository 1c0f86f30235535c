/*
 * Maps the JSON key nominated_pdf_url onto one public string field.
 */
package com.jalrerel.data.api.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PatientNominationResponse {

    @Expose
    @SerializedName("nominated_pdf_url")
    public String nominatedPDFUrl;
}
