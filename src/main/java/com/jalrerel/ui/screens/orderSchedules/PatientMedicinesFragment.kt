/*
 * Lists medicines on the order-medicines screen with reduced cards. After the base binding, each
 * MedicineCardView hides its type icon, instruction, reminder and schedule texts and takes a flat,
 * grey, rounded style. The presenter comes from the fragment component.
 */
package com.jalrerel.ui.screens.orderSchedules

import android.view.View

import com.jalrerel.R
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.toPixels
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.medicines.components.MedicineCardView
import com.jalrerel.ui.screens.medicines.order.OrderMedicinesFragment

class PatientMedicinesFragment : OrderMedicinesFragment<PatientMedicinesPresenter>() {
    override fun inject(fragmentComponent: FragmentComponent?) {
        presenter = fragmentComponent?.patientMedicinesPresenter
    }

    override fun bindOtherView(view: View, item: Item) {
        super.bindOtherView(view, item)
        // For views that are not MedicineCardView, the cast yields null, so they keep only the
        // base binding.
        val medicineCardView = view as? MedicineCardView
        medicineCardView?.imageViewMedicineType?.gone()
        medicineCardView?.textViewInstruction?.gone()
        medicineCardView?.textViewSetReminders?.gone()
        medicineCardView?.textOrderSchedule?.gone()
        medicineCardView?.setCardBackgroundColor(
            medicineCardView.context.getColor(R.color.grey1))
        medicineCardView?.setRadius(medicineCardView.toPixels(8))
        medicineCardView?.elevation = 0F
    }
}
