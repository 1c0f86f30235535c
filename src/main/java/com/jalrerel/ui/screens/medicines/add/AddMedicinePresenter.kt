/*
 * Presenter for the add-medicine activity whose only member is the injected orders manager, read
 * by the activity on resume.
 */
package com.jalrerel.ui.screens.medicines.add

import com.jalrerel.base.presenter.BaseFragmentActivityView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.ui.screens.orders.OrdersManager
import javax.inject.Inject

class AddMedicinePresenter @Inject constructor(
    @get:JvmName("getOrdersManager") val ordersManager: OrdersManager
) : BasePresenter<BaseFragmentActivityView>()
