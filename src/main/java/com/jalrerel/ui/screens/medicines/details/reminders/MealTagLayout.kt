/*
 * Builds a centred row of meal tags, one MealTagView per resource, where each tag gets an equal
 * share of the width.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.jalrerel.extensions.setLinearLayoutParams
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.setWidthMatchParent
import com.jalrerel.ui.widgets.ListItemResource

class MealTagLayout(context: Context): LinearLayout(context) {
    fun bind(resourceItem: ListItemResource){
        setLinearLayoutParams().apply {
            gravity = Gravity.CENTER
        }
        setWidthMatchParent()
        setMarginDp(8, 0, 8, 0)

        // With weightSum 4 and a weight of 1 per tag, each tag takes a quarter of the width. For
        // example, three resources fill three quarters and leave the rest empty.
        weightSum = 4f

        gravity = Gravity.CENTER

        // Clearing the row first lets bind run again on the same layout without adding duplicate
        // tags.
        removeAllViews()

        resourceItem.resources.forEach{ resource->
            val tagView = MealTagView(context)
            // Params are set before bind and addView, so the weight is in place when the tag joins
            // the row.
            tagView.setLinearLayoutParams().weight = 1f
            tagView.bind(resource)
            addView(tagView)
        }
    }
}
