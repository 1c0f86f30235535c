/*
 * Shows a name line and an address line. bindSurgery also reveals the title label with the gp_text
 * string and gives the name title styling and vertical centring.
 */
package com.jalrerel.ui.screens.orders.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseLinearLayout
import com.jalrerel.extensions.visible

class AddressView : BaseLinearLayout {

    /**
     * These getters call findViewById on every access instead of caching the views.
     */
    private val textViewTitle get() = findViewById<TextView>(R.id.textViewTitle)
    private val textViewName get() = findViewById<TextView>(R.id.textViewName)
    private val textViewAddress get() = findViewById<TextView>(R.id.textViewAddress)

    constructor(context: Context) : super(context) {
        setWidthMatchParent()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId() = R.layout.view_address

    fun bind(title: String?, address: String?) {
        textViewName.text = title
        textViewAddress.text = address
    }

    fun bindSurgery(title: String?, address: String?) {
        textViewTitle.visible()
        textViewTitle.setText(R.string.gp_text)
        bind(title, address)
        // The styling is applied after bind. A plain bind call later does not undo it or hide the
        // title again.
        textViewName.setTextAppearance(R.style.StyleDefaultTitle)
        textViewName.gravity = Gravity.CENTER_VERTICAL
    }
}
