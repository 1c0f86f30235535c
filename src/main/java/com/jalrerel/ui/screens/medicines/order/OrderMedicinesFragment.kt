/*
 * Medicine list fragment for ordering. It renders one extra item type as a CardButton and colours
 * it by whether the order schedule warning applies. The primary button either places an order or
 * enters selection mode. Subclasses override inject to supply their own presenter type.
 */
package com.jalrerel.ui.screens.medicines.order

import android.content.Context
import android.view.View
import com.jalrerel.R
import com.jalrerel.data.api.getNotNull
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.setPaddingDp
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.extensions.toPixels
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.medicines.listing.MedicinesFragment
import com.jalrerel.ui.screens.medicines.listing.MedicinesView
import com.jalrerel.ui.widgets.CardButton
import com.jalrerel.data.api.model.response.Medicine

open class OrderMedicinesFragment<P : OrderMedicinesPresenter> : MedicinesFragment<P>(), MedicinesView {

    override fun inject(fragmentComponent: FragmentComponent?) {
        // P erases to OrderMedicinesPresenter, so presenter becomes null only when the component's
        // presenter is not one.
        presenter = fragmentComponent?.orderMedicinesPresenter as? P
    }

    // -5 is the view type of the additional info card
    override fun otherItemView(context: Context, type: Int): View = if (type == -5)
        CardButton(context)
    else super.otherItemView(context, type)

    override fun bindOtherView(view: View, item: Item) {
        super.bindOtherView(view, item)
        (view as? CardButton?)?.apply {
            val action = item as Action
            var value: CharSequence = action.value
            // An empty value falls back to value2, so a card with only value2 set still shows
            // text.
            if (value.isEmpty()) {
                value = action.value2
            } //else not required
            setText(value)

            view.setMarginDp(left = 30, top = 16, right = 30, bottom = 16)

            // Cards are non-clickable by default. Calling setOnClickListener below makes the
            // warning card clickable again.
            isClickable = false
            if (presenter?.shouldDisplayOrderScheduleWarningCard == true) {
                setCardBackgroundColor(context.getColor(R.color.orangeLight))
                setOnClickListener {
                    @Suppress("DEPRECATION")
                    recyclerView?.items?.map { it as? Medicine }?.findLast { it?.orderSchedule.getNotNull() }?.apply {
                        orderSchedule?.apply {
                            presenter?.orderNavigator?.orderScheduleDetails(this)
                        }
                    }
                }
            } else {
                setCardBackgroundColor(context.getColor(R.color.lightGreen))
            }

            //just a little more padding
            buttonTitle?.setPaddingDp(8)
            buttonTitle?.setTextColorRes(R.color.grey5)

            //disable elevation
            elevation = 0F
            radius = view.toPixels(8) //size in dp
        }
    }

    override fun performSelectOrderClick() {
        // With selection already enabled, the button places the order; otherwise it switches the
        // list into selection mode.
        if (presenter?.isSelectionEnabled == true) {
            presenter?.order()
        } else selectionMode()
    }

}
