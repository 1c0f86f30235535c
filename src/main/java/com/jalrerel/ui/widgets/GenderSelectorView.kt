/*
 * Shows a male/female radio selector: tapping either row or its radio button checks that option,
 * unchecks the other, recolors both, and reports the chosen label to a registered listener. Every
 * selection path runs through onMaleSelected or onFemaleSelected. These clear any error styling,
 * deselect the other option and then select this one. The isApplyingCheck flag is shared by
 * setBackground and the check-change handlers, so programmatic isChecked writes do not re-enter
 * selection. markNotSelectedError paints both options red until the next selection resets them.
 */
package com.jalrerel.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RadioButton
import android.widget.RelativeLayout

import com.jalrerel.R
import com.jalrerel.base.ui.BasicFrameLayout
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.utils.ViewUtils

class GenderSelectorView : BasicFrameLayout {

    private var genderSelectionListener: OnActionListener<String>? = null

    /**
     * True only while setBackground writes isChecked, so the check-change listeners ignore changes
     * this view makes itself.
     */
    private var isApplyingCheck = false

    private val maleButton get() = findViewById<RadioButton>(R.id.radioButtonMale)

    private val maleLine get() = findViewById<View>(R.id.lineMale)

    private val femaleButton get() = findViewById<RadioButton>(R.id.radioButtonFemale)

    private val femaleLine get() = findViewById<View>(R.id.lineFemale)

    private val layoutMale get() = findViewById<RelativeLayout>(R.id.layoutMale)

    private val layoutFemale get() = findViewById<RelativeLayout>(R.id.layoutFemale)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutResId() = R.layout.view_gender_selection

    override fun init(context: Context) {
        super.init(context)
        layoutMale.setOnClickListener { onMaleSelected() }
        layoutFemale.setOnClickListener { onFemaleSelected() }
        maleButton.setOnCheckedChangeListener { _, checked -> onMaleCheckChange(checked) }
        femaleButton.setOnCheckedChangeListener { _, checked -> onFemaleCheckChange(checked) }
    }

    private fun onMaleSelected() {
        resetNotSelectedError()
        // The other option is unchecked first because getGenderText tests female before male.
        // Switching from female to male in the reverse order would report the female label to the
        // listener.
        deselect(femaleButton, femaleLine)
        select(maleButton, maleLine)
    }

    private fun onMaleCheckChange(checked: Boolean) {
        if (checked && !isApplyingCheck) onMaleSelected()
    }

    fun onFemaleCheckChange(checked: Boolean) {
        if (checked && !isApplyingCheck) onFemaleSelected()
    }

    fun onFemaleSelected() {
        resetNotSelectedError()
        deselect(maleButton, maleLine)
        select(femaleButton, femaleLine)
    }

    private fun select(radioButton: RadioButton, line: View) {
        setBackground(radioButton, line, color(R.color.colorPrimary), true)
        // Fires on every selection, including programmatic ones from selectGenderText and repeated
        // taps on the option already chosen.
        genderSelectionListener?.onAction(getGenderText())
    }

    private fun deselect(radioButton: RadioButton, line: View) {
        setBackground(radioButton, line, color(R.color.disabled_dark), false)
    }

    private fun setBackground(radioButton: RadioButton, line: View, textColor: Int, checkedStatus: Boolean) {
        isApplyingCheck = true
        radioButton.isChecked = checkedStatus
        isApplyingCheck = false
        radioButton.setTextColor(textColor)
        line.setBackgroundColor(textColor)
    }

    private fun color(res: Int) = ViewUtils.getColor(context, res)

    fun markNotSelectedError() {
        val textColor = color(R.color.red)
        setTint(textColor)
        femaleButton.setButtonDrawable(R.drawable.ic_female_red)
        maleButton.setButtonDrawable(R.drawable.ic_male_red)
    }

    private fun setTint(textColor: Int) {
        femaleLine.setBackgroundColor(textColor)
        maleLine.setBackgroundColor(textColor)
        femaleButton.setTextColor(textColor)
        maleButton.setTextColor(textColor)
    }

    /**
     * Runs on every selection and tints both options grey; select then recolors the chosen one
     * with the primary color.
     */
    private fun resetNotSelectedError() {
        setTint(color(R.color.disabled_dark))
        femaleButton.setButtonDrawable(R.drawable.selector_female)
        maleButton.setButtonDrawable(R.drawable.selector_male)
    }

    /**
     * Returns an empty string when neither option is checked.
     */
    fun getGenderText() = when {
        femaleButton.isChecked -> resources.getString(R.string.female)
        maleButton.isChecked -> resources.getString(R.string.male)
        else -> ""
    }

    fun selectGenderText(gender: String) {
        // Compared case-insensitively with the localized male label; any other value, including an
        // empty string, selects female.
        if (gender.equals(resources.getString(R.string.male), true))
            onMaleSelected()
        else
            onFemaleSelected()
    }

    fun onSelectionListener(onActionListener: OnActionListener<String>?) {
        genderSelectionListener = onActionListener
    }
}
