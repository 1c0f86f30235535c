/*
 * Supplies the single event name for saving a note through BaseEvents.event.
 */
package com.jalrerel.data.api.anylytics

enum class NoteEvent(
    override val event: String
) : BaseEvents {
    SAVE_NOTE_EVENT("save_note");
}
