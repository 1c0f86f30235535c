/*
 * Card view with two actions, turn on and not needed; bind only attaches the caller's listeners to
 * the two text views and keeps no state.
 */
package com.jalrerel.ui.screens.register.onboard

import android.content.Context
import android.view.View
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseLinearLayout

class NotificationPermissionsCardView(
    context: Context,
) : BaseLinearLayout(context) {

    override fun getLayoutId(): Int = R.layout.view_notification_permission_card

    private val textViewTurnOn: TextView? get() = findViewById(R.id.textViewTurnOn)

    private val textViewNotNeeded: TextView? get() = findViewById(R.id.textViewNotNeeded)

    /**
     * Argument order is the reverse of the field order: the first listener goes to
     * textViewNotNeeded and the second to textViewTurnOn.
     */
    fun bind(notNeededClickListener: View.OnClickListener, turnOnClickListener: View.OnClickListener){
        textViewTurnOn?.setOnClickListener(turnOnClickListener)
        textViewNotNeeded?.setOnClickListener(notNeededClickListener)
    }
}
