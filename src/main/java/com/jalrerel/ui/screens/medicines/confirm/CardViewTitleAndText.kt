/*
 * A rounded card with a title, a message and an action text. bind fills all three and attaches the
 * click listener to the action, then calls hideAction. Each view is found through a getter, so it
 * is looked up again on every access.
 */
package com.jalrerel.ui.screens.medicines.confirm

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Guideline

import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.utils.DisplayMetricsUtils
import com.jalrerel.utils.ViewUtils

@Deprecated("not in use")
class CardViewTitleAndText : BaseCardLayout {

    constructor(context: Context) : super(context) {
        initViews()
    }


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    private val textTitle get() = findViewById<TextView>(R.id.textTitle)
    private val textMessage get() = findViewById<TextView>(R.id.textMessage)
    private val textAction get() = findViewById<TextView>(R.id.textAction)
    private val guidelineDivider get() = findViewById<Guideline>(R.id.guidelineDivider)
    private val viewDivider get() = findViewById<View>(R.id.viewDivider)

    private fun initViews() {
        setWidthMatchParent()
        // The 16dp radius is converted to pixels, because setRadius takes a pixel value.
        setRadius(DisplayMetricsUtils.convertDpToPixel(16).toFloat())
    }

    override fun getLayoutId(): Int = R.layout.view_card_text_subtext

    fun bind(model: CardViewTitleAndTextViewModel) {
        textTitle.text = model.title
        textMessage.text = model.message
        textAction.text = model.actionText
        textAction.setOnClickListener(model.actionListener)
        // hideAction runs at the end of every bind, so the action text and divider end up gone
        // after binding.
        hideAction()
    }

    fun hideAction() {
        // Moves the divider guideline to 100% so that it sits at the far edge. The action text and
        // divider are then set to gone.
        guidelineDivider.setGuidelinePercent(1f)
        ViewUtils.setVisibleGone(false, textAction, viewDivider)
    }
}
