/*
 * Shows a list of attribution options as radio buttons built at runtime, with a free-text reason
 * field that appears for some options, and hands every user action to the injected presenter.
 * onCreate starts loading through presenter.init, and the presenter calls back displayAttributes
 * with the list. Checking a button passes its id, which is the item's list position, to
 * presenter.selectedIndex. The presenter then drives enableProceed and enableEdit. Typed text
 * flows to updateOtherOption, and the back button skips the step instead of navigating back.
 */
package com.jalrerel.ui.screens.register.attribution

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.widget.NestedScrollView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.model.Attribution
import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.utils.DisplayMetricsUtils
import com.jalrerel.utils.ViewUtils

/**
 * Activity displaying the attribution.
 */
class UserAttributionActivity : BaseActivity<UserAttributionPresenter>(), UserAttributionView {

    /**
     * Forwards trimmed, non-empty text to the presenter; empty text is not forwarded, so the
     * presenter keeps the reason it last received.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Nothing to do
        }

        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            // The watcher is detached while it runs and re-attached afterwards, so any text change
            // made during this callback does not re-enter it.
            editTextReason.removeTextChangedListener(this)
            if (text.isNotEmpty()) {
                presenter.updateOtherOption(text.trim())
            }
            editTextReason.addTextChangedListener(this)
        }

        override fun afterTextChanged(s: Editable) { // Nothing to do
        }
    }
    /**
     * Each access calls findViewById again, so these properties are only usable once the layout is
     * in place.
     */
    private val editTextReason: EditText
        get() = findViewById(R.id.editTextReason)
    private val radioGroupOptions: RadioGroup
        get() = findViewById(R.id.radioGroupOptions)
    private val buttonProceed: ButtonPrimary
        get() = findViewById(R.id.buttonProceed)
    private val layoutAttribution: NestedScrollView
        get() = findViewById(R.id.layoutAttribution)

    /**
     * When the component is null, the presenter is assigned null.
     */
    override fun inject(activityComponent: ActivityComponent?) {
        this.presenter = activityComponent?.userAttributionPresenter
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_attribution
    }

    override fun onPause() {
        ViewUtils.hideKeyboard(this.applicationContext, this.currentFocus)
        super.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter.init()

        // Proceed stays disabled until the presenter reports a selection through selectedIndex.
        enableProceed(false)
        setCentralisedTitle("")
        removeActionBarShadow()
        buttonProceed.setOnClickListener { presenter.proceed() }
        editTextReason.addTextChangedListener(textWatcher)
        // While a finger is on the field, ancestors are told not to intercept touches, so the
        // field can scroll its own text inside the NestedScrollView. Interception is allowed again
        // on release, and returning false lets the EditText still handle the event.
        editTextReason.setOnTouchListener { v, event ->
            if (v.id == R.id.editTextReason) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                // ACTION_MASK strips the pointer-index bits, so ACTION_UP is matched for any
                // pointer.
                if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }
    }

    override fun displayAttributes(attributions: List<Attribution>) {
        // One params instance is shared by every button, each getting full width and weight 1.
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1.0f
        )
        for (attribute in attributions) {
            val radioButton = AppCompatRadioButton(this)
            // 16dp is converted to pixels once and used for both the margins and the padding.
            val dpMargin = DisplayMetricsUtils.convertDpToPixel(16)
            ViewUtils.setMargin(radioButton, dpMargin, dpMargin, dpMargin, dpMargin)
            // The presenter indexes its list with this id, e.g. the third item gets id 2.
            radioButton.id = attributions.indexOf(attribute)
            radioButton.isChecked = false
            radioButton.text = attribute.name
            radioButton.gravity = Gravity.CENTER_VERTICAL
            radioButton.setButtonDrawable(R.drawable.selector_checkbox_circled_tick_grey)
            radioButton.textSize = 16F
            radioButton.setPadding(dpMargin, dpMargin, dpMargin, dpMargin)
            radioGroupOptions.addView(radioButton, layoutParams)
        }
        // The listener is attached after the buttons are added, so building the group does not
        // report a selection.
        radioGroupOptions.setOnCheckedChangeListener { _, checkedId ->
            presenter.selectedIndex(checkedId)
        }
    }

    override fun enableProceed(enable: Boolean) {
        buttonProceed.setEnable(enable)
    }

    override fun enableEdit(enable: Boolean) {
        ViewUtils.setVisibleGone(enable, editTextReason)
        if (enable) {
            // Clearing fires the watcher with empty text, which forwards nothing, so the presenter
            // keeps any earlier reason.
            editTextReason.text.clear()
            // The scroll is posted so it runs after layout, once the newly visible field has a
            // size.
            layoutAttribution.post { layoutAttribution.fullScroll(View.FOCUS_DOWN) }
            ViewUtils.showKeyboard(this, editTextReason)
        } else {
            hideKeyboard()
        }
    }

    override fun hideKeyboard() {
        ViewUtils.hideKeyboard(this, editTextReason)
    }

    /**
     * super is not called; the presenter records the skip and closes the activity.
     */
    override fun onBackPressed() {
        presenter.skip()
    }
}
