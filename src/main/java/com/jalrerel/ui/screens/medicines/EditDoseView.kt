/*
 * A quantity editor that pairs a text field with plus and minus buttons and a unit label, keeping
 * the value between minValue and maxValue. bind must run first: it copies the bounds, unit type
 * and listener from EditQuantityViewModel, attaches the click handlers and the text watcher, then
 * shows the starting quantity. The buttons, typed text and bind all change quantity and report it
 * to quantityChangeListener, as a number string or as an empty string when the field is cleared or
 * unfinished. The text watcher detaches itself while it rewrites the field.
 */
package com.jalrerel.ui.screens.medicines

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.extensions.disableEdit
import com.jalrerel.extensions.setOnEditorActionListener
import com.jalrerel.extensions.toPixels
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.medicines.details.reminders.EditQuantityViewModel
import com.jalrerel.utils.FormatUtils
import com.jalrerel.utils.ViewUtils

class EditDoseView : BaseConstraintLayout {

    val textViewQuantity: TextView = findViewById(R.id.textViewQuantity)
    val viewAdd: Button = findViewById(R.id.imageViewAdd)
    val viewMinus: Button = findViewById(R.id.imageViewMinus)
    val editTextDose: EditText = findViewById(R.id.editTextDose)

    /**
     * These bounds, 0 and 1000 by default, hold until bind replaces them from the model.
     */
    private var minValue = 0
    private var quantity: Float = 1.0f
    private var quantityChangeListener: OnActionListener<String>? = null
    private var type: MappedType = MappedType("Dose", "Doses")
    private var maxValue: Int = 1000

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(): Int = R.layout.view_edit_dose

    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent()
    }

    // Re-parses typed text, keeping at most one decimal digit
    private val textWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Detached so that setText in setDoseText and clear in clearData do not call this
            // method again; every path reattaches it.
            editTextDose.removeTextChangedListener(this)
            try {
                if (s?.isNotEmpty() == true) {
                    val index = s.indexOf(".")
                    val newDose = if (index >= 0) {
                        // left counts the characters after the dot, so "1.25" gives index 1 and
                        // left 2, and substring(0..2) parses as 1.2.
                        val left = s.toString().length - (index + 1)
                        if (left == 0) {
                            // A trailing dot on short input such as "12." stays as typed so a
                            // decimal can follow, and the listener gets an empty string. Longer
                            // input such as "1234." is parsed without the dot instead.
                            if (s.toString().length <= 4) {
                                quantityChangeListener?.onAction("")
                                return editTextDose.addTextChangedListener(this)
                            }
                            s.substring(0..index).toFloat()
                        } else s.substring(0..(index + 1)).toFloat()
                    } else
                        s.toString().toFloat()
                    // Above maxValue the dose is set to maxValue, e.g. "10005" becomes 1000.
                    if (newDose > maxValue) setDoseText(maxValue.toFloat())
                    else if (newDose < minValue) clearData()
                    else setDoseText(newDose)
                } else {
                    // Empty text sets quantity to 0 and sends an empty string, but the field
                    // itself is left empty.
                    quantity = 0f
                    quantityChangeListener?.onAction("")
                }
                editTextDose.addTextChangedListener(this)
            } catch (e: NumberFormatException) {
                // Text that is not a number, such as a lone "-", empties the field.
                clearData()
                editTextDose.addTextChangedListener(this)
            }
        }

        private fun clearData() {
            quantity = 0f
            editTextDose.text!!.clear()
            quantityChangeListener?.onAction("")
        }

        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
    }

    private fun setListeners() {
        viewAdd.setOnClickListener {
            // Steps of 1 apply only when the result stays in range; at 999.5 with a maximum of
            // 1000 the add click does nothing, even though the button is still enabled.
            if (quantity + 1 <= maxValue) {
                setDoseText(quantity + 1)
            }
        }

        viewMinus.setOnClickListener {
            if (quantity - 1 >= minValue) {
                setDoseText(quantity - 1)
            }
        }
    
        editTextDose.addTextChangedListener(textWatcher)
    }

    fun bind(model: EditQuantityViewModel) {
        layoutParams?.height = toPixels(120).toInt()
        if (model.halfHeight) layoutParams?.height = toPixels(90).toInt()
        // The bounds, type and listener are set before setDoseText so that the button states and
        // the label use the new values and the listener receives the starting quantity.
        minValue = model.minValue
        maxValue = model.maxValue
        // A null type keeps the current one.
        model.mappedType?.let { type = it }
        quantityChangeListener = model.onActionListener
        setListeners()
        setDoseText(model.quantity)
        if (!model.quantityTypeEnabled) {
            editTextDose.disableEdit()
        }
        ViewUtils.setVisibleGone(model.quantityTypeEnabled, textViewQuantity)
        // Falls back to onActionListener when the model has no separate actionListener.
        editTextDose.setOnEditorActionListener(model.actionListener ?: model.onActionListener)
    }

    fun setInputType() {
        // The number class without the decimal flag, so the keyboard offers whole numbers.
        editTextDose.inputType = InputType.TYPE_CLASS_NUMBER
    }

    fun setDoseText(dose: Float) {
        quantity = dose
        // The listener gets the raw Float text, such as "2.0", while the field shows
        // FormatUtils.cleanFloat of the same value.
        quantityChangeListener?.onAction(dose.toString())
        editTextDose.setText(FormatUtils.cleanFloat(quantity))

        val text: Editable = editTextDose.text
        val position = text.length
        // Moves the cursor to the end of the new text so typing continues after it.
        editTextDose.setSelection(position)
        viewMinus.isEnabled = quantity > minValue
        viewAdd.isEnabled = quantity < maxValue
        textViewQuantity.text = "(${getTypeText(quantity, type)})"
    }
}
