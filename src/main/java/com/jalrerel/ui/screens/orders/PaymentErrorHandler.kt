/*
 * Routes every throwable it receives to the presenter's onError without changing it.
 */
package com.jalrerel.ui.screens.orders

import com.jalrerel.base.presenter.BasePresenter

internal class PaymentErrorHandler(private val presenter: BasePresenter<*>) :
    (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        presenter.onError(it)
    }
}
