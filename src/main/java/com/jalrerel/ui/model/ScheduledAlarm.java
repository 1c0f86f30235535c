/*
 * A stored alarm record linking a type string and a linked id to a time kept as text.
 */
package com.jalrerel.ui.model;

import org.joda.time.DateTime;

public class ScheduledAlarm {
    public long id;
    public String type;
    public String linkedId;
    public String dateTime;

    public ScheduledAlarm() {
    }

    public ScheduledAlarm(String type, String linkedId, DateTime dateTime) {
        this.type = type;
        this.linkedId = linkedId;
        // The Joda DateTime is kept as its toString() text, so dateTime holds a string, not a
        // DateTime.
        this.dateTime = dateTime.toString();
    }

    /**
     * Copies every field except id, so the record keeps its own identity.
     */
    public void update(ScheduledAlarm alarm) {
        this.type = alarm.type;
        this.linkedId = alarm.linkedId;
        this.dateTime = alarm.dateTime;
    }
}
