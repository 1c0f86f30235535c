/*
 * A medicines list used for picking a medicine to set an alarm on. It keeps the bottom button
 * hidden and shows each card in its simple name-only form.
 */
package com.jalrerel.ui.screens.home.adherences

import android.os.Bundle
import android.view.View
import com.jalrerel.di.FragmentComponent
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.medicines.components.MedicineCardView
import com.jalrerel.ui.screens.medicines.listing.MedicinesFragment

open class RemindersMedicinesFragment : MedicinesFragment<RemindersMedicinesPresenter>() {

    override fun inject(fragmentComponent: FragmentComponent?) {
        presenter = fragmentComponent?.remindersMedicinesPresenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideBottomButton()
    }

    override fun hideNoMedicine() {
        super.hideNoMedicine()
        // The button is hidden again after the base hideNoMedicine runs, so this path leaves it
        // hidden too.
        hideBottomButton()
    }

    override fun bindOtherView(view: View, item: Item) {
        super.bindOtherView(view, item)
        (view as? MedicineCardView)?.toSimpleNameView()
    }
}
