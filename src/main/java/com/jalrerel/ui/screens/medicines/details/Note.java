/*
 * Dated text entry, listed as an Item, that NoteView displays.
 */
package com.jalrerel.ui.screens.medicines.details;

import com.jalrerel.ui.model.Item;

import org.joda.time.DateTime;

public interface Note extends Item {
    DateTime getTime();
    String getNote();
}
