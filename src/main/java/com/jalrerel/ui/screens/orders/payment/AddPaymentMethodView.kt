/*
 * The add-payment presenters drive their screen through this: binding the billing address and its
 * header, enabling the button, and reading or flagging the holder name.
 */
package com.jalrerel.ui.screens.orders.payment

import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.data.api.model.Address

interface AddPaymentMethodView : BaseActivityView {
    fun bindAddViews(title: String, actionText: String)

    fun bindAddress(address: Address)

    fun enableBottomButton(enable: Boolean)

    fun onCardHolderNameError()

    fun getCardHolderName(): String?

}
