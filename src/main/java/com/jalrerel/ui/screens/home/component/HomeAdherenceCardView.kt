/*
 * Renders a rounded, elevated card with a title, an alarm count badge, a short list of
 * AlarmItemView rows and an action label, all filled from a HomeAdherenceCardModel. Both
 * constructors apply the card styling, and bind can be called again with new data.
 */
package com.jalrerel.ui.screens.home.component

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.toPixels
import com.jalrerel.extensions.visibleGone

@Deprecated("AlarmCard")
class HomeAdherenceCardView : BaseCardLayout {

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    override fun getLayoutId() = R.layout.view_adherence_card

    /**
     * Looked up once as property initializers, which Kotlin runs after the superclass constructor
     * returns and before either constructor body calls initViews.
     */
    private val textTitle = findViewById<TextView>(R.id.textTitle)
    private val textViewAlarmCount = findViewById<TextView>(R.id.textViewAlarmCount)
    private val layoutAlarms = findViewById<LinearLayout>(R.id.layoutAlarms)
    private val textViewAction = findViewById<TextView>(R.id.textViewAction)

    private fun initViews() {
        setWidthMatchParent()
        elevation = toPixels(5)
        radius = toPixels(12)
        setMarginDp(12, 0, 12, 0)
    }

    fun bind(model: HomeAdherenceCardModel) {
        textTitle.text = model.title
        // A count of zero or less hides the badge, though its text is still set below.
        textViewAlarmCount.visibleGone(model.count > 0)
        // Clears rows from an earlier bind so they do not pile up.
        layoutAlarms.removeAllViews()
        // Up to two alarms are listed; a longer list shows only the first one
        val max = if (model.adherenceList.size > 2) 1 else model.adherenceList.size
        for (i in 0 until max) {
            val item = AlarmItemView(context)
            item.bind(model.adherenceList[i])
            layoutAlarms.addView(item)
        }
        textViewAlarmCount.text = model.count.toString()
        textViewAction.text = model.actionText
    }
}
