/*
 * A card cell holding one TextView, used for each time slot in ServiceSlotsView's grid. It fills
 * the width with a 4dp margin, slight elevation and a corner radius of 16.
 */
package com.jalrerel.ui.screens.home.services.book

import android.content.Context
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.viewById

class TextViewCard(context: Context) : BaseCardLayout(context) {

    val textViewContent: TextView? by viewById(R.id.textViewContent)

    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent()
        setMarginDp(4)
        setElevation(2f)
        setRadius(16f)
    }

    override fun getLayoutId(): Int = R.layout.view_text_card

}
