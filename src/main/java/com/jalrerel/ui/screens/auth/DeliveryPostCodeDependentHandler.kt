/*
 * Handles a successful dependent lookup by reporting the postcode of the delivery address
 * UserManagerImpl resolves for that dependent, or null.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.model.response.Dependent

internal class DeliveryPostCodeDependentHandler(
    private val responseHandler: (String?) -> Unit,
    private val impl: UserManagerImpl
) : Function1<Dependent?, Unit> {
    override fun invoke(dependent: Dependent?) {
        responseHandler(impl.deliveryAddress(dependent)?.postcode)
    }
}
