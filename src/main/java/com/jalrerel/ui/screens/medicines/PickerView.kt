/*
 * Builds a row of equally weighted wheel pickers, one for each column of string values. Each
 * picker starts at a given index and reports changes through that column's listener.
 */
package com.jalrerel.ui.screens.medicines

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.jalrerel.R
import com.jalrerel.base.ui.BaseLinearLayout
import com.jalrerel.ui.screens.base.OnActionListener

class PickerView : BaseLinearLayout {

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  override fun getLayoutId(): Int = R.layout.view_picker

  fun bind(
    values: Array<Array<String>>,
    selection: Array<Int>,
    onValueSelected: Array<OnActionListener<Int>?>
  ) {
    this.findViewById<LinearLayout>(R.id.layoutPicker).apply {
      // The weight sum equals the column count and each picker has weight 1, so three columns each
      // get a third of the width.
      this.weightSum = values.size.toFloat()
      for (index in values.indices) {
        val picker =
          LayoutInflater.from(this@PickerView.context)
            .inflate(R.layout.view_transparent_number_picker, null) as NumberPicker

        val params = LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.MATCH_PARENT
        ).apply {
          weight = 1f
        }
        picker.layoutParams = params

        picker.setOnValueChangedListener { np, oldVal, newVal ->
          onValueSelected[index]?.onAction(newVal)
        }

        setVales(values[index], picker)
        // selection and onValueSelected must have at least as many entries as values, or indexing
        // throws.
        picker.value = selection[index]
        addView(picker)

        // The starting value is reported at once, without waiting for user input, and a negative
        // selection is reported as 0; for example, -1 gives 0.
        if (selection[index] < 0)
          onValueSelected[index]?.onAction(0)
        else
          onValueSelected[index]?.onAction(selection[index])
      }
    }
  }

  private fun setVales(values: Array<String>, numberPicker: NumberPicker) {
    numberPicker.minValue = 0
    // Picker values are indices from 0 to size-1, shown as the matching strings, and scrolling
    // stops at both ends instead of wrapping.
    numberPicker.maxValue = values.size - 1
    numberPicker.displayedValues = values
    numberPicker.wrapSelectorWheel = false
  }
}
