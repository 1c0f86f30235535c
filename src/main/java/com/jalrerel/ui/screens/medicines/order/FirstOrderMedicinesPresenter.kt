/*
 * Presenter for the first-order medicine list. It prepends an add-medication button unless both
 * isGpsocUser and isGpsocMandatory hold, and clears the default selection of selectable medicines.
 * It also marks the order request with shouldScheduleOrder. The fragment reads that same property
 * to decide on the disclaimer, so both see the value from the current selection, schedules and
 * orders.
 */
package com.jalrerel.ui.screens.medicines.order

import android.os.Bundle
import com.jalrerel.ApplicationPresenter
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.extensions.put
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.MainActivityPresenter
import com.jalrerel.ui.screens.auth.AuthManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.basket.BasketManager
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.surgery.SurgeryManager
import com.jalrerel.ui.screens.surgery.SurgeryNavigator
import javax.inject.Inject

class FirstOrderMedicinesPresenter @Inject constructor(dataManager: DataManager, analyticsManager: AnalyticsManager, applicationPresenter: ApplicationPresenter, medicationsNavigator: MedicationsNavigator, orderNavigator: OrderNavigator, surgeryManager: SurgeryManager, userManager: UserManager, medicationsManager: MedicationsManager, surgeryNavigator: SurgeryNavigator, pharmacyNavigator: PharmacyNavigator, pharmacyManager: PharmacyManager, basketManager: BasketManager, ordersManager: OrdersManager, mainActivityPresenter: MainActivityPresenter, authManager: AuthManager, userNavigator: UserNavigator) : OrderMedicinesPresenter(dataManager, analyticsManager, applicationPresenter, medicationsNavigator, orderNavigator, surgeryManager, userManager, medicationsManager, surgeryNavigator, pharmacyNavigator, pharmacyManager, basketManager, ordersManager, mainActivityPresenter, authManager, userNavigator) {

    fun isFirstOrder() = ordersManager.orders.isEmpty()

    override fun displayItems(items: MutableList<Item>) {
        // The button is added when either flag is false. Inserted at index 0, it sits above every
        // other item and carries SHOW_BORDER_BUTTON set to true in its data.
        if (!isGpsocUser || !isGpsocMandatory) {
            items.add(0, Action.button(getString(R.string.add_another_medication)).apply {
                dataMap = Bundle().apply { put(SHOW_BORDER_BUTTON, true) }
            })
        }
        super.displayItems(items = items)

        //reset defaults
        //this makes sure that all the medicines that can be selected
        //are never selected by default
        items.forEach {
            if (it is Medicine && it.enableSelection) {
                it.isSelected = false
                // Each cleared medicine is reported through updateItemSelection right after its
                // flag is reset, so the presenter's selection record matches the list.
                updateItemSelection(medicine = it)
            } //else not required
        }
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // medicinesSubscription runs on every resume, after the base resume handling.
        medicinesSubscription()
    }

    override fun addMedicineClicked() {
        // When the chosen dependent has the current user's id, the medicine is added with no
        // dependent.
        if (dependent?.dependentId == userManager.currentUserId) {
            medicationsNavigator.addMedicine(dependent = null) //for self
        } else {
            medicationsNavigator.addMedicine(dependent = dependent)
        }
    }

    override fun createRequest() = super.createRequest().apply {
        // The flag is computed when the request is built, so it reflects the selection and
        // schedules at that moment.
        setUpOrderSchedule = shouldScheduleOrder
    }

    /*
        Passes on whether the current patient already has an order schedule
        or whether any orders exist already.
     */
    val shouldScheduleOrder: Boolean
        get() {
            val selectedMedicines = selectedMedicines
            val orderSchedules = userManager.orderSchedules

            var hasScheduleForDependent = false //not yet
            for (orderSchedule in orderSchedules) {
                val id = orderSchedule.patient?.id
                // If dependent is null, a schedule whose patient id is also null counts as a
                // match, since null equals null in Kotlin.
                if (id == dependent?.dependentId) {
                    hasScheduleForDependent = true //found, no need to check further
                    break
                }
            }

            // Existing orders count the same as an existing schedule. For example, with no
            // schedule for this patient and zero orders, the second argument is false.
            return Medicine.setUpFirstOrderSchedule(selectedMedicines,
                hasScheduleForDependent || ordersManager.orders.isNotEmpty())
        }

    companion object {
        /**
         * This key is stored in the add-medication button's data Bundle.
         */
        const val SHOW_BORDER_BUTTON = "ShowBorderButton"
    }
}
