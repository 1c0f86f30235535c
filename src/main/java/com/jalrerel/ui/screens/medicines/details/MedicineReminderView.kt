/*
 * Reminder row inflated from its own layout, holding a SelectableButton and a stop-reminder text
 * for the list binder to fill. init sets the row's width to match its parent.
 */
package com.jalrerel.ui.screens.medicines.details

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.ui.widgets.SelectableButton

class MedicineReminderView : BaseConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent()
    }

    override fun getLayoutId(): Int {
        return R.layout.view_medicine_reminder_detail_item
    }

    /**
     * Both getters call findViewById on every access rather than caching the child views.
     */
    val selectableButton: SelectableButton
        get() = findViewById(R.id.selectableButton)

    val viewStopReminder: TextView
        get() = findViewById(R.id.viewReminderAction)

}
