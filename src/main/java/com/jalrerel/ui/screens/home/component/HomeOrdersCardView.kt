/*
 * Reuses the empty-state home view to show an orders card, filling its title and description from
 * a HomeOrdersCardViewModel.
 */
package com.jalrerel.ui.screens.home.component

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.jalrerel.extensions.html

class HomeOrdersCardView : EmptyStateHomeView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun bind(model: HomeOrdersCardViewModel) {
        textViewEmptyStateTitle.text = model.title
        // The description takes the title's typeface in normal style, so both share a font family
        // without the title's weight.
        textViewEmptyStateDescription.setTypeface(textViewEmptyStateTitle.typeface, Typeface.NORMAL)
        textViewEmptyStateDescription.text = model.details.html()
        // A null listener leaves any listener that was set earlier in place.
        model.onClickListener?.let { setOnClickListener(it) }
    }

}
