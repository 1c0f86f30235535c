/*
 * Shows one text row that is either a header or an input row, and picks its layout from type and
 * an arrow flag set at construction. autoInit returns false, so the constructors that take a type
 * set their fields first and then call init themselves. bind fills the text from an Action and
 * resets its colour, and the two helpers restyle the same text view.
 */
package com.jalrerel.ui.widgets

import android.content.Context
import android.view.Gravity
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BasicFrameLayout
import com.jalrerel.ui.model.Action
import com.jalrerel.utils.ViewUtils

open class ActionItemView : BasicFrameLayout {

    var type: Int = 0

    private var displayRightArrow: Boolean = false

    constructor(context: Context) : super(context)

    /**
     * Fields are assigned before init runs, so any layout lookup made through getLayoutId during
     * init sees the chosen type.
     */
    constructor(context: Context, type: Int) : super(context) {
        this.type = type
        init(context)
    }

    /**
     * The arrow flag only matters for non-header types; with type 0 the header layout is used
     * whatever the flag says.
     */
    constructor(context: Context, type: Int, isArrowVisible: Boolean) : super(context) {
        this.displayRightArrow = isArrowVisible
        this.type = type
        init(context)
    }

    override fun getLayoutResId(): Int? {
        return getLayoutId()
    }

    override fun autoInit(): Boolean = false

    /**
     * Marked final so subclasses cannot replace the init step that these constructors call.
     */
    final override fun init(context: Context) {
        super.init(context)
    }

    /**
     * Looked up by id on every access rather than cached.
     */
    val mText: TextView get() = findViewById(R.id.textView)

    // Type 0 is the header row; other types are input rows, optionally with a trailing arrow
    open fun getLayoutId(): Int =
            if (type == 0) {
                R.layout.view_item_header
            } else {
                if (displayRightArrow) R.layout.view_item_input_with_arrow else R.layout.view_item_input
            }

    open fun bind(action: Action) {
        // The colour is reset on each bind, so a row turned red by changeColorToRed goes back to
        // the primary text colour when bound again.
        mText.text = action.value
        mText.setTextColor(context.getColor(R.color.textColorPrimary))
    }

    fun changeColorToRed() {
        mText.setTextColor(ViewUtils.getColor(context, R.color.red))
    }

    fun changeGravityToCenter() {
        mText.gravity = Gravity.CENTER
    }
}
