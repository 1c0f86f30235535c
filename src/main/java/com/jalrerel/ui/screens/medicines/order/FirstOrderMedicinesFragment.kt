/*
 * Adjusts the order medicine screen for a first order. Each time selection is enabled or disabled,
 * it reveals the select prompt and, when scheduling applies, the disclaimer, then refreshes the
 * primary button text.
 */
package com.jalrerel.ui.screens.medicines.order

import android.os.Bundle
import android.view.View
import com.jalrerel.R
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.visible

class FirstOrderMedicinesFragment : OrderMedicinesFragment<FirstOrderMedicinesPresenter>() {

    override fun inject(fragmentComponent: FragmentComponent?) {
        presenter = fragmentComponent?.firstOrderMedicinesPresenter
    }

    private fun handleButtonState() {
        // This is false when the presenter is null or has no medicines, so the views keep their
        // current visibility; nothing here hides them again.
        val enableSelect = presenter?.medicines?.isNotEmpty() == true
        if (enableSelect) {
            requireView().findViewById<View>(R.id.textViewSelectMedicines).visible()
            if (presenter?.shouldScheduleOrder == true) {
                requireView().findViewById<View>(R.id.textViewFirstOrderMedicineDisclaimer).visible()
            }
        }
        setPrimaryButtonText(buttonText())
    }

    override fun enableSelectOrder() {
        super.enableSelectOrder()
        handleButtonState()
    }

    override fun disableSelectOrder() {
        super.disableSelectOrder()
        handleButtonState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isFirstOrder is true only while the orders list is empty, and only then are the banner
        // and prompt texts swapped.
        if (presenter?.isFirstOrder() == true) {
            setBannerText(R.string.order_banner)
            textViewSelectMedicines?.setText(R.string.select_medicines_to_order_or_schedule)
        }
    }
}
