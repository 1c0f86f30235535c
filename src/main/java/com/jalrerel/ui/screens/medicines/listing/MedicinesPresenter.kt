/*
 * Drives the medicines list screen for the main user or a dependent. It reads the dependent from
 * the view arguments, observes that patient's medicines and rebuilds the list items on each
 * emission. In selection mode the user ticks medicines, and updateItemSelection and
 * handleButtonState keep selectedMedicines in step with each item's isSelected and enableSelection
 * flags. Ordering runs from selectOrderClick through canSelectMedicines and order to
 * proceedToDeliveryOptions, which builds a RepeatPrescriptionOrderRequest and routes to the
 * basket, the checklist, NHS login or delivery options. Several flows subscribe to manager events
 * and cancel those subscriptions inside their own callbacks, while the two disposables are
 * released in detach.
 */
package com.jalrerel.ui.screens.medicines.listing

import android.os.Bundle
import android.text.SpannedString
import com.jalrerel.ApplicationPresenter
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.AppError
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.Patient
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.api.model.response.Schedule
import com.jalrerel.data.execute
import com.jalrerel.extensions.executeWithDelay
import com.jalrerel.extensions.getExtra
import com.jalrerel.extensions.html
import com.jalrerel.extensions.visible
import com.jalrerel.logDebug
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.MainActivityPresenter
import com.jalrerel.ui.screens.auth.AuthManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.basket.BasketManager
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import com.jalrerel.ui.screens.medicines.RefillItem
import com.jalrerel.ui.screens.medicines.add.MedicinesEmptyViewPresenter
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.surgery.SurgeryManager
import com.jalrerel.ui.screens.surgery.SurgeryNavigator
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Open so that subclasses can override list building, item display, request creation and the
 * basket hook; the base presenter receives the shared managers used throughout.
 */
