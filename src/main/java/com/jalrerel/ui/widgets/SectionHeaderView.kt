/*
 * Shows a header with two text lines taken from `android.R.id.text1` and `text2` in
 * `view_section_header`. `init` looks up both `TextView`s. The second constructor fills them from
 * XML attributes, and `setText` and `bind` update them later. Every access is a safe call, so a
 * missing view is skipped silently.
 */
package com.jalrerel.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BasicFrameLayout
import com.jalrerel.extensions.color
import com.jalrerel.ui.model.Item

class SectionHeaderView : BasicFrameLayout {

    var textViewHeader: TextView? = null
    var textViewHeader2: TextView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        attrs?.let {
            // The attribute values reach the text views only if `init` has already set the fields
            // during the super constructor. Otherwise the safe calls skip them.
            val typedArray = context.obtainStyledAttributes(it, R.styleable.SectionHeaderView, 0, 0)
            // Indices 0..3: primary text, secondary text, primary text color, secondary text color
            textViewHeader?.text = typedArray.getText(0)
            textViewHeader2?.text = typedArray.getText(1)
            // Missing color attributes fall back to `R.color.dark`.
            textViewHeader?.setTextColor(typedArray.getColor(2, context.color(R.color.dark)))
            textViewHeader2?.setTextColor(typedArray.getColor(3, context.color(R.color.dark)))
            // Returns the `TypedArray` for reuse; it must not be read after this.
            typedArray.recycle()
        }
    }

    override fun init(context: Context) {
        super.init(context)
        // `findViewById` returns `null` if the layout lacks the id, leaving later text updates as
        // no-ops.
        textViewHeader = findViewById(android.R.id.text1)
        textViewHeader2 = findViewById(android.R.id.text2)
    }

    override fun getLayoutResId(): Int? = R.layout.view_section_header

    fun setText(valueStart: CharSequence?, valueEnd: CharSequence? = null) {
        textViewHeader?.text = valueStart
        textViewHeader2?.text = valueEnd
    }

    /**
     * Uses only the two text values of a `SectionHeader`. Its listener and end drawable are
     * ignored, and any other item leaves the text unchanged.
     */
    fun bind(item: Item?) {
        (item as? SectionHeader)?.let {
            setText(it.valueStart, it.valueEnd)
        }
    }

    /**
     * Replaces the whole background with a drawable, including any background set earlier.
     */
    fun roundTopCorners() {
        setBackgroundResource(R.drawable.shape_round_white_top_side_double_radius)
    }
}
