/*
 * Shows one medicine reminder as a full-width, flat card with two text labels and a red delete
 * icon. The bind method fills the labels from a ReminderItem and wires the card click to its edit
 * listener and the icon click to its delete listener.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.clickEffect
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.tint
import com.jalrerel.extensions.viewById

class ReminderItemView : BaseCardLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private val textViewDoseTime: TextView? by viewById(R.id.textViewDoseTime)
    private val textViewDose: TextView? by viewById(R.id.textViewDose)
    /**
     * Unlike the two delegated views above, this looks the icon up with findViewById on every
     * access.
     */
    private val viewDelete: AppCompatImageView?
        get() = findViewById(R.id.appCompatImageViewDelete)

    override fun getLayoutId(): Int
        = R.layout.view_medicine_reminder_item

    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent()
        // Zero elevation removes the card's shadow so reminders sit flat in the list.
        elevation = 0f
        viewDelete?.clickEffect()
        setMarginDp(16, 0, 16, 8)
    }

    fun bind(model: ReminderItem) {
        textViewDose?.text = model.dose
        textViewDoseTime?.text = model.doseValue
        // The delete icon has its own listener, so a tap on the icon goes to deleting, while a tap
        // anywhere else on the card goes to editing.
        setOnClickListener(model.onEditListener)
        viewDelete?.setOnClickListener(model.onDeleteListener)
        viewDelete?.tint(R.color.red)
    }

}
