/*
 * Card for a home screen empty state, showing a title, a description and an optional action label,
 * styled at construction and filled by bind.
 */
package com.jalrerel.ui.screens.home.component

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.toPixels
import com.jalrerel.extensions.visible
import com.jalrerel.ui.screens.home.adherences.EmptyState

open class EmptyStateHomeView : BaseCardLayout {

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    override fun getLayoutId(): Int {
        return R.layout.view_empty_state_home
    }

    /**
     * Found in property initializers, which run before initViews in both constructors.
     */
    val textViewEmptyStateTitle: TextView = findViewById(R.id.textViewEmptyStateTitle)
    val textViewEmptyStateDescription: TextView = findViewById(R.id.textViewEmptyStateDescription)
    private val textViewAction: TextView = findViewById(R.id.textViewAction)

    private fun initViews() {
        setWidthMatchParent()
        // Elevation 5 and radius 12 go through toPixels before they are applied.
        elevation = toPixels(5)
        radius = toPixels(12)
        setMarginDp(12, 8, 12, 12)
    }

    fun bind(emptyState: EmptyState) {
        textViewEmptyStateDescription.text = emptyState.description
        textViewEmptyStateTitle.text = emptyState.title
        val actionText = emptyState.actionText

        // With a null actionText the label keeps its earlier visibility and text, so a reused view
        // can still show an earlier action.
        actionText?.let {
            textViewAction.visible()
            textViewAction.text = actionText
        }
    }
}
