/*
 * Navigator for the first-medicine journey, built on MedicationsNavigatorImpl and its activity,
 * analyticsManager and dataManager. Each picker pushes a selection fragment onto the back stack
 * with the caller's responseHandler attached. Medicines with no dependentId are confirmed here,
 * either ending the flow or moving on to ordering, and the completed journey is then logged.
 * Medicines with a dependentId are handled by the superclass.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.extensions.put
import com.jalrerel.ui.screens.medicines.order.FirstOrderMedicinesActivity
import com.jalrerel.ui.screens.medicines.select.SelectMedicationCycleFragment
import com.jalrerel.ui.screens.medicines.select.SelectMedicationTypeFragment

class FirstMedicineNavigation(activity: BaseActivity<*>, analyticsManager: AnalyticsManager, dataManager: DataManager) :
    MedicationsNavigatorImpl(activity, analyticsManager, dataManager), FirstMedicineNavigator {

    override fun changeMedicationType(medicine: Medicine, responseHandler: (Medicine) -> Unit) {
        // The handler is set before the fragment is wrapped and shown.
        val listener = SelectMedicationTypeFragment().apply {
            this.responseHandler = responseHandler
        }
        val fragment = fragment(listener, medicine, activity.getString(R.string.medicine_type))
        activity.addToStackFragment(fragment)
    }

    override fun changeMedicineCycle(medicine: Medicine, responseHandler: (Medicine) -> Unit) {
        val selectMedicationCycleFragment = SelectMedicationCycleFragment().apply {
            this.responseHandler = responseHandler
        }

        val fragment =
            fragment(selectMedicationCycleFragment, medicine, activity.getString(R.string.medicine_cycle))
        // Only the cycle picker gets SelectGoBack. Because of the safe call, nothing is set if the
        // wrapped fragment has no arguments bundle.
        fragment.arguments?.put("SelectGoBack", true)
        activity.addToStackFragment(fragment)
    }

    override fun medicationConfirmation(medicine: Medicine) {
        if (medicine.dependentId == null) {
            // When the application flag is set, the task is finished and medicineAdded runs.
            // Otherwise the order screen opens for the user's own medicines and is started before
            // the old stack is finished.
            if (activity.healtheraApplication.firstMedicineFlowAnotherMedicine) {
                activity.finishAffinity()
                medicineAdded()
            } else {
                activity.startActivity(
                    activity.newIntent(
                        FirstOrderMedicinesActivity::class.java,
                        Dependent.fromUser(dataManager.user, activity.getString(R.string.your_medicines))
                    )
                )
                activity.finishAffinity()
            }


            // This runs in both branches. The source label is picked in order: a scanned medicine
            // gives "scan" even with a null medicineId, then a null medicineId gives "manual", and
            // anything else gives "search".
            analyticsManager.medicine.medicineAddCompletedQuickJourney(
                medicine.isRepeatCycle,
                medicine.range,
                if (medicine.isScanned) "scan" else if (medicine.medicineId == null) "manual" else "search",
                medicine.repeatCycle
            )
        } else super.medicationConfirmation(medicine)
    }


}
