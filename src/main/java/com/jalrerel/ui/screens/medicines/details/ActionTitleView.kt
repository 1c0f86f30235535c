/*
 * Deprecated header row that supplies the add-note item layout, stretches to full width from both
 * constructors, and hands a TitleActionItem's title, action text and listener to its embedded
 * EditItemView.
 */
package com.jalrerel.ui.screens.medicines.details

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.jalrerel.R
import com.jalrerel.base.ui.BaseLinearLayout
import com.jalrerel.ui.screens.orders.component.EditItemView

@Deprecated("use SectionHeaderView")
open class ActionTitleView : BaseLinearLayout {

    constructor(context: Context) : super(context){
        setWidthMatchParent()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        setWidthMatchParent()
    }

    /**
     * Both view getters call findViewById on every access instead of caching, so each read
     * searches the view hierarchy again.
     */
    val viewLine: View
        get() = findViewById(R.id.viewLine)

    val addNoteView: EditItemView
        get() = findViewById(R.id.addNoteView)

    override fun getLayoutId(): Int = R.layout.view_add_note_item

    fun bind(model: TitleActionItem){
        addNoteView.bind(
            model.title,
            model.actionText,
            model.onActionListener)
    }
}
