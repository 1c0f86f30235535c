/*
 * Contract the payment presenters drive: the card list, pay-on-collection state, menu and bottom
 * button.
 */
package com.jalrerel.ui.screens.orders.payment

import android.view.View
import com.jalrerel.base.presenter.BaseView
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.payment.PaymentCard
import java.util.ArrayList

interface SelectPaymentMethodView : BaseView {

    val recyclerView: SmartRecyclerView<PaymentCard, View>

    fun updateViews(optionText: String?,  addCardVisibility: Boolean)

    /**
     * checked sets the pay-on-collection choice, and visibility says whether the option is shown
     * at all.
     */
    fun displayPayOnCollection(checked: Boolean, visibility: Boolean)

    fun menuVisibility(visibility: Boolean)

    fun enableBottomButton(enable: Boolean)

    fun hideBottomButton()

    fun showButtonProgress()

    fun displayCards(items: ArrayList<PaymentCard>)

    fun deselectPayOnCollection()

}
