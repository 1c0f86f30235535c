/*
 * Renders a title above a column of checkboxes, one per weekday name in a WeekDays model, and
 * keeps that model's selected-day collection in step with the boxes. The bind method rebuilds all
 * boxes from the model, and itemView builds one indented checkbox that reports changes through a
 * callback. Days are numbered from 1, so the box at list position 0 stands for day 1.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import com.jalrerel.R
import com.jalrerel.base.ui.BaseLinearLayout
import com.jalrerel.extensions.viewById
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.utils.DisplayMetricsUtils

class WeekDaysView : BaseLinearLayout {

    constructor(context: Context) : super(context) {
        setWidthMatchParent()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setWidthMatchParent()
    }

    private val textViewTitle: TextView? by viewById(R.id.textViewTitle)
    private val layoutDays: ViewGroup? by viewById(R.id.layoutDays)

    override fun getLayoutId(): Int
        = R.layout.view_medicine_schedule_days

    fun bind(model: WeekDaysViewModel) {
        textViewTitle?.text = model.title
        // Clearing first makes a repeated bind replace the old checkboxes instead of appending
        // more.
        layoutDays?.removeAllViews()
        repeat(model.weekDays.weekDays.size) { index ->
            layoutDays?.addView(
                itemView(
                    context,
                    model.weekDays.weekDays[index],
                    model.weekDays.isSelected(index + 1)
                ) {
                    // Toggling the box at index 2 adds or removes day 3, then the whole changed
                    // WeekDays is passed to the model's listener.
                    if (it) model.weekDays.days.add(index + 1)
                    else model.weekDays.days.remove(index + 1)
                    model.onActionListener.onAction(model.weekDays)
                }
            )
        }
    }

    fun itemView(
        context: Context,
        day: String,
        selected: Boolean,
        onActionListener: OnActionListener<Boolean>
    ): AppCompatCheckBox {
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The left margin is the pixel size of 16 dp doubled, so 32 dp, while the other sides stay
        // zero.
        params.setMargins(DisplayMetricsUtils.convertDpToPixel(16) * 2, 0, 0, 0)
        with(AppCompatCheckBox(context)) {
            layoutParams = params
            // The checked state is set before the listener is attached at the end, so showing the
            // initial selection does not call back into the model.
            isChecked = selected
            text = day
            textSize = 18f
            gravity = Gravity.CENTER_VERTICAL
            setOnCheckedChangeListener { _, isChecked ->
                onActionListener.onAction(isChecked)
            }
            return this
        }
    }
}
