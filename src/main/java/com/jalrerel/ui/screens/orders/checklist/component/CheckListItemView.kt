/*
 * A single checklist row, made of a text label and a selection image toggled from the bound
 * CheckListItemViewModel. It takes the parent's full width and a quarter default margin.
 */
package com.jalrerel.ui.screens.orders.checklist.component

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.extensions.setMargin
import com.jalrerel.extensions.viewById
import com.jalrerel.extensions.visibleGone

class CheckListItemView : BaseConstraintLayout {

    private val imageViewSelection: ImageView? by viewById(R.id.imageViewSelection)
    private val textViewDetails: TextView? by viewById(R.id.textViewDetails)

    /**
     * Both constructors set full width, so rows added in code without layout params still stretch
     * across the list.
     */
    constructor(context: Context) : super(context){
        this.setWidthMatchParent()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        this.setWidthMatchParent()
    }

    override fun init(context: Context) {
        super.init(context)
        this.setMargin(R.dimen.default_margin_padding_quarter)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_checklist_item
    }

    /**
     * Both views are nullable lookups, so a layout missing either id leaves that part unbound
     * instead of crashing.
     */
    fun bind(model: CheckListItemViewModel) {
        this.textViewDetails?.text = model.details
        this.imageViewSelection?.visibleGone(model.isSelected())
    }

}
