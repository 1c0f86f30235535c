/*
 * Shows either an add-note prompt or an existing note with its title, chosen by whether the note
 * has text. Both the prompt and the edit link use the caller's single click listener.
 */
package com.jalrerel.ui.screens.orders.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseLinearLayout
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.visible

class AddNoteView : BaseLinearLayout {

    private val textViewTitleNote: TextView = findViewById(R.id.textViewTitleNote)
    private val textViewEdit: TextView = findViewById(R.id.textViewEdit)
    private val textViewNote: TextView = findViewById(R.id.textViewNote)
    private val layoutGPNotes: LinearLayout = findViewById(R.id.layoutGPNotes)
    private val viewAddNote : AppCompatTextView = findViewById(R.id.viewAddNote)

    constructor(context: Context): super(context) {
        setWidthMatchParent()
    }

    constructor(context: Context, attrs: AttributeSet?): super (context, attrs) {
        setWidthMatchParent()
    }

    override fun getLayoutId() = R.layout.view_add_note

    override fun init(context: Context) {
        super.init(context)
        orientation = VERTICAL
    }

    fun bind(note: String?
             ,title: String,
             titleAddNote: String,
             onAddNoteClickListener: View.OnClickListener
    ) {
        viewAddNote.gravity = Gravity.START
        // Only null or "" counts as no note. A whitespace-only note such as " " is shown in the
        // notes layout as if it had content.
        if (note == null || note.isEmpty()) {
            viewAddNote.visible()
            layoutGPNotes.gone()
            viewAddNote.text = titleAddNote
        }
        else {
            viewAddNote.gone()
            layoutGPNotes.visible()
            textViewNote.text = note
            textViewTitleNote.text = title
        }
        // Both listeners are set in every branch, so the same handler serves add and edit. The
        // handler can tell them apart only by the View it receives.
        viewAddNote.setOnClickListener(onAddNoteClickListener)
        textViewEdit.setOnClickListener(onAddNoteClickListener)
    }
}
