/*
 * Flat card with an image to the left of a title, built from view_text_with_left_image_card. init
 * finds the two children, removes the elevation and rounds the corners to 10 dp converted to
 * pixels. bind then sets the image, the label, one color resource used for both the text and the
 * image tint, and the card's background color resource.
 */
package com.jalrerel.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.setBackgroundColorRes
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.extensions.tint
import com.jalrerel.utils.DisplayMetricsUtils

class TextCardWithLeftImageView : BaseCardLayout {

    /**
     * Both stay null until init assigns them. bind uses safe calls, so a missing child is skipped.
     */
    var textTitle: TextView? = null
    var imageView: ImageView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent()
        textTitle = findViewById(R.id.textTitle)
        imageView = findViewById(R.id.imageView)
        cardElevation = 0f
        radius = DisplayMetricsUtils.convertDpToPixel(10).toFloat()
    }

    /**
     * textColor and cardColor are color resource ids, not color values. The same textColor also
     * tints the image.
     */
    fun bind(resId: Int, label: String?, textColor: Int, cardColor: Int) {
        textTitle?.text = label
        imageView?.setImageResource(resId)
        textTitle?.setTextColorRes(textColor)
        imageView?.tint(textColor)
        setBackgroundColorRes(cardColor)
    }

    override fun getLayoutId(): Int = R.layout.view_text_with_left_image_card
}
