/*
 * Shows the medicine list for starting an order and adds a header card when a listed medicine is
 * on a scheduled order. displayItems puts that card first and passes the full list to
 * MedicinesPresenter. It then selects again any medicine whose remedyId is in the view's
 * "SelectedRemedies" argument. On attach it triggers the view's order selection, and the file also
 * maps an OrderSchedule's cycle length to its icon.
 */
package com.jalrerel.ui.screens.medicines.order

import android.text.SpannableString
import androidx.annotation.StringRes
import com.jalrerel.ApplicationPresenter
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.notNull
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.extensions.bold
import com.jalrerel.extensions.image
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

open class OrderMedicinesPresenter @Inject constructor(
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
    val basketManager: BasketManager,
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

    /**
     * Open, so a subclass can override it to false and leave the schedule header out while keeping
     * the rest of displayItems.
     */
    open val shouldDisplayOrderScheduleWarningCard = true
    /**
     * Read from the view's arguments on every access, so it is null whenever the view, its
     * arguments or the key is missing.
     */
    val remedies: ArrayList<CharSequence>?
        get() = view?.arguments?.getCharSequenceArrayList("SelectedRemedies")

    override fun displayItems(items: MutableList<Item>) {

        val data = mutableListOf<Item>()
        // Only the first medicine with a schedule is used, so the header shows that medicine's
        // icon even if other schedules in the list have different cycle lengths.
        val result =
            items.firstOrNull {
                it is Medicine && it.orderSchedule.notNull
            }

        if (result != null) {
            val resultMedicine = result as? Medicine
            if (resultMedicine?.orderSchedule.notNull
                && shouldDisplayOrderScheduleWarningCard
            ) {
                val text =
                    "Items labelled %icon% are part of a Scheduled Order\n\nView Scheduled Order"
                val spannableString = SpannableString.valueOf(text)
                // Without a view context the header keeps the plain text, with no icon and no bold
                // span.
                view?.viewContext?.let {
                    resultMedicine?.orderSchedule?.drawableRes?.let { iconId ->
                        spannableString.image(
                            it,
                            iconId,
                            R.color.colorPrimary
                        )
                            .bold(
                                text.indexOf("View Scheduled Order"),
                                text.length
                            )
                    }
                }

                // The header gets an empty title, and the styled text carries its content.
                val data2 =
                    arrayOf(
                        Action.header2(
                            "",
                            spannableString
                        )
                    )
                data.addAll(data2)
            }
        }

        // Added after the optional header, so the card always comes first and the original item
        // order is kept below it.
        data.addAll(items)

        // Selections are restored only after super has displayed the combined list.
        super.displayItems(data)

        data.forEach {
            // The `== true` check treats a null remedies list as no match, and the `is Medicine`
            // check skips the header Action.
            if (it is Medicine && ((remedies?.contains(it.remedyId)) == true)) {
                updateItemSelection(it)
            }
        }

    }

    override fun onViewAttached() {
        super.onViewAttached()
        // Every attach performs the view's order-select click, so the order flow starts without
        // user input.
        view?.performSelectOrderClick()
    }

    override fun cancelMedicineSelection() {
        medicationsNavigator.finishActivity()
    }

    override fun basketContainsRepeats() {
        orderNavigator.cancelOrder()
    }

    override fun addMedicineClicked() {
        super.addMedicineClicked()
        // A null dependent also takes this branch unless currentUserId is null too, in which case
        // addMedicine(null) is called.
        if (dependent?.dependentId != userManager.currentUserId) {
            medicationsNavigator.addMedicine(dependent)
        } else {
            medicationsNavigator.addMedicine()
        }
    }

    @get:StringRes
    override val buttonText get() = R.string.continue_text

}

// Icon for the schedule's cycle length: 84 days, 56 days, or any other
val OrderSchedule.drawableRes: Int
    get() = when (cycleLength) {
        // For example, a cycleLength of 84 gives ic_order_schedules3, 56 gives
        // ic_order_schedules2, and 28 or any other value gives ic_order_schedules.
        84 -> R.drawable.ic_order_schedules3
        56 -> R.drawable.ic_order_schedules2
        else -> R.drawable.ic_order_schedules
    }

/**
 * Gives Java callers a static drawableResOf(orderSchedule) that returns the same value as the
 * extension property.
 */
@JvmName("drawableResOf")
fun getDrawableRes(orderSchedule: OrderSchedule): Int = orderSchedule.drawableRes
