/*
 * Card for the home screen's empty alarm state, showing a title and an optional action button
 * whose icon depends on the event action. Styling happens at construction and content comes from
 * bind. One click listener serves both the card and the button.
 */
package com.jalrerel.ui.screens.home.component

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.clickTextEffectColor
import com.jalrerel.extensions.color
import com.jalrerel.extensions.setLeftDrawable
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.setRightDrawable
import com.jalrerel.extensions.toPixels
import com.jalrerel.extensions.visible
import com.jalrerel.ui.screens.home.adherences.EmptyState
import com.jalrerel.ui.screens.home.adherences.EventAction

@Deprecated("HomeMedicineAlarmView")
open class EmptyStateAlarmHomeView : BaseCardLayout {

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    override fun getLayoutId(): Int {
        return R.layout.view_empty_alarm_home
    }

    val textViewTitle: TextView = findViewById(R.id.textViewTitle)
    private val buttonAction: AppCompatButton = findViewById(R.id.buttonAction)

    /**
     * Runs after the field initializers, so buttonAction is already found here.
     */
    private fun initViews() {
        setWidthMatchParent()
        elevation = toPixels(5)
        radius = toPixels(12)
        setMarginDp(12, 8, 12, 12)
        setCardBackground(R.color.lightBlueGreen)
        buttonAction.clickTextEffectColor(context.color(R.color.colorPrimary))
    }

    fun bind(emptyState: EmptyState) {
        textViewTitle.text = emptyState.title
        val actionText = emptyState.actionText

        // A null actionText leaves the button's visibility and text as they were.
        actionText?.let {
            buttonAction.visible()
            buttonAction.text = actionText
        }

        // Only these two actions get an icon here, and any other action adds none.
        if (emptyState.action == EventAction.VIEW_REMINDERS) {
            buttonAction.setRightDrawable(R.drawable.ic_arrow_filled_right)
        } else if (emptyState.action == EventAction.ADD_ALARM) {
            buttonAction.setLeftDrawable(R.drawable.ic_plus, R.color.colorPrimary)
        }
    }

    /**
     * Passes the same listener to the button so a tap on either reaches it, and null clears both.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        buttonAction.setOnClickListener(l)
    }
}
