/*
 * Fills a dialog body for editing a delivery note. bind sets the title and prefills the note with
 * the cursor at its end. It sets up the field to show a Done key and to keep scroll gestures while
 * touched. Save hides the keyboard and passes the trimmed text to the optional listener.
 */
package com.jalrerel.ui.screens.orders.component

import android.content.Context
import android.text.InputType
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.utils.ViewUtils

class AddDeliveryNotesView @JvmOverloads constructor(
    context: Context
) : BaseConstraintLayout(context) {

    private lateinit var noteText: CharSequence
    private val editTextDeliveryNote: EditText = findViewById(R.id.editTextDeliveryNote)
    private val mButtonSave: ButtonPrimary = findViewById(R.id.buttonSaveNote)
    private val mTextTitle: TextView = findViewById(R.id.textViewTitle)

    override fun getLayoutId() = R.layout.view_delivery_note

    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent(-1)
    }

    fun bind(
        note: CharSequence,
        title: CharSequence,
        onSaveClickListener: OnActionListener<String>? = null,
        instructions: Array<String>?
    ) {
        mTextTitle.text = title.toString()
        // setRawInputType changes only the type reported to the keyboard and leaves the field's
        // key listener as it is, so together with IME_ACTION_DONE the keyboard offers a Done key.
        editTextDeliveryNote.imeOptions = EditorInfo.IME_ACTION_DONE
        editTextDeliveryNote.setRawInputType(InputType.TYPE_CLASS_TEXT)
        // While a finger is on the field, the parent may not intercept moves, so the field scrolls
        // its own text; ACTION_UP hands control back. Returning false lets the EditText still
        // handle focus and cursor.
        editTextDeliveryNote.setOnTouchListener { v, event ->
            if (v.id == R.id.editTextDeliveryNote) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }

        mButtonSave.setOnClickListener {
            ViewUtils.hideKeyboard(context, editTextDeliveryNote)
            // With a null listener the click only hides the keyboard. Trimming turns "  leave at
            // door \n" into "leave at door".
            onSaveClickListener?.onAction(editTextDeliveryNote.text.trim().toString())
        }

        this.noteText = note

        if (note.split("\n", limit = 2).isNotEmpty()) {
            editTextDeliveryNote.setText(note)
            // The cursor goes to the end of the prefilled text; a 12-character note gets selection
            // 12.
            editTextDeliveryNote.setSelection(note.length)
        }
    }
}
