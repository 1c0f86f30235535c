/*
 * Handles a failed dependent lookup by falling back to the postcode of the delivery address
 * resolved without a dependent.
 */
package com.jalrerel.ui.screens.auth

internal class DeliveryPostCodeErrorHandler(
    private val responseHandler: (String?) -> Unit,
    private val impl: UserManagerImpl
) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        responseHandler(impl.deliveryAddress()?.postcode)
    }
}
