/*
 * Card row built from view_selectable_item that shows a title, a detail line and one icon, all
 * filled from a Resource. Child views are looked up with findViewById on every property access.
 * Both constructors make the card match its parent's width and give it the light selector
 * background. makeBordered later swaps that background for a grey border, changes the title style
 * and hides the icon.
 */
package com.jalrerel.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseMaterialCardView
import com.jalrerel.extensions.drawable
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.setWidthMatchParent
import com.jalrerel.extensions.visibleGone

class SelectableItemView : BaseMaterialCardView {

    val textViewTitle: TextView
        get() = findViewById(R.id.textViewTitle)

    val textDetails: TextView
        get() = findViewById(R.id.textDetails)

    val imageViewIcon: ImageView
        get() = findViewById(R.id.imageViewIcon)

    val arrowNext: ImageView
        get() = findViewById(R.id.arrowNext)

    override fun getLayoutId(): Int = R.layout.view_selectable_item

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        setWidthMatchParent()
        setBackgroundResource(R.drawable.selector_round_light_background)
    }

    /**
     * A null resource leaves every child unchanged.
     */
    fun bind(resource: Resource?) {
        resource?.let {
            textViewTitle.setText(it.value.value)
            textViewTitle.visibleGone()
            textDetails.setText(it.valueEnd?.value)
            textDetails.visibleGone()
            it.start?.apply {
                imageViewIcon.setImageDrawable(context.drawable(drawableRes, tintColor))
            }
            // start and end both write to the same imageViewIcon, so when both are given the end
            // drawable is the one shown.
            it.end?.apply {
                imageViewIcon.setImageDrawable(context.drawable(drawableRes, tintColor))
            }
        }
    }

    fun makeBordered() {
        textViewTitle.setTextAppearance(R.style.StyleDefaultRegularText)
        imageViewIcon.gone()
        setBackgroundResource(R.drawable.shape_round_border_grey)
    }
    
}
