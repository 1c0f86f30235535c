/*
 * Rounded card that inflates the P-med info layout and fills in a title and a description. The
 * title view is shown only when there is title text.
 */
package com.jalrerel.ui.screens.pharmacy.products.pmed

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.visibleGone
import com.jalrerel.utils.DisplayMetricsUtils

/**
 * The P-med note above a category's products: an optional title and the category description.
 */
class PmedInfoView : BaseCardLayout {

    private val textViewPmedTitle: TextView get() = findViewById(R.id.textViewPmedTitle)
    private val textViewPmedDescription: TextView get() = findViewById(R.id.textViewPmedDescription)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Runs during the base class setup. The corner radius is 10 dp, converted to pixels by
     * DisplayMetricsUtils.
     */
    override fun init(context: Context) {
        super.init(context)
        setViews()
        radius = DisplayMetricsUtils.convertDpToPixel(10).toFloat()
    }

    override fun getLayoutId(): Int = R.layout.view_pmed_info

    /**
     * A null or empty title passes false to visibleGone, which hides the title view. The
     * description is set as given, so styled CharSequence text keeps its spans.
     */
    fun bind(title: String?, description: CharSequence?) {
        textViewPmedTitle.visibleGone(!title.isNullOrEmpty())
        textViewPmedTitle.text = title
        textViewPmedDescription.text = description
    }
}
