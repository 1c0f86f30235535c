/*
 * When the view attaches, reads the Medicine from the fragment arguments and shows its details at
 * once. It shows the success text only after the current user lookup calls back.
 * confirmationProceed ends the flow through medicationsNavigator. The other injected navigators,
 * analyticsManager and the user field are not used here.
 */
package com.jalrerel.ui.screens.medicines.confirm

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.ui.screens.address.AddressNavigator
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.surgery.SurgeryNavigator

import javax.inject.Inject

class MedicineConfirmationPresenter @Inject constructor(
        val dataManager: DataManager,
        val analyticsManager: AnalyticsManager,
        val medicationsNavigator: MedicationsNavigator,
        val orderNavigator: OrderNavigator,
        val userManager: UserManager,
        val addressNavigator: AddressNavigator,
        val surgeryNavigator: SurgeryNavigator

) : BasePresenter<MedicineConfirmationView>(dataManager) {

    private var medicine: Medicine? = null
    private var user: User? = null

    override fun onViewAttached() {
        super.onViewAttached()
        // The "Medicine" key must match the key under which the fragment arguments were stored. If
        // the key is absent, medicine stays null and nothing is displayed.
        medicine = view?.baseFragment?.arguments?.getParcelable("Medicine")
        // The success callback may fire later, so initialiseView checks medicine again rather than
        // assuming it is set. Errors go to onError.
        userManager.currentUser({ initialiseView() }, ::onError)
        // Details are shown without waiting for the user lookup, so they can appear before or
        // after the success text.
        medicine?.let { medicine ->
            view?.displayMedicineDetails(medicine, medicine.generateInformation(view?.viewContext))
        }
    }

    override fun clearSubscriptions() {

    }

    private fun initialiseView() {
        // No success text is shown when no medicine was passed in.
        medicine?.let {
            view?.displaySuccessText(getString(R.string.medicine_added_successfully))
        }
    }

    fun confirmationProceed() {
        medicationsNavigator.finishNavigationAffinity()
    }
}
