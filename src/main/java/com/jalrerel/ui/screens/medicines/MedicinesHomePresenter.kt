/*
 * Runs the medicines home screen. On attach it listens for order-schedule updates and reloads the
 * visible page's medicines. On resume it logs a view event and records on the main activity
 * presenter whether any medicines exist. Add-medicine and add-dependent actions go through their
 * navigators after an analytics event.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.extensions.orderScheduleUpdated
import com.jalrerel.ui.screens.MainActivity
import com.jalrerel.ui.screens.MainActivityPresenter
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.me.PatientsPresenter
import com.jalrerel.ui.screens.orders.OrdersManager
import javax.inject.Inject

class MedicinesHomePresenter @Inject constructor(
  val analyticsManager: AnalyticsManager,
  userManager: UserManager,
  private val medicationsNavigator: MedicationsNavigator,
  internal val medicationsManager: MedicationsManager,
  userNavigator: UserNavigator,
  val ordersManager: OrdersManager,
  val mainActivityPresenter: MainActivityPresenter,
) : PatientsPresenter<MedicinesHomeView>(userManager, userNavigator) {

  override fun onViewAttached() {
    super.onViewAttached()
    // On each update, if a page is selected, order schedules are fetched again first. Remedies are
    // then loaded for that page's dependent, or for the current user when it has none, and given
    // to the page's presenter. Fetch errors are only printed.
    userManager.subscribeBehaviour<OrderSchedule>(String.orderScheduleUpdated, { orderSchedule ->
      view?.currentSelectedFragment?.let { fragment ->
        userManager.fetchOrderSchedules({
          medicationsManager.getRemedies(
            fragment.dependent?.dependentId ?: userManager.currentUserId,
            ordersManager,
            { medicines -> fragment.openPresenter?.onMedicinesLoaded(medicines) }
          )
        }, { it.printStackTrace() })
      }
    })
  }

  override fun onViewResumed() {
    super.onViewResumed()
    analyticsManager.medicine.medicineViewLoaded()
    // isMedicinesExist becomes true only for a non-empty result, and an error leaves it unchanged.
    medicationsManager.fetchAllMedicines(null, {
      mainActivityPresenter.isMedicinesExist = it.isNotEmpty()
    }, { throwable: Throwable -> throwable.printStackTrace() })
  }

  fun addMedicine(dependent: Dependent? = null) {
    // The event records whether the view's host activity is MainActivity.
    analyticsManager.medicine.addMedicineStarted(
      view?.baseFragment?.activity is MainActivity
    )
    // A dependent whose patientId is null is treated the same as no dependent, so the navigator
    // receives null.
    if (dependent?.patientId != null) {
      medicationsNavigator.addMedicine(dependent)
    } else
      medicationsNavigator.addMedicine(null)
  }

  override fun addDependent() {
    analyticsManager.medicine.addDependentStarted()
    userNavigator.addDependent()
  }
}