open class MedicinesPresenter @Inject constructor(
    dataManager: DataManager,
    analyticsManager: AnalyticsManager,
    private val applicationPresenter: ApplicationPresenter,
    medicationsNavigator: MedicationsNavigator,
    orderNavigator: OrderNavigator,
    surgeryManager: SurgeryManager,
    userManager: UserManager,
    medicationsManager: MedicationsManager,
    private val surgeryNavigator: SurgeryNavigator,
    private val pharmacyNavigator: PharmacyNavigator,
    private val pharmacyManager: PharmacyManager,
    private val basketManager: BasketManager,
    val ordersManager: OrdersManager,
    private val mainActivityPresenter: MainActivityPresenter,
    authManager: AuthManager,
    userNavigator:UserNavigator
) : MedicinesEmptyViewPresenter<MedicinesView>(
    dataManager,
    analyticsManager,
    authManager,
    userNavigator,
    medicationsNavigator,
    userManager,
    surgeryManager,
    medicationsManager,
    orderNavigator
) {

    /**
     * Read from userManager on every access rather than cached, so it always reflects the
     * currently selected patient.
     */
    private val lastSelectedPatient: String? get() = userManager.selectedPatient
    /**
     * Starts from the view arguments and is replaced by each emission of the dependent flow. A
     * dependent whose patientId is null stands for the main user, which is why dependent() returns
     * null for it.
     */
    internal var dependent: Dependent? = null
    /**
     * True while the list is in tick-to-order mode; it is changed only through selection().
     */
    var selectionModeEnabled = false

    /**
     * Also true when both are null, for example when no patient is selected and there is no
     * dependent.
     */
    val isCurrentSelection: Boolean get() = lastSelectedPatient == dependent?.dependentId

    /**
     * Holds the last list given to onMedicinesLoaded, after its selection flags and instructions
     * were rewritten.
     */
    var medicines: MutableList<Medicine> = ArrayList()
    /**
     * Ticked medicines. updateItemSelection avoids adding the same reference twice, and
     * showDetails rejects a medicine whose name duplicates one already here.
     */
    var selectedMedicines: MutableList<Medicine> = ArrayList()

    /**
     * Replaced on each medicinesSubscription call after the old one is disposed, so only one
     * medicines observer is live; detach disposes both.
     */
    var medicinesDisposable: Disposable? = null
    var dependentDisposable: Disposable? = null

    /**
     * Goes through dependent(), so a dependent without a patientId is checked as the main user
     * (null).
     */
    override val isGpsocUser: Boolean get() = userManager.isLinked(dependent())

    override val isGpsocMandatory: Boolean get() = surgeryManager.isSelectedSurgeryGpsocMandatory(dependent)

    override fun onViewAttached() {
        // Must run before medicinesSubscription, because that method reads dependentId to choose
        // whose medicines to observe.
        dependent = view?.arguments?.getExtra(Dependent::class.java)

        medicinesSubscription()

        // Each emission replaces the dependent. If the new one has a surgeryId but no surgery
        // object, the surgery is fetched and attached asynchronously, and failures are ignored.
        // Errors from the flow itself are also ignored.
        dependentDisposable =
            dataManager.flowDependentWithSurgery(dependent?.dependentId).execute({
                dependent = it
                if(dependent?.surgery == null){
                    dependent?.surgeryId?.let {
                        surgeryManager.surgery(it,{
                            dependent?.surgery = it
                        },{

                        })
                    }
                }
                view?.enableRefresh()
            }, {}).disposable
    }

    open fun medicinesSubscription() {
        // The progress indicator stays up until onMedicinesLoaded dismisses it at its end.
        showProgress()
        medicinesDisposable?.dispose()

        // Falls back to the current user when there is no dependent.
        val userId = dependent?.dependentId ?: userManager.currentUserId
        medicinesDisposable = medicationsManager.observeRemedies(userId, ordersManager, { medicines ->
            onMedicinesLoaded(medicines)
        }).disposable
    }

    override fun detach() {
        super.detach()

        // Both disposables and the NHS confirmation listener are released so that no callback
        // reaches a detached view.
        logDebug("detached ${dependent?.fullName}")
        medicinesDisposable?.dispose()
        dependentDisposable?.dispose()
        authManager.removeNhsUserConfirmationListener()
    }

    /**
     * Returns R.string.order whenever something is selected or selection mode is on. It returns
     * R.string.place_order only when nothing is selected and selection mode is off.
     */
    open val buttonText
        get() = when {
            selectedMedicines.isEmpty() -> if(isSelectionEnabled) R.string.order else R.string.place_order
            else -> R.string.order
        }

    override fun onViewResumed() {
        super.onViewResumed()
        // Keeps the order button disabled on return to the screen while selection mode is on with
        // nothing ticked.
        if (selectedMedicines.isEmpty() && selectionModeEnabled) {
            view?.disableSelectOrder()
        }
    }

    val isSelectionEnabled: Boolean
        get() = selectionModeEnabled

    override fun nhsLoginClicked() {
        analyticsManager.nhsLogin.nhsLoginMedicineStart()
        super.nhsLogin()
    }

    /**
     * Either way the list is redrawn from the cached medicines; only a successful match also
     * starts a GPSoC refresh.
     */
    override fun nhsLoginCompletedSuccess(matchSuccess: Boolean) {
        if (matchSuccess) {
            onMedicinesLoaded(medicines)
            refreshMedicines()
        } else {
            onMedicinesLoaded(medicines)
        }
    }

    /**
     * showAddButton defaults to false only when selection mode is on and the list is non-empty.
     * selectAndOrder and cancelSelection pass it explicitly.
     */
    fun onMedicinesLoaded(
        localMedicines: List<Medicine>,
        showAddButton : Boolean = !(isSelectionEnabled && localMedicines.isNotEmpty())
    ) {

        logDebug("medicines loaded ${localMedicines.size}")
        // An order schedule counts as existing if the main presenter says so or any saved schedule
        // belongs to this dependent. With no dependent, schedules whose patient or patient id is
        // null match.
        val isOrderExist = mainActivityPresenter.isOrderExist || userManager.orderSchedules.any{it.patient?.id == dependent?.dependentId}
        mainActivityPresenter.setUpFirstOrderSchedule = Medicine.setUpFirstOrderSchedule(localMedicines, isOrderExist)

        // apply mutates each Medicine in place, so the returned list holds the same instances with
        // updated flags.
        medicines = localMedicines.map {
            it.apply {
                this.enableSelection = this@MedicinesPresenter.isSelectionEnabled

                // For linked users in selection mode, a medicine without an externalId or with
                // canRequest false gets an explanatory instruction. When GPSoC is mandatory it
                // also becomes unselectable; for example, an externalId with canRequest null
                // leaves enableSelection false.
                if (isGpsocUser && isSelectionEnabled) {

                    if (this.externalId == null) {
                        this.instruction = this@MedicinesPresenter.getString(R.string.medicine_not_available_contact_your_gp)
                    }else if (this.canRequest == false) {
                        this.instruction = this@MedicinesPresenter.getString(R.string.unavailable_to_order_contact_your_gp)
                    }

                    if (isGpsocMandatory) {
                        this.enableSelection = this.externalId != null && this.canRequest == true
                    }
                }
            }
        }.toMutableList()


        val items: MutableList<Item> = medicines.toMutableList()

        // The empty branch shows the list with at most the add button; the non-empty branch
        // rebuilds the items as grouped sections.
        if (items.isEmpty()) {

            // Linked users in selection mode only lose the menu; every other case configures the
            // empty-state view.
            if (isGpsocUser && isSelectionEnabled) {
                view?.hideMenu()
            } else {
                view?.apply {
                    // NHS login is offered only for the main user, and only when the base
                    // presenter's visibility check allows it.
                    val isNhsLoginVisible = dependent() == null && getNhsVisibility()

                    displayNoMedicine(isNhsLoginVisible)

                    val addMedicineText = getString(
                        if (isGpsocUser)
                            R.string.refresh_medicines
                        else
                            R.string.find_medicine
                    )

                    addMedicineText(addMedicineText)

                    // Linked users get the refresh image, a blank no-medicine text and mandatory
                    // or optional GPSoC info. Others get the medicine image and the find-medicine
                    // text rendered as HTML.
                    if (isGpsocUser) {
                        updateEmptyImage(R.drawable.ic_fast_track_icon)
                        noMedicineText(SpannedString.valueOf(""))

                        val externalInfoText = getString(
                            if (isGpsocMandatory)
                                R.string.refresh_medicines_gpsoc_mandatory
                            else
                                R.string.refresh_medicines_gpsoc_optional
                        )

                        displayExternalMedicineInfo(externalInfoText, true)
                    } else {
                        updateEmptyImage(R.drawable.ic_medicine)
                        noMedicineText(getString(R.string.empty_use_find).html())
                    }
                }
            }

            // items is still empty here, so for a GPSoC-mandatory user the button is added
            // disabled (see addTopMedicineButton).
            if (isGpsocUser && !isSelectionEnabled) {
                items.addTopMedicineButton()
            }

            view?.recyclerView?.visible()
            view?.displayMedicines(items)
        } else {
            // items starts as a copy of medicines, so it is cleared before groupMedicines rebuilds
            // it with headers and grouped entries.
            items.clear()
            groupMedicines(
                medicines,
                isGpsocUser && isSelectionEnabled,
                items,
                showAddButton
            )
            view?.hideNoMedicine()
            displayItems(items)
        }
        view?.dismissProgress()
    }

    /**
     * Walks the groups from Medicine.groupFilter; groups that are not RefillItem are skipped. Each
     * RefillItem gets a header chosen by its itemType, and other itemType values get no header.
     * Each medicine's isSelected is refreshed from selectedMedicines, the add button and a details
     * row may be inserted, and then the group's medicines are appended.
     */
    open fun groupMedicines(
        medicines: List<Medicine>,
        isSelectionEnabled: Boolean,
        items: MutableList<Item>,
        showAddButton : Boolean
    ) {
        Medicine.groupFilter(medicines, isSelectionEnabled).forEach { group ->
            if (group is RefillItem) {
                when (group.itemType) {
                    29 -> items.add(Action.header("Scheduled"))
                    8 -> items.add(Action.header("Running Low"))
                    30 -> items.add(Action.header("Other"))
                    50 -> items.add(Action.header(getString(R.string.not_availble_to_order)))
                }

                group.medicinesToRefill.forEach { medicine ->
                    medicine.isSelected = selectedMedicines.contains(medicine)
                }

                // This runs once per group, but addTopMedicineButton and the DETAILS check insert
                // each row only once. The details row goes at index 1, right after the button at
                // index 0.
                if(showAddButton) {
                    items.addTopMedicineButton()
                    if (isGpsocUser) {
                        if (items.none { it.itemType == Action.DETAILS }) {
                            items.add(1, Action.details(getString(R.string.pull_down_to_refresh)))
                        }
                    }
                }
                items += group.medicinesToRefill
            }
        }
    }

    open fun displayItems(items: MutableList<Item>) {
        view?.displayMedicines(items)
    }

    /**
     * Returns the dependent only when it has a patientId; a dependent without one stands for the
     * main user, so callers get null.
     */
    fun dependent(): Dependent? {
        return if (dependent?.patientId != null) dependent else null
    }

    /**
     * Inserts the add-medicine button at index 0 at most once per list. Its Enabled flag in
     * dataMap is false only when GPSoC is mandatory and the list is still empty.
     */
    fun MutableList<Item>.addTopMedicineButton() {
        if (none { it.itemType == Action.ACTION_BUTTON }) {
            val isEnabled = !(isGpsocMandatory && isEmpty())
            add(
                0,
                Action.button(getString(R.string.add_medicine)).apply {
                    dataMap = Bundle().apply {
                        putBoolean("Enabled", isEnabled)
                    }
                }
            )
        }
    }

    /**
     * In selection mode, ticking a medicine whose name duplicates a selected one shows an alert
     * instead of toggling, while unticking always goes through. A non-selectable medicine does
     * nothing in selection mode; outside it, the details open once the schedules load.
     */
    open fun showDetails(medicine: Medicine) {
        if (medicine.enableSelection) {
            if (isAlreadySelected(medicine) && !medicine.isSelected) {
                view?.showOKAlert(getString(R.string.your_order_contains_duplicate_medicine))
            } else {
                updateItemSelection(medicine)
            }
        } else if (!isSelectionEnabled) {
            medicationsManager.schedules(medicine.remedyId, {
                onSchedulesLoaded(medicine, it)
            }, {
                onError(it)
            })
        }
    }

    /**
     * The dependent is reset to null and then assigned only when it has a patientId, so the
     * details screen sees this screen's dependent only when it is a real one.
     */
    private fun onSchedulesLoaded(medicine: Medicine, it: List<Schedule>) {
        clearSubscriptions()
        medicine.setSchedules(it)

        medicine.apply {
            medicine.assignDependent(null)
            if (this@MedicinesPresenter.dependent?.patientId != null) {
                medicine.assignDependent(this@MedicinesPresenter.dependent)
            }
        }
        medicationsNavigator.medicineDetails(medicine)
    }

    /**
     * Enters selection mode, keeps ordering disabled until something is ticked, and redraws
     * without the add button; it also stores the skip-delivery-options preference.
     */
    fun selectAndOrder() {
        selection(true)
        view?.disableSelectOrder()
        onMedicinesLoaded(medicines, false)
        dataManager.preferencesManager?.setSkipDeliveryOptions(true)
    }

    /**
     * Leaves selection mode and redraws the list with the add button.
     */
    private fun cancelSelection() {
        selection(false)
        view?.enableSelectOrder()
        onMedicinesLoaded(medicines, true)
    }

    /**
     * Resets the flags directly on the adapter's current Medicine items and notifies, so visible
     * rows change before the list is rebuilt. selectedMedicines is not touched here.
     */
    private fun selection(selection: Boolean) {
        selectionModeEnabled = selection
        view?.recyclerView?.apply {
            items.forEach {
                if (it is Medicine) {
                    it.enableSelection = selection
                    it.isSelected = false
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Matches by name through isDuplicateName, not by identity.
     */
    private fun isAlreadySelected(medicine: Medicine): Boolean {
        return selectedMedicines.any { it.isDuplicateName(medicine) }
    }

    /**
     * Toggles the medicine and refreshes its row, keeps selectedMedicines in step without repeated
     * references, then updates the buttons and the counter.
     */
    fun updateItemSelection(medicine: Medicine) {
        medicine.isSelected = !medicine.isSelected
        view?.recyclerView?.baseAdapter?.updateAndNotify(medicine)

        if (medicine.isSelected) {
            if (!selectedMedicines.contains(medicine)) {
                selectedMedicines.add(medicine)
            }
        } else {
            selectedMedicines.remove(medicine)
        }

        handleButtonState()
        showSelectedMedicines()
    }

    /**
     * With 5 medicines listed: 5 selected shows Clear All, 3 selected shows Select All, and 0
     * selected disables ordering.
     */
    private fun handleButtonState() {
        if (selectedMedicines.isEmpty()) {
            view?.disableSelectOrder()
            view?.showSelectAll()
        } else {
            view?.enableSelectOrder()
            if (selectedMedicines.size == medicines.size) {
                view?.showClearAll()
            } else {
                view?.showSelectAll()
            }
        }
    }

    private fun showSelectedMedicines() {
        view?.showSelectedMedicines(selectedMedicines.size)
    }

    /**
     * Does nothing with an empty selection, and more than MAX_MEDICATION raises an error. In
     * classic mode a user without a nominated pharmacy must pick one first, and onPharmacySelected
     * then resumes the flow.
     */
    open fun order() {
        if (selectedMedicines.isNotEmpty()) {
            if (selectedMedicines.size > MAX_MEDICATION) {
                view?.onError(AppError(getString(R.string.message_maximum_allowed_medication)))
            } else {
                if (!userManager.isMarketPlaceMode && !userManager.hasNominatedPharmacy) {
                    pharmacyManager.subscribePharmacySelection(this::onPharmacySelected, this::onError)
                    pharmacyNavigator.checkPharmacyInvitation()
                } else {
                    proceedToDeliveryOptions()
                }
            }
        }
    }

    /**
     * The result is ignored. The one-shot pharmacy subscription is cancelled before continuing.
     */
    private fun onPharmacySelected(ignored: Boolean) {
        pharmacyManager.cancelPharmacySubscription()
        proceedToDeliveryOptions()
    }

    /**
     * Logs the schedule-setup or order-start event based on the request. Users who can place
     * orders go straight on. Otherwise, after the surgery country and exemption check, a user with
     * both an exemption and a surgery gets a basket add followed by delivery options or the
     * checklist depending on the profile; anyone else goes to the checklist.
     */
    private fun proceedToDeliveryOptions() {
        val request: RepeatPrescriptionOrderRequest = createRequest()
        when {
            request.setUpOrderSchedule -> analyticsManager.getOrderSchedule().setUpOrderSchedule()
            else -> analyticsManager.getOrder().orderRxStarted()
        }
        if (userManager.canPlaceOrder(dependent())) {
            orderToDeliveryOptions(request)
        } else {
            userManager.checkSurgeryCountryAndUpdateExemption(request.dependent, this) {
                if (userManager.hasExemption(request.dependent) && userManager.hasSurgery(request.dependent)) {
                    ordersManager.addRepeatToBasket(
                        this,
                        orderNavigator,
                        request,
                        {
                            if (userManager.isProfileCompleteForOrder(dependent())) {
                                orderNavigator.deliveryOptions(request)
                            } else {
                                orderNavigator.proceedCheckList(this, request)
                            }
                        },
                        null
                    )
                } else {
                    orderNavigator.proceedCheckList(this, request)
                }
            }
        }
    }

    /**
     * Once preferences load, a main user who is not linked, at an NHS-login-enabled surgery, gets
     * the surgery's prescription-change check: its first callback starts NHS login and its second
     * adds to the basket. All others add to the basket directly.
     */
    private fun orderToDeliveryOptions(request: RepeatPrescriptionOrderRequest) {
        userManager.userPreference({
            if (surgeryManager.isNHSLoginEnabled() && dependent() == null && !userManager.isLinked()) {
                surgeryManager.checkPrescriptionOrderChanging(medicationsNavigator.currentActivity(), dependent?.surgery, {
                    nhsLogin(request)
                }, {
                    addToBasketAndProceed(request)
                })
            } else {
                addToBasketAndProceed(request)
            }
        })
    }

    /**
     * The dependent is set only when it has a patientId. orderScheduleId comes from the view
     * arguments when present; otherwise the first saved schedule containing any selected remedy is
     * used. For example, selecting remedy 7 picks the first schedule listing 7, or null if none
     * does.
     */
    open fun createRequest(): RepeatPrescriptionOrderRequest {
        val request = RepeatPrescriptionOrderRequest()
        if (userManager.isMarketPlaceMode) {
            request.otcUpsell = userManager.featureManager.order().otcUpsell
        }
        if (dependent?.patientId != null) {
            request.dependent = dependent
            request.dependentId = dependent?.dependentId
        } else {
            request.dependent = null
            request.dependentId = null
        }
        var orderScheduleId = view.arguments?.getString("OrderSchedule")
        if (orderScheduleId == null) {
            val selectedIds = selectedMedicines.map { it.remedyId }
            orderScheduleId = userManager.orderSchedules.firstOrNull {
                it.remedies.any { remedy -> remedy.id in selectedIds }
            }?.id
        }
        request.orderScheduleId = orderScheduleId
        request.addMedicines(selectedMedicines)
        request.setUpOrderSchedule = mainActivityPresenter.setUpFirstOrderSchedule
        return request
    }

    /**
     * In classic mode the preferred pharmacy is attached as a suggestion. basketContainsRepeats is
     * passed to ordersManager as the callback.
     */
    private fun addToBasketAndProceed(request: RepeatPrescriptionOrderRequest) {
        if (!userManager.isMarketPlaceMode) {
            request.suggestedPharmacy = userManager.userPreference?.preferredPharmacy
        }
        ordersManager.addRepeatToBasketAndProceed(
            this,
            orderNavigator,
            request,
            { basketContainsRepeats() })
    }

    /**
     * A matched login continues the order. A failed match or an error cancels the order and clears
     * the selection, and an error is also reported.
     */
    private fun nhsLogin(request: RepeatPrescriptionOrderRequest) {
        socialLoginManager = authManager.socialLogin(
            "nhs",
            view,
            userNavigator,
            {
                if (it.matchSuccess == true) {
                    addToBasketAndProceed(request)
                } else {
                    orderNavigator.cancelOrder()
                    cancelMedicineSelection()
                }
            }, {
                cancelMedicineSelection()
                orderNavigator.cancelOrder()
                onError(it)
            })
    }

    override fun addMedicineClicked() {
        subscribeForNewOrders()
    }

    /**
     * Cancels any earlier subscription so only one is live. If the result is empty and no
     * medicines are listed, add-medicine opens only when hasMedicines reports none. If the result
     * is empty but medicines exist, a select-order click is simulated. Errors just cancel the
     * subscription.
     */
    fun subscribeForNewOrders() {
        logDebug("subscribeNewOrder")
        ordersManager.cancelNewOrderSubscription()
        ordersManager.subscribeNewOrder({
            when {
                it.isEmpty() && medicines.isEmpty() -> {
                    medicationsManager.hasMedicines(dependent() as Patient?) {
                        if (!it) {
                            view?.onAddMedicineClick()
                        }
                    }
                }

                it.isEmpty() -> view?.performSelectOrderClick()
            }
        }, {
            ordersManager.cancelNewOrderSubscription()
        })
    }

    private fun selectMedicines(selectedItems: MutableList<Medicine>) {
        if (canSelectMedicines()) {
            if (!isGpsocUser) {
                selectedMedicines = selectedItems
            }
            logDebug("subscribeNewOrder callback")
            onMedicinesLoaded(medicines)
            view?.performSelectOrderClick()
            handleButtonState()
            showSelectedMedicines()
        }
    }

    private fun clearSelectedMedicines() {
        selectedMedicines.clear()
    }

    open fun cancelMedicineSelection() {
        clearSelectedMedicines()
        cancelSelection()
    }

    /**
     * Called when the basket already holds repeat medicines; the selection is reset.
     */
    open fun basketContainsRepeats() {
        cancelMedicineSelection()
    }

    /**
     * Clears first, so the select pass starts from an empty selection. A medicine whose name
     * matches one already picked in the same pass ends up unselected.
     */
    fun selectAll() {
        selectionAll(false) // clear selection
        selectionAll(true)
        view?.showClearAll()
    }

    fun clearAll() {
        selectionAll(false) // clear selection
        view?.showSelectAll()
    }

    /**
     * Sets isSelected to the opposite of the wanted state and then toggles through
     * updateItemSelection, so selectedMedicines, the buttons and the counter update for each item.
     * Only rows with enableSelection are touched.
     */
    private fun selectionAll(select: Boolean) {
        view?.recyclerView?.apply {
            items.forEach {
                if (it is Medicine) {
                    if (it.enableSelection) {

                        if (!isAlreadySelected(it) && select) {
                            it.isSelected = false
                            updateItemSelection(it)
                        } else {
                            it.isSelected = true
                            updateItemSelection(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the refresh spinner and starts GPSoC matching for the main user or a real dependent.
     * Success only hides the spinner.
     */
    fun refreshMedicinesManually(showSuccess: Boolean = true) {
        view?.showRefreshProgress()
        medicationsManager.validateGpsocMedicinesAndStartMatching(
            medicationsNavigator,
            {
                view?.dismissRefreshProgress()
            },
            {
                onError(it)
            }, dependent())
    }

    private fun refreshMedicines() {
        refreshMedicinesManually(false)
    }

    /**
     * One-shot: on a result it clears the selection, resets action mode and disposes the medicines
     * observer. It then reports the placed order, or selects the basket after 300 ms if the basket
     * holds items. Both result and error cancel the subscription.
     */
    private fun orderSubscription() {
        logDebug("Subscribed Order Placed")
        ordersManager.subscribeOrderPlaced({ orderPlaced ->
            logDebug("Order Placed $orderPlaced")

            clearSelectedMedicines()
            view?.resetActionMode()

            logDebug("medicinesSubscription")

            medicinesDisposable?.dispose()

            if (orderPlaced) {
                mainActivityPresenter.orderPlaced()
            } else {
                val itemCount = basketManager.basket?.itemCount() ?: 0
                if (itemCount > 0) {
                    executeWithDelay({
                        mainActivityPresenter.selectBasket()
                    }, 300L)
                }
            }
            ordersManager.cancelOrderPlacedSubscription()
        }, {
            ordersManager.cancelOrderPlacedSubscription()
        })
    }

    /**
     * If canSelectMedicines blocks, the button is re-enabled and nothing else happens. In
     * selection mode this places the order. Otherwise it listens for the order result and opens
     * medicine choice for the dependent, or for the main user wrapped as a Dependent titled with
     * your_medicines.
     */
    fun selectOrderClick() {
        if (!canSelectMedicines()) {
            view?.enableSelectOrder()
            return
        }

        if (isSelectionEnabled) {
            order()
        } else {
            analyticsManager.getOrder().placeOrder()
            orderSubscription()
            val dependentBundle =
                if (dependent != null) dependent
                else Dependent.fromUser(dataManager.getUser(), getString(R.string.your_medicines))
            orderNavigator.chooseMedicines(dependentBundle)
        }
    }

    /**
     * A dependent without a patientId takes the preferred surgery. A real dependent missing its
     * surgery has it fetched, and this check re-runs when the surgery arrives, while the current
     * call continues without it. An unlinked user at a GPSoC-integrated surgery is sent to the
     * first-order surgery flow or NHS login, and false is returned. Otherwise linked users get a
     * refresh and true is returned.
     */
    private fun canSelectMedicines(): Boolean {
        val dependent = this.dependent
        if (dependent != null) {
            if (dependent.patientId == null) {
                dependent.surgery = userManager.userPreference?.preferredSurgery
            } else {
                if (dependent.surgeryId != null) {
                    if (dependent.surgery == null) {

                        view?.showRefreshProgress()

                        surgeryManager.surgery(
                            dependent.surgeryId!!,
                            {
                                view?.dismissRefreshProgress()
                                dependent.surgery = it
                                canSelectMedicines()
                            },
                            {
                                onError(it)
                            }
                        )
                    }
                }
            }

            dependent.surgery?.let { surgery ->
                if (!isGpsocUser && surgeryManager.isGpsocIntegrated(surgery)) {
                    // call surgery select event
                    surgerySubscription()
                    val dependentBundle = dependent()

                    if (dependentBundle != null) {
                        surgeryNavigator.surgeryFirstOrder(surgery, dependentBundle)
                    } else {
                        nhsLogin()
                    }
                    return false
                }
            }
        }

        if (isGpsocUser) {
            refreshMedicines()
        }
        return true
    }

    /**
     * One-shot: cancels both surgery subscriptions, then stores the surgery and its id only on a
     * real dependent.
     */
    private fun surgerySelected(surgery: GPSurgery) {
        surgeryManager.cancelSurgerySubscription()
        surgeryManager.cancelLinkageKeySubscription()
        if (dependent?.patientId != null) {
            dependent?.surgery = surgery
            dependent?.surgeryId = surgery.surgeryId
        }
    }

    // first order of surgery feature
    private fun surgerySubscription() {
        // Blocks linkage before subscribing. Errors from both streams are only printed.
        surgeryManager.setBlockLinkage()

        surgeryManager.subscribeSurgerySelection(this::surgerySelected, { it?.printStackTrace() })

        surgeryManager.subscribeLinkageKey(this::linkageCompleted, { it?.printStackTrace() })
    }

    /**
     * Stores the gpsoc id only on a real dependent, but always refreshes and re-enables
     * pull-to-refresh.
     */
    private fun linkageCompleted(gpsocID: String) {
        if (dependent?.patientId != null) {
            dependent?.gpsocId = gpsocID
        }
        refreshMedicines()
        view?.enableRefresh()
    }

    /**
     * Subscribes before navigating so that the surgery selection and linkage results are caught,
     * then logs the marketplace or classic start and the first-order event.
     */
    fun selectSurgery() {
        surgerySubscription()
        if (userManager.isMarketPlaceMode) {
            analyticsManager.getMarketplace().mpFirstTimeOrderStart()
        } else {
            analyticsManager.getMarketplace().classicFirstTimeOrderStart()
        }
        analyticsManager.getOrder().firstTimeOrderStarted()
        surgeryNavigator.surgeriesFirstOrder(dependent()?.dependentId)
    }

    /**
     * Only logs analytics: order start when something is selected, plus the marketplace or classic
     * checkout start.
     */
    fun beginCheckout() {
        if (selectedMedicines.isNotEmpty()) {
            analyticsManager.getOrder().orderRxStarted()
        }
        if (userManager.isMarketPlaceMode) {
            analyticsManager.getMarketplace().mpOrderStart()
        } else {
            analyticsManager.getMarketplace().classicOrderStart()
        }
    }

    companion object {
        /**
         * Checked in order(): 30 selected medicines pass, and 31 raise the maximum-allowed error.
         */
        private const val MAX_MEDICATION = 30
    }
}
