/*
 * Offers a choice of medicine repeat cycle as radio buttons whose ids are the cycle day counts
 * themselves, plus a custom option whose day count is typed into a field that is clamped to
 * 1..365. init must find the child views before either onScheduleActionListener overload runs.
 * Each overload builds the buttons, checks the starting cycle and attaches the text watcher. On
 * each check, the checked-change handler stores the chosen value in selectedIndex and shows the
 * entry field only for the custom button; getSelectedCycle then swaps in the typed number.
 */
package com.jalrerel.ui.screens.medicines.schedule

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.extensions.hideKeyboard
import com.jalrerel.extensions.setPaddingDp
import com.jalrerel.extensions.visible
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.ui.widgets.SelectableButton
import com.jalrerel.utils.ViewUtils

/**
 * Also serves as the RadioGroup checked-change listener for the first onScheduleActionListener
 * overload.
 */
open class EditCycleView : BaseConstraintLayout, RadioGroup.OnCheckedChangeListener {

    companion object {
        // user can select  repeat medicine cycle
        const val CYCLE_A_DAY = 1
        const val CYCLE_DAY_28 = 28
        const val CYCLE_DAY_56 = 56
        const val CYCLE_DAY_AS_NEED = 0
        /**
         * 366 and 0 lie outside the 1..365 range the text watcher enforces, so a typed custom
         * cycle never equals the one-off or as-needed preset.
         */
        const val CYCLE_DAY_ONE_OFF = 366

        private const val DEFAULT_SELECTED_CYCLE = CYCLE_DAY_28
    }

    // we can select a cycle between these values (int)
    private val cycleList: IntArray by lazy {
        intArrayOf(CYCLE_DAY_28, CYCLE_DAY_56, CYCLE_DAY_ONE_OFF, CYCLE_DAY_AS_NEED)
    }

    // which value is selected now
    private var selectedIndex = cycleList.indexOf(DEFAULT_SELECTED_CYCLE)

    /**
     * Told after each edit whether the custom field is non-empty; only the second overload sets
     * it.
     */
    private var onCustomCycleListener: OnActionListener<Boolean>? = null
    private lateinit var radioGroup: RadioGroup
    private lateinit var buttonSetCycle: ButtonPrimary
    private lateinit var editTextCycle: EditText
    private lateinit var layoutEnterCycle: LinearLayout
    private lateinit var textGoBack: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    @SuppressLint("SetTextI18n")
    private val textWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Detached first because setCycle calls setText, which would fire this watcher again
            // and recurse; it is reattached at the end.
            editTextCycle.removeTextChangedListener(this)

            // Limit the cycle to 1-365
            when {
                // Example: typing "400" rewrites the field to "365" and "0" to "1"; other text is
                // written back unchanged, which moves the cursor to the end.
                s.isEmpty().not() && s.toString().toInt() > 365 -> setCycle("365")
                s.isEmpty().not() && s.toString().toInt() <= 0 -> setCycle("1")
                else -> setCycle(s)
            }

