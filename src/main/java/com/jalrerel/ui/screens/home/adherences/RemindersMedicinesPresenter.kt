/*
 * Presents medicines for alarm setup and reuses MedicinesPresenter for everything else. It
 * subscribes to medicines on each resume. It routes a chosen medicine either to alarm details or
 * to scheduling. Inside RemindersSettingsMedicinesActivity the list is flat; elsewhere it is split
 * into headed groups for new, restarted and updated alarms.
 */
package com.jalrerel.ui.screens.home.adherences

import com.jalrerel.ApplicationPresenter
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.MainActivityPresenter
import com.jalrerel.ui.screens.auth.AuthManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.basket.BasketManager
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import com.jalrerel.ui.screens.medicines.listing.MedicinesPresenter
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.surgery.SurgeryManager
import com.jalrerel.ui.screens.surgery.SurgeryNavigator
import javax.inject.Inject

open class RemindersMedicinesPresenter @Inject constructor(
    dataManager: DataManager,
    analyticsManager: AnalyticsManager,
    applicationPresenter: ApplicationPresenter,
    medicationsNavigator: MedicationsNavigator,
    orderNavigator: OrderNavigator,
    surgeryManager: SurgeryManager,
    userManager: UserManager,
    medicationsManager: MedicationsManager,
    surgeryNavigator: SurgeryNavigator,
    pharmacyNavigator: PharmacyNavigator,
    pharmacyManager: PharmacyManager,
    basketManager: BasketManager,
    ordersManager: OrdersManager,
    mainActivityPresenter: MainActivityPresenter,
    authManager: AuthManager,
    userNavigator: UserNavigator
) : MedicinesPresenter(
    dataManager,
    analyticsManager,
    applicationPresenter,
    medicationsNavigator,
    orderNavigator,
    surgeryManager,
    userManager,
    medicationsManager,
    surgeryNavigator,
    pharmacyNavigator,
    pharmacyManager,
    basketManager,
    ordersManager,
    mainActivityPresenter,
    authManager,
    userNavigator
) {

    override fun onViewResumed() {
        super.onViewResumed()
        medicinesSubscription()
    }


    /**
     * && binds tighter than ||, so a suspended medicine always opens alarm details. An active one
     * opens them only in RemindersSettingsMedicinesActivity when it has schedules. For example, an
     * active scheduled medicine seen in another activity goes to schedule.
     */
    override fun showDetails(medicine: Medicine) {
        val baseActivity = view?.baseFragment?.activity
        if (baseActivity is RemindersSettingsMedicinesActivity && medicine.hasSchedules() || medicine.isSuspended) {
            medicationsNavigator.alarmDetails(medicine)
        } else {
            medicationsNavigator.schedule(medicine)
        }
    }

    override fun addMedicineClicked() {
        super.addMedicineClicked()
        // After the base handling, it opens the add-medicine flow for the current dependent().
        medicationsNavigator.addMedicine(dependent())
    }


    override fun groupMedicines(
        medicines: List<Medicine>, isSelectionEnabled: Boolean,
        items: MutableList<Item>, showAddButton: Boolean
    ) {
        // In the settings activity, medicines are appended as they are, with no headers, add
        // button or info row.
        if (view?.baseFragment?.activity is RemindersSettingsMedicinesActivity) {
            items.addAll(medicines)
            return
        }
        // Each group starts with its header, so a size above 1 means the group holds at least one
        // medicine.
        val newAlarmGroup: MutableList<Item> = mutableListOf(Action.header("Create New Alarm"))
        val restartAlarmGroup: MutableList<Item> = mutableListOf(Action.header("Restart Alarm"))
        val updateAlarmGroup: MutableList<Item> = mutableListOf(Action.header("Update Alarm"))

        for (med in medicines) {
            // The order of these checks matters. Scheduled and active goes to Update; any
            // suspended medicine, with or without schedules, goes to Restart; the rest, with null
            // or empty schedules, go to New. For example, a suspended scheduled medicine lands in
            // Restart.
            when {
                !med.schedules.isNullOrEmpty() && !med.isSuspended -> updateAlarmGroup.add(med)

                med.isSuspended -> restartAlarmGroup.add(med)

                else -> newAlarmGroup.add(med)
            }
        }
        // The add button and the info row are added only when they are asked for and there is at
        // least one medicine.
        if (showAddButton && medicines.isNotEmpty()) {
            items.addTopMedicineButton()

            if (isGpsocUser) {
                if (!items.any { it.itemType == Action.DETAILS }) {
                    // Inserted at position 1, just below the first item; the DETAILS check stops a
                    // second info row.
                    items.add(1, Action.details(getString(R.string.pull_down_to_refresh)))
                }
            }
        }

        // Groups are appended in the fixed order New, Restart, Update, and a group holding only
        // its header is left out.
        if (newAlarmGroup.size > 1) {
            items.addAll(newAlarmGroup)
        }

        if (restartAlarmGroup.size > 1) {
            items.addAll(restartAlarmGroup)
        }

        if (updateAlarmGroup.size > 1) {
            items.addAll(updateAlarmGroup)
        }

    }
}
