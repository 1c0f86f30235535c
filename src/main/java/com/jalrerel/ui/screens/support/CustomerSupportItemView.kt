/*
 * Vertical, full-width row built from the view_customer_support layout, holding a section header,
 * a description and an action button. Each accessor calls findViewById on every access instead of
 * caching the child view.
 */
package com.jalrerel.ui.screens.support

import android.content.Context
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseLinearLayout
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.ui.widgets.SectionHeaderView

class CustomerSupportItemView : BaseLinearLayout {
    constructor(context: Context) : super(context)

    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent()
        orientation = VERTICAL
    }

    override fun getLayoutId(): Int = R.layout.view_customer_support

    val sectionHeaderView: SectionHeaderView get() = findViewById<SectionHeaderView>(R.id.sectionTitle)
    val descriptionText: TextView get() = findViewById<TextView>(R.id.descriptionText)
    val actionButton: ButtonPrimary get() = findViewById<ButtonPrimary>(R.id.actionButton)
}
