/*
 * Display callbacks for the order details screen: a list of detail items plus several switches and
 * setters for the order notes area, including text and actions shown when notes are prevented.
 */
package com.jalrerel.ui.screens.orders.details

import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.data.api.model.response.RepeatOrderNote
import com.jalrerel.ui.model.Item

interface OrderDetailsActivityView : BaseActivityView {
    fun displayDetailsComponents(items: List<Item>)
    fun showNotes()
    fun resetNoteText()
    fun addNoteLayoutVisibility(visible: Boolean)
    fun notesVisibility(podOrder: Boolean)
    fun displayNotes(notes: List<RepeatOrderNote>?)
    fun notesPreventedText(string: String)
    fun notesPreventedActionVisibility(visibility: Boolean)
    fun notesPreventedVisibility(visibility: Boolean)
    fun notesReplyVisibility(visibility: Boolean)
}
