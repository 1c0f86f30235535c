/*
 * Shows a full-width horizontal row with a title and a clickable edit text. Rows can be filled
 * from raw strings or from a TitleActionItem, whose title, action text and listener are passed to
 * the three-argument bind. bindEdit goes through that same path, then turns off all-caps on the
 * edit text and greys the title.
 */
package com.jalrerel.ui.screens.orders.component

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseLinearLayout
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.screens.medicines.details.TitleActionItem

class EditItemView : BaseLinearLayout {

    /**
     * Both views are looked up once when the object is built, so the layout from getLayoutId needs
     * views with these ids.
     */
    private val viewTitle: TextView = findViewById(R.id.viewTitle)
    val viewEdit: TextView = findViewById(R.id.viewEdit)

    constructor(context: Context) : super(context) {
        setViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setViews()
    }

    override fun getLayoutId() = R.layout.view_edit_item

    private fun setViews() {
        setWidthMatchParent()
        orientation = HORIZONTAL
        weightSum = 1F
    }

    fun bind(title: String, editText: String, onClickListener: OnClickListener?) {
        viewEdit.text = editText
        viewEdit.visibleGone()
        viewTitle.text = title
        viewEdit.setOnClickListener(onClickListener)
    }

    /**
     * Changes only the title; the edit text, its listener and its visibility keep whatever an
     * earlier bind set.
     */
    fun bind(title: String) {
        viewTitle.text = title
    }

    fun bind(titleActionItem: TitleActionItem) {
        bind(titleActionItem.title, titleActionItem.actionText, titleActionItem.onActionListener)
    }

    fun bindEdit(titleActionItem: TitleActionItem) {
        bind(titleActionItem)
        viewEdit.isAllCaps = false
        viewTitle.setTextColorRes(R.color.disabledTextColor)
    }
}
