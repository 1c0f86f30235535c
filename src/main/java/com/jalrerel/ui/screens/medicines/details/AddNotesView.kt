/*
 * Panel for writing a note about a medicine. bind sets the title, medicine name and existing note,
 * shows the keyboard, and wires save to return the trimmed text through the listener. A text
 * watcher checks each edit against the note stored at bind time to decide whether save is
 * clickable. Listeners and noteText are set only in bind.
 */
package com.jalrerel.ui.screens.medicines.details

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View.OnTouchListener
import android.widget.EditText
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.utils.ViewUtils

class AddNotesView :
    BaseConstraintLayout {

    constructor(context: Context) : super(context)

    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent(-1)
    }

    private val mNotesEditText: EditText =
        findViewById(R.id.editTextNotes)
    private val titleNotes: TextView = findViewById(R.id.titleNotes)
    private val mTextViewMedicineName: TextView =
        findViewById(R.id.textViewMedicineName)

    private val mButtonSave: ButtonPrimary =
        findViewById(R.id.buttonSaveNote)

    /**
     * The note passed to bind; while it is null or empty, any text, even empty, keeps save
     * enabled.
     */
    private var noteText : CharSequence? = null
    override fun getLayoutId(): Int = R.layout.view_add_notes

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // no op
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // no op
        }

        override fun afterTextChanged(s: Editable?) {

            // Example: with an existing note, editing to "a" gives length 1 and disables save,
            // while "ab" enables it.
            val isEnable = ( noteText.isNullOrEmpty()  || (s.toString().length > 1))
                    enableSave(isEnable)
                    }
    }

    private fun enableSave(enable: Boolean) {
        mButtonSave.apply {
            isClickable = enable
            tint(enable)
        }
    }

    fun bind(
        medicineName: String,
        note: CharSequence?,
        onSaveClickListener: OnActionListener<String>? = null,
        title: String
    ) {
        titleNotes.text = title
        noteText = note
        // The watcher is attached before setText below, so setting the initial note fires it and
        // sets the first button state.
        mNotesEditText.addTextChangedListener(textWatcher)
        // While the field is touched, the parent is told not to intercept; this is released on
        // ACTION_UP, and returning false lets the EditText still handle the event.
        mNotesEditText.setOnTouchListener(OnTouchListener { v, event ->
            if (v.id == R.id.editTextNotes) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        })
        mTextViewMedicineName.text = medicineName
        ViewUtils.showKeyboard(context, mNotesEditText)
        mNotesEditText.setText(note)
        note?.let { mNotesEditText.setSelection(it.length) }
        mButtonSave.setOnClickListener {
            ViewUtils.hideKeyboard(context, mNotesEditText)
            onSaveClickListener?.onAction(mNotesEditText.text.trim().toString())
        }
    }

}
