/*
 * On an updated User, runs the supplied callback first, then asks the presenter to dismiss
 * progress; the User itself is unused.
 */
package com.jalrerel.ui.screens

import com.jalrerel.data.api.model.User

internal class UpdateNhsNumberHandler(private val nhsResponseHandler: () -> Unit,
                                      private val presenter: MainActivityPresenter) : (User) -> Unit {

    override fun invoke(it: User) {
        nhsResponseHandler()
        presenter.dismissProgress()
    }
}
