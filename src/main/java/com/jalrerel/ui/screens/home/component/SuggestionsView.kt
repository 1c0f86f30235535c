/*
 * Draws a list of Suggestion tiles into the LinearLayout from view_suggestions. It inflates one
 * view_suggestion_item per entry and wires each tile's click to the callback the caller passes.
 */
package com.jalrerel.ui.screens.home.component

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.extensions.inflate

/**
 * The home suggestions row: one equal-width tile per suggestion. Each bind call rebuilds the row.
 */
class SuggestionsView : BaseConstraintLayout {
    /**
     * A getter, so the layout is looked up again on every access and is never cached.
     */
    private val layoutSuggestions: LinearLayout get() = findViewById(R.id.layoutSuggestions)

    constructor(context: Context) : super(context) {
        setWidthMatchParent()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setWidthMatchParent()
    }

    override fun getLayoutId(): Int = R.layout.view_suggestions

    fun bind(suggestions: List<Suggestion>, onSuggestionClicked: (Suggestion) -> Unit) {
        // Clearing first stops repeated bind calls from stacking duplicate tiles. An empty list
        // leaves the row empty.
        layoutSuggestions.removeAllViews()
        suggestions.forEach { suggestion ->
            val tile = context.inflate(R.layout.view_suggestion_item)
            tile.findViewById<ImageView>(R.id.imageViewIcon).setImageResource(suggestion.icon)
            tile.findViewById<TextView>(R.id.textViewTitle).text = suggestion.title
            // The lambda captures this iteration's suggestion, so each tile reports its own entry.
            tile.setOnClickListener { onSuggestionClicked(suggestion) }
            // A width of 0 with weight 1 splits the row evenly, so three suggestions each take a
            // third of the width.
            layoutSuggestions.addView(tile, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
