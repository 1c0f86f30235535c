/*
 * Lets the user pick a reason for a missed adherence and optionally add a note, passing every
 * choice to the presenter. setAdherence builds one radio button per reason string and gives each
 * button its index as its id. So the checked id sent to the presenter on selection and on save is
 * that reason's position in the array. The presenter reacts by calling back through
 * setNotesVisibility and enableProceed, and afterwards notes supplies the typed text.
 */
package com.jalrerel.ui.screens.home.adherences

import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatRadioButton

import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonActivity
import com.jalrerel.data.api.model.response.PatientAdherence
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.afterTextChanged
import com.jalrerel.extensions.hideKeyboard
import com.jalrerel.extensions.showKeyboardRequestingFocus
import com.jalrerel.extensions.text
import com.jalrerel.extensions.visibleGone
import com.jalrerel.utils.DisplayMetricsUtils
import com.jalrerel.utils.ViewUtils

class MissedReasonActivity : BaseButtonActivity<MissedReasonPresenter>(), MissedReasonsView {
    /**
     * Both getters call findViewById on every access rather than caching the view.
     */
    private val editTextNote get() = findViewById<EditText>(R.id.editTextNote)
    private val radioGroupReasons get() = findViewById<RadioGroup>(R.id.radioGroupReasons)
    override fun getContentLayoutId(): Int = R.layout.activity_missed_adherence_note

    override fun primaryButtonText() = R.string.save

    override fun secondaryButtonText() = R.string.cancel

    override fun setNotesVisibility(visibility: Boolean) {
        // Any change to note visibility turns save back on, which lifts the disable applied in
        // setAdherence.
        enableProceed(true)
        editTextNote.visibleGone(visibility)
        if (visibility) {
            editTextNote.showKeyboardRequestingFocus()
        } else {
            editTextNote.hideKeyboard()
        }
    }

    override val notes: String get() = editTextNote.text()

    override fun enableProceed(isEnable: Boolean) {
        buttonPrimary?.setEnable(isEnable)
    }

    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.missedAdherencePresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showSecondaryButton()
        buttonSecondary?.setAllCaps()
        buttonPrimary?.setAllCaps()
        setCentralisedTitle(getString(R.string.notes))
        presenter.initialise()
        // The note field claims its touch stream so that dragging inside it scrolls its own text
        // and not the parent. It releases the stream on ACTION_UP and returns false so the
        // EditText still handles the touch.
        editTextNote.setOnTouchListener { v, event ->
            // Prevent any parent scrolling from happening
            if (v.id == R.id.editTextNote) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                // Masking drops the pointer-index bits, so ACTION_UP is matched whichever pointer
                // raised it.
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }
    }

    override fun setAdherence(adherence: PatientAdherence, reasons: Array<String>) {
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)
        for (value in reasons.indices) {
            val radioButton = AppCompatRadioButton(this)
            val margin16 = DisplayMetricsUtils.convertDpToPixel(16)
            ViewUtils.setMargin(radioButton, margin16, margin16, margin16, margin16)
            // The id is the array index, so the third reason gets id 2.
            radioButton.id = value
            radioButton.isChecked = false
            radioButton.text = reasons[value]
            radioButton.gravity = Gravity.CENTER_VERTICAL
            radioButton.setButtonDrawable(R.drawable.selector_checkbox_circled_tick_primary)
            radioButton.textSize = 16.0f
            radioButton.setPadding(margin16, margin16, margin16, margin16)
            radioGroupReasons.addView(radioButton, layoutParams)
        }
        // The presenter receives the index of the newly checked button.
        radioGroupReasons.setOnCheckedChangeListener { _, checkedId -> presenter.onSelected(checkedId) }
        // Save starts out disabled. Every edit to the note asks the presenter to validate again.
        enableProceed(false)
        editTextNote.afterTextChanged { presenter?.validateProceed() }
    }

    override fun onPrimaryButtonClicked() {
        editTextNote.hideKeyboard()
        // RadioGroup reports -1 here when no button is checked.
        presenter?.setNote(radioGroupReasons.checkedRadioButtonId)
    }

    override fun onSecondaryButtonClicked() {
        // The screen also finishes explicitly after the back handling.
        onBackPressed()
        editTextNote.hideKeyboard()
        finish()
    }
}
