/*
 * Tab-like header for a category that shows its title on a white background with default margins.
 * init stores the title and underline views. bind then colours them by the category's isSelected
 * flag: the primary colour for both when selected, and a white line with black text otherwise.
 * Because the background is also white, the underline is visible only on the selected header.
 */
package com.jalrerel.ui.screens.pharmacy.products.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.extensions.setBackgroundColorRes
import com.jalrerel.extensions.setMarginAll
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.ui.screens.pharmacy.products.Category

class CollectionHeaderView : BaseConstraintLayout {

    var viewBottomLine: View? = null
    var textTitle: TextView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.view_collection_header
    }

    override fun init(context: Context) {
        super.init(context)
        textTitle = findViewById(R.id.textTitle)
        viewBottomLine = findViewById(R.id.viewBottomLine)
        setBackgroundColorRes(R.color.white)
        setMarginAll(
            R.dimen.default_margin_padding,
            R.dimen.default_margin_padding,
            R.dimen.default_margin_padding
        )
    }

    fun bind(collection: Category) {
        textTitle?.text = collection.title
        // Both branches set both colours, so a reused header does not keep the styling from a
        // previous category's selection.
        if (collection.isSelected) {
            viewBottomLine?.setBackgroundColorRes(R.color.colorPrimary)
            textTitle?.setTextColorRes(R.color.colorPrimary)
        } else {
            viewBottomLine?.setBackgroundColorRes(R.color.white)
            textTitle?.setTextColorRes(R.color.black)
        }
    }


}
