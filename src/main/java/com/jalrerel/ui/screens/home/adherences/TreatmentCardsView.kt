/*
 * Shows a home section's items as a horizontal list, with each item drawn by a
 * HomeShopServiceCardView. bind finds the recycler view again on every call, turns off its change
 * animations, and installs a binder. The binder fills each card and sends a tap to the action
 * listener.
 */
package com.jalrerel.ui.screens.home.adherences

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.util.Consumer
import androidx.recyclerview.widget.DefaultItemAnimator
import com.jalrerel.R
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.api.model.response.HomeSectionViewModel
import com.jalrerel.data.api.model.response.HomeTreatmentItem
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.home.component.HomeShopServiceCardView

open class TreatmentCardsView : ActionEventsView {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    fun bind(
        events: HomeSectionViewModel,
        onClickEvent: OnActionListener<HomeTreatmentItem>,
        onClose: Consumer<HomeTreatmentItem>? = null
    ) {
        eventsRecyclerView = findViewById(R.id.eventsRecyclerView)
        // Change animations are turned off, so rebinding an item redraws it in place without a
        // cross-fade.
        eventsRecyclerView?.itemAnimator?.changeDuration = 0
        (eventsRecyclerView?.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations =
            false

        eventsRecyclerView?.smartBinder(object : SmartRecyclerView.SmartViewBinder<Item, View>() {
            override fun bind(view: View, item: Item) {
                // Rows whose item is not a HomeTreatmentItem, or whose view is not a
                // HomeShopServiceCardView, are left unbound.
                val event = item as? HomeTreatmentItem ?: return
                val treatmentCard = (view as? HomeShopServiceCardView) ?: return

                // Each card is given the section's total item count along with its item.
                treatmentCard.bind(
                    event,
                    events.items.size
                )
                view.setOnClickListener {
                    onClickEvent.onAction(event)
                }
            }

            override fun itemView(context: Context): View = HomeShopServiceCardView(context)
        })?.horizontally(events.items, events.items.size > 1)
    }

}
