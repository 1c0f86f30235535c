/*
 * Shows one address row with an action label, in one of two modes: a saved address drawn by a
 * MultilineAddressView, or an add-address prompt drawn as plain text. Each bind overload sets the
 * visibility of all four child views, so one instance can be rebound from one mode to the other.
 * Taps on the action label are passed back to the model's listener, with the model itself as the
 * argument.
 */
package com.jalrerel.ui.screens.address.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.extensions.gone
import com.jalrerel.ui.screens.orders.component.MultilineAddressView
import com.jalrerel.utils.DisplayMetricsUtils
import com.jalrerel.utils.ViewUtils

class AddressViewWithAction : BaseConstraintLayout {

    /**
     * Each getter calls findViewById on every access, so nothing is cached and these ids must
     * exist in the layout returned by getLayoutId.
     */
    private val textViewDetails: TextView
        get() = findViewById(R.id.textViewDetails)
    private val addressView: MultilineAddressView
        get() = findViewById(R.id.addressView)
    private val actionText: TextView
        get() = findViewById(R.id.actionText)
    private val viewLine: View
        get() = findViewById(R.id.viewLine)

    constructor(context: Context) : super(context) {
        setWidthMatchParent()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.view_multiline_address_edit
    }

    private fun setPadding(view: View) {
        val padding = DisplayMetricsUtils.convertDpToPixel(16)
        view.setPadding(padding, 0, padding, padding)
    }

    fun bind(model: AddressEditViewModel) {
        ViewUtils.setVisible(addressView)
        textViewDetails.gone()
        addressView.bind(model.address)
        actionText.setText(model.actionText)
        ViewUtils.setVisibleGone(model.showLine, viewLine)
        // The action label shows only when editing is enabled. The click listener below is still
        // attached, and a null actionListener makes a tap do nothing.
        ViewUtils.setVisibleGone(model.editEnabled, actionText)
        actionText.setOnClickListener {
            model.actionListener?.onAction(model)
        }
    }

    fun bind(model: AddAddressViewModel) {
        ViewUtils.setVisible(textViewDetails)
        addressView.gone()
        textViewDetails.setText(model.text)
        actionText.setText(model.actionText)
        ViewUtils.setVisible(actionText)
        ViewUtils.setVisibleGone(model.showLine, viewLine)
        actionText.setOnClickListener {
            model.actionListener.onAction(model)
        }
    }
}