            // Empty text reports false and disables the confirm button; any digit reports true and
            // enables it.
            onCustomCycleListener?.onAction(s.isEmpty().not())
            buttonSetCycle.setEnable(s.isEmpty().not())
            editTextCycle.addTextChangedListener(this)
        }
    }

    fun setItemsHorizontalPaddings(padding: Int) {
        radioGroup.setPaddingDp(padding, 0, padding, 0)
    }

    fun hideCycleKeyboard() {
        editTextCycle.hideKeyboard()
    }

    /**
     * Turns a cycle value into its button label; any value outside the presets gets the custom
     * label and, as a side effect, fills the field with "90".
     */
    private fun mapCycleIndex(index: Int) = when (index) {
        CYCLE_DAY_28 -> context.getString(R.string.medicine_cycle_x_day, CYCLE_DAY_28)
        CYCLE_DAY_56 -> context.getString(R.string.medicine_cycle_x_day, CYCLE_DAY_56)
        CYCLE_DAY_ONE_OFF -> context.getString(R.string.medicine_cycle_one_off_medicine)
        CYCLE_DAY_AS_NEED -> context.getString(R.string.order_infrequently)
        else -> {
            setCycle("90")
            context.getString(R.string.medicine_cycle_custom)
        }
    }

    /**
     * Keeps the cursor after the last character so further typing appends.
     */
    private fun setCycle(cycle: CharSequence) {
        editTextCycle.setText(cycle)
        editTextCycle.setSelection(editTextCycle.text.length)
    }

    /**
     * Only looks up children by id, so the layout from getLayoutId must contain them; the lateinit
     * fields throw if read before this runs.
     */
    override fun init(context: Context) {
        super.init(context)

        setWidthMatchParent()
        radioGroup = findViewById(R.id.groupCycle)
        buttonSetCycle = findViewById(R.id.buttonSetCycle)
        layoutEnterCycle = findViewById(R.id.layoutEnterCycle)
        editTextCycle = findViewById(R.id.editTextCycle)
        textGoBack = findViewById(R.id.textGoBack)
    }

    /**
     * Used only by the embedded overload, which reports each check straight away and so needs no
     * title, divider, back link or confirm button.
     */
    private fun hideViews() {
        val layoutSelectCycle: ViewGroup = findViewById(R.id.layoutSelectCycle)
        val viewList = arrayOf<View>(
            textGoBack,
            buttonSetCycle,
            findViewById(R.id.textTitle),
            findViewById(R.id.viewLine)
        )
        ViewUtils.setVisibleGone(false, *viewList)
        layoutSelectCycle.setBackgroundResource(R.color.colorBackground)
    }

    /**
     * Preset ids are returned unchanged. For the custom button the typed number replaces
     * selectedIndex, so a field holding "45" returns 45; a blank field is filled with "1" and 1 is
     * returned.
     */
    fun getSelectedCycle(): Int {
        if (cycleList.contains(selectedIndex).not()) {
            selectedIndex = if (editTextCycle.text.isNotBlank()) editTextCycle.text.toString().toInt() else {
                setCycle("1") // minimum cycle days
                CYCLE_A_DAY
            }
        }
        return selectedIndex
    }

    /**
     * Dialog variant: each value in cycleArray becomes a button with that value as id, and nothing
     * is reported until the confirm button or back link is pressed.
     */
    fun onScheduleActionListener(
        cycleArray: IntArray,
        onActionListener: OnActionListener<Int>?,
        onDismissListener: OnActionListener<Int>?,
        cycle: Int = CYCLE_DAY_28
    ) {
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1f
        )
        val marginPadding = resources.getDimensionPixelSize(R.dimen.default_margin_padding)
        layoutParams.setMargins(0, marginPadding, 0, 0)

        // Attached before check, so the initial check already updates selectedIndex and the field
        // visibility.
        radioGroup.setOnCheckedChangeListener(this)
        for (item in cycleArray) {
            val radioButton = SelectableButton(context)
            radioButton.id = item
            radioButton.text = mapCycleIndex(item)
            radioButton.gravity = Gravity.CENTER
            radioButton.textAlignment = View.TEXT_ALIGNMENT_CENTER
            radioGroup.gravity = Gravity.CENTER
            layoutParams.gravity = Gravity.CENTER
            radioGroup.addView(radioButton, layoutParams)
        }
        radioGroup.check(cycle)
        // A non-preset starting cycle is written to the field and the custom button (id 1) is
        // checked; that button exists only if cycleArray contains 1.
        if (cycleList.contains(cycle).not()) {
            setCycle(cycle.toString())
            radioGroup.check(CYCLE_A_DAY)
        }

        buttonSetCycle.setOnClickListener {
            hideCycleKeyboard()
            onActionListener?.onAction(getSelectedCycle())
        }
        // Added after the prefill, so clamping and the custom listener react only to later edits.
        editTextCycle.addTextChangedListener(textWatcher)

        textGoBack.setOnClickListener {
            hideCycleKeyboard()
            // The dismiss listener always receives 0.
            onDismissListener?.onAction(0)
        }
    }

    /**
     * checkedId is itself the cycle value, because button ids were set to the values.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        selectedIndex = checkedId
        hideEditOption()
        if (isCustomCycle(selectedIndex)) {
            layoutEnterCycle.visible()
        }
    }

    private fun hideEditOption() {
        hideCycleKeyboard()
        buttonSetCycle.setEnable(true)
        // INVISIBLE rather than GONE keeps the field's space, so the layout does not shift when
        // switching to or from custom.
        layoutEnterCycle.visibility = View.INVISIBLE
    }

    override fun getLayoutId() = R.layout.view_edit_cycle

    /**
     * Embedded variant: fixed buttons for 28, 56, custom and as-needed. Every check goes to
     * onActionListener at once, so choosing custom reports 1 rather than the typed count.
     */
    fun onScheduleActionListener(
        defaultCycle: Int? = CYCLE_DAY_28,
        onActionListener: OnActionListener<Int>?,
        onCustomCycleListener: OnActionListener<Boolean>?
    ) {
        hideViews()
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1f
        )
        val marginPadding = resources.getDimensionPixelSize(R.dimen.default_margin_padding)
        layoutParams.setMargins(0, marginPadding, 0, 0)

        val cycles = intArrayOf(
            CYCLE_DAY_28,
            CYCLE_DAY_56,
            0x01,
            CYCLE_DAY_AS_NEED
        )

        this.onCustomCycleListener = onCustomCycleListener
        // Wraps onCheckedChanged so the usual field handling runs before the immediate report.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            onCheckedChanged(group, checkedId)
            onActionListener?.onAction(checkedId)
        }
        repeat(cycles.count()) { index ->
            val buttonID = cycles[index]
            val radioButton = SelectableButton(context)
            radioButton.id = buttonID
            radioButton.text = mapCycleIndex(buttonID)
            radioButton.gravity = Gravity.CENTER
            radioButton.textAlignment = View.TEXT_ALIGNMENT_CENTER
            radioGroup.gravity = Gravity.CENTER
            layoutParams.gravity = Gravity.CENTER
            radioGroup.addView(radioButton, layoutParams)
        }

        // A null defaultCycle counts as custom, so null checks the custom button. The field keeps
        // the "90" prefill and the 28-day fallback is never reached. A non-null custom cycle
        // replaces the prefill with its own value.
        if (defaultCycle != null && isCustomCycle(defaultCycle)) setCycle(defaultCycle.toString())
        // Example: defaultCycle 14 puts "14" in the field and checks button 1; defaultCycle 56
        // checks the 56 button and leaves "90" in the hidden field.
        radioGroup.check(if (isCustomCycle(defaultCycle)) CYCLE_A_DAY else defaultCycle ?: CYCLE_DAY_28)

        editTextCycle.addTextChangedListener(textWatcher)
    }

    /**
     * True for null and for 1 as well as for any typed count, since it excludes only the four
     * presets.
     */
    private fun isCustomCycle(selectedCycle: Int?): Boolean {
        return selectedCycle != CYCLE_DAY_28 && selectedCycle != CYCLE_DAY_56 && selectedCycle != CYCLE_DAY_AS_NEED && selectedCycle != CYCLE_DAY_ONE_OFF
    }
}
