/*
 * Drives the add-medicine options screen. On attach it reads the Medicine from the fragment
 * arguments, stamps its reorder time and shows it. It then picks a flow by whether the orders
 * manager holds any orders. With existing orders, the view gets a two-button sheet: the first
 * button opens the alarm-frequency screen and the second adds the medicine directly. With no
 * orders, the fragment's bottom button calls orderNow instead.
 */
package com.jalrerel.ui.screens.medicines.select

import android.view.View
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.extensions.getExtra
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import com.jalrerel.ui.screens.medicines.ScheduleInput
import com.jalrerel.ui.screens.medicines.details.reminders.addMedicine
import com.jalrerel.ui.screens.medicines.details.reminders.skipAddSchedule
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.widgets.ButtonData
import javax.inject.Inject
import kotlin.Triple
import org.joda.time.DateTime

class AddMedicineOptionsPresenter @Inject constructor(
        dataManager: DataManager,
        val medicationsNavigator: MedicationsNavigator,
        val medicationsManager: MedicationsManager,
        val analyticsManager: AnalyticsManager,
        val ordersManager: OrdersManager
) : BasePresenter<AddMedicineOptionsView>(dataManager) {

    /**
     * Set only in onViewAttached from the arguments; it stays null if the arguments carry no
     * medicine, and then every action skips its medicine work.
     */
    private var  medicine: Medicine? = null

    /**
     * Computed on each read, so it reflects the orders list at the moment of the call; the
     * fragment reads it in onViewCreated.
     */
    val firstOrder: Boolean
        get() = ordersManager.orders.isEmpty()

    override fun onViewAttached() {
        super.onViewAttached()
        medicine = view?.baseFragment?.arguments?.getExtra(Medicine::class.java)
        view?.baseFragment?.setHeader()

        medicine?.let {
            // Changes the passed Medicine in place, so the reorder time set here travels with it
            // into the later actions.
            it.reorderTimestamp = DateTime.now()
            view?.displayMedicineName(it)
        }

        // The info text is always hidden on attach, and nothing in this presenter shows it.
        view?.infoTextVisible(false)

        // With no orders the sheet is never bound; the fragment hides it and shows the bottom
        // button instead.
        if (!firstOrder) {
            // The first button gets a title, a description and three colour resources; the second
            // passes an empty description and leaves its colours to the ButtonData default
            // parameters.
            view?.setViews(
                    title = R.string.select_an_option_below_to_proceed,
                    buttonFirst = ButtonData(
                            Triple(getString(R.string.set_up_alarm),
                                    getString(R.string.set_up_alarm_description),
                                    View.OnClickListener {
                                        setupAlarm()
                                    }),
                            R.color.colorPrimary,
                            R.color.white,
                            R.color.white
                    ),
                    buttonSecond = ButtonData(
                            Triple(getString(R.string.just_add_medicine),
                                    "",
                                    View.OnClickListener {
                                        justAddMedicine()
                                    })
                    )
            )
        }
    }

    fun orderNow() {
        // The analytics event is logged even when medicine is null.
        analyticsManager.order.orderAfterSelectMedicine()
        medicine?.let {
            // A fresh ScheduleInput and the medicine's own hasSchedules flag are passed together
            // with this presenter and its collaborators to the skipAddSchedule extension.
            medicationsManager.skipAddSchedule(it, ScheduleInput(),
                    it.hasSchedules(), view, this, dataManager, analyticsManager, medicationsNavigator)
        }
    }

    private fun orderSchedule() {
        analyticsManager.orderSchedule.scheduleAfterSelectMedicine()
        medicine?.let {
            medicationsNavigator.medicationDate(it)
        }
    }

    private fun setupAlarm() {
        medicine?.let { medicationsNavigator.addMedicineFrequency(it) }
    }

    private fun justAddMedicine() {
        medicine?.let {
            // Takes the same arguments as orderNow but goes through addMedicine, and logs no
            // analytics event here.
            medicationsManager.addMedicine(it, ScheduleInput(),
                    it.hasSchedules(), view, this, dataManager, analyticsManager, medicationsNavigator)
        }
    }
}
