/*
 * A card-based empty-state view that shows a message and, depending on the bound data, a
 * change-postcode button whose click action is set through onChangeClick. bind follows the data's
 * flag, while bindService always hides the button and shrinks to the height of its content.
 */
package com.jalrerel.ui.screens.home.services.master

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible

import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.setHeightMatchParent
import com.jalrerel.ui.widgets.ButtonPrimary

class EmptyServicesView(
    context: Context,
    attrs: AttributeSet? = null
) : BaseCardLayout(context, attrs) {

    var changePostCodeButton: ButtonPrimary? = null

    /**
     * Removes the card elevation and background, and fills the parent by default.
     */
    init {
        elevation = 0f
        background = null
        setWidthMatchParent()
        setHeightMatchParent()
    }

    override fun getLayoutId() = R.layout.view_empty_services

    override fun init(context: Context) {
        super.init(context)
        // The button is null if the layout lacks that id, which is why every use of it is
        // null-safe.
        changePostCodeButton = findViewById(R.id.buttonChangePostcode)
    }

    fun bind(data: EmptyViewData) {
        setResult(data.text)
        changePostCodeButton?.isVisible = data.buttonVisibility
        isClickable = false
    }

    fun bindService(data: EmptyViewData) {
        bind(data)
        changePostCodeButton?.gone()
        // Wraps the content height, replacing the full-height default set in init.
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    private fun setResult(text: CharSequence?) {
        val view = findViewById(R.id.text) as? TextView
        view?.text = text
    }

    fun onChangeClick(onClick: () -> Unit = {}) {
        changePostCodeButton?.setOnClickListener {
            onClick()
        }
    }
}
