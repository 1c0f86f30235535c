/*
 * Drives the checklist screen from the RepeatPrescriptionOrderRequest carried in the activity
 * intent. On attach it logs analytics and, when the request has a dependent, subscribes to that
 * dependent's surgery data. On resume it builds three rows (details, GP, exemption) whose ticks
 * come from UserManager, and proceed passes the request on to OrderNavigator.
 */
package com.jalrerel.ui.screens.orders.checklist

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.orders.checklist.component.CheckListItemViewModel
import javax.inject.Inject

class OrderCheckListActivityPresenter @Inject constructor(
    dataManager: DataManager,
    private val userManager: UserManager,
    private val orderNavigator: OrderNavigator,
    private val analyticsManager: AnalyticsManager,
    val ordersManager: OrdersManager) : BasePresenter<OrderCheckListView>(dataManager) {

    /**
     * Reads the request from the intent extra on every call instead of caching it. It returns null
     * when there is no activity or no extra, and each caller treats null as no dependent or skips
     * its work.
     */
    fun getRequest(): RepeatPrescriptionOrderRequest? {
        val request: RepeatPrescriptionOrderRequest? = (baseActivity?.intent?.getParcelableExtra(
            "RepeatPrescriptionOrderRequest"))
        return request
    }

    override fun onViewAttached() {
        analyticsManager.order.checkListViewLoaded()
        // Only a request with a dependent starts the surgery lookup, keyed by its dependentId. The
        // flow's result is assigned as the request's dependent.
        getRequest()?.dependent?.let { selectedDependent ->
            subscribeFlow(dataManager.flowDependentWithSurgery(selectedDependent.dependentId)) { result ->
                getRequest()?.dependent = result
            }
        }
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // Each label keys on whether a dependent is set. With none, the user wording is chosen and
        // the UserManager checks receive null. With one, the dependant wording is chosen and that
        // dependent is checked instead.
        this.view?.displayInfo(getString(if (getRequest()?.dependent != null) {
            R.string.dependant_checklist_info
        } else {
            R.string.user_checklist_info
        }))

        val checkListItems = arrayListOf<CheckListItemViewModel>()
        checkListItems.add(
            CheckListItemViewModel(
                getString(R.string.your_details),
                userManager.isProfileCompleteForOrder(getRequest()?.dependent)))
        checkListItems.add(
            CheckListItemViewModel(
                getString(if (getRequest()?.dependent != null) {
                    R.string.add_dependants_gp
                } else {
                    R.string.your_gp
                }),
                userManager.hasSurgery(getRequest()?.dependent)))
        checkListItems.add(
            CheckListItemViewModel(getString(if (getRequest()?.dependent != null) {
                R.string.dependant_exemption
            } else {
                R.string.user_exemption
            }),
                userManager.hasExemption(getRequest()?.dependent)))
        this.view?.displayItems(checkListItems)
    }

    fun proceed() {
        analyticsManager.order.checkListViewNext()
        // The analytics event fires before this check. A click without a request is therefore
        // logged but navigates nowhere.
        this.getRequest()?.let { orderPresenter ->
            orderNavigator.proceedCheckList(this, orderPresenter)
        }
    }
}
