/*
 * Gson-mapped note attached to a medicine, shown in the medicine details list through the Note
 * interface. The displayed time is the modification date when present, falling back to the
 * creation date, and two notes are equal only when both carry the same non-null note id.
 */
package com.jalrerel.data.api.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.ui.screens.medicines.details.Note;

import org.joda.time.DateTime;

public class MedicineNote implements Note {

    @Expose
    @SerializedName("date_modified")
    public DateTime dateModified;

    @Expose
    @SerializedName("date_created")
    public DateTime dateCreated;

    @Expose
    @SerializedName("note_id")
    public String noteId;

    @Expose
    @SerializedName("patient_id")
    public String patientId;

    @Expose
    @SerializedName("remedy_id")
    public String remedyId;

    @Expose
    @SerializedName("adherence_id")
    public String adherenceId;

    @Expose
    @SerializedName("note")
    public String note;

    public MedicineNote() {
    }

    /**
     * Builds a note with text only; it has no id, so it equals no other note until the server
     * assigns one.
     */
    public MedicineNote(String note) {
        this.note = note;
    }

    @Override
    public int getItemType() {
        return 6;
    }

    @Override
    public DateTime getTime() {
        // Prefers the last edit time; returns dateCreated when the note was never modified, and
        // null when both are missing.
        return dateModified == null ? dateCreated : dateModified;
    }

    @Override
    public String getNote() {
        return note;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MedicineNote) {
            String otherId = ((MedicineNote) obj).noteId;
            // A null id on the other note makes this false, so notes without ids never match, not
            // even themselves via a second reference.
            return otherId != null && otherId.equals(noteId);
        }
        else
            return false;
    }

}
