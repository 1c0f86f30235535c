/*
 * Shows an EmptyState as a flat, grey, rounded card with an image, a description, and an optional
 * title and action button. The constructors run initViews to set the width, zero elevation,
 * radius, background and margins, leaving the bottom margin at 0. bind copies the state into child
 * views, which are looked up by id on every access. updateDescription can later replace only the
 * description text.
 */
package com.jalrerel.ui.screens.home.adherences

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.setMarginAll
import com.jalrerel.extensions.visible
import com.jalrerel.utils.DisplayMetricsUtils

class EmptyStateView : BaseCardLayout {

    //region Properties
    override fun getLayoutId() = R.layout.view_empty_event

    private val buttonAction
        get() = findViewById<Button>(R.id.buttonAction)

    private val imageEmptyState
        get() = findViewById<ImageView>(R.id.imageEmptyState)

    private val textViewEmptyStateDescription
        get() = findViewById<TextView>(R.id.textViewEmptyStateDescription)

    private val textViewEmptyStateTitle
        get() = findViewById<TextView>(R.id.textViewEmptyStateTitle)
    //endregion

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        setWidthMatchParent()
        elevation = 0f
        radius = DisplayMetricsUtils.convertDpToPixel(8).toFloat()
        setCardBackground(R.color.greyCardBackground)
        setMarginAll(
            R.dimen.default_margin_padding,
            R.dimen.default_margin_padding,
            R.dimen.default_margin_padding,
            0
        )
    }

    fun bind(emptyState: EmptyState, onActionButtonClickListener: View.OnClickListener? = null) {
        // The listener is set even when it is null, so a null removes any listener from an earlier
        // bind.
        buttonAction.setOnClickListener(onActionButtonClickListener)
        imageEmptyState.setImageResource(emptyState.icon)
        textViewEmptyStateDescription.text = emptyState.description
        // This block runs only when actionText is non-null. A null leaves the button's visibility
        // as the layout or an earlier bind left it, and the title below behaves the same way.
        emptyState.actionText?.run {
            buttonAction.visible()
            buttonAction.text = this
        }
        emptyState.title?.run {
            textViewEmptyStateTitle.visible()
            textViewEmptyStateTitle.text = this
        }
    }

    /**
     * This changes the description alone and leaves the icon, title, button and listener as bind
     * set them.
     */
    fun updateDescription(charSequence: CharSequence) {
        textViewEmptyStateDescription.text = charSequence
    }

}
