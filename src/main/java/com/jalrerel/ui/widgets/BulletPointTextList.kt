/*
 * Builds a vertical list of text rows from a list of strings and hides itself when that list is
 * null or empty. setData stores the list and rebuilds the rows at once only when the view is
 * attached. Otherwise onAttachedToWindow builds them from the stored list, so data set before
 * attachment appears once the view is attached. Each rebuild clears the old rows first.
 */
package com.jalrerel.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import com.jalrerel.R

class BulletPointTextList @JvmOverloads constructor(context: Context, attrs: AttributeSet?, attRes: Int = 0) :
    LinearLayoutCompat(context, attrs, attRes) {
    private var data: List<String>? = null

    init {
        orientation = VERTICAL
        // Starts hidden until addTexts finds at least one string.
        visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addTexts(data)
    }

    private fun addTexts(data: List<String>?) {
        // Clearing first keeps repeated setData calls or a reattach from adding the same rows
        // twice.
        removeAllViews()
        if (data.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        data.forEach {
            // Bullets appear only with two or more items, so a single string is shown as plain
            // text.
            val textView = createTextView(it, data.size > 1)
            val params = LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
            )
            // The 20 is in pixels, because setMargins takes raw pixel values, not dp.
            params.setMargins(0, 20, 0, 0)
            addView(textView, params)
        }
    }

    fun setData(data: List<String>?) {
        this.data = data
        if (isAttachedToWindow) {
            addTexts(data)
        }
    }

    private fun createTextView(text: String, showBullet: Boolean): TextView {
        return TextView(context).apply {
            if (showBullet) {
                compoundDrawablePadding = 20
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_bullet, 0, 0, 0)
            }
            // This setter takes sp units, so the text scales with the user's font size.
            textSize = 16F
            setTextColor(context.getColor(R.color.dark))
            setText(text)
        }
    }
}
