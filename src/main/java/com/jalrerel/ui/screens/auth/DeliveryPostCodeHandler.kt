/*
 * Resolves the delivery postcode once user preferences are loaded, going through a dependent
 * lookup when a dependent id is given.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.execute

internal class DeliveryPostCodeHandler(
    private val dependentId: String?,
    private val impl: UserManagerImpl,
    private val responseHandler: (String?) -> Unit
) : Function1<UserPreferences, Unit> {
    override fun invoke(it: UserPreferences) {
        dependentId?.let {
            // A non-null result from execute ends this method and leaves the answer to the two
            // dependent handlers. A null result or a null dependentId falls through to the default
            // address.
            impl.dataManager.dependent(it).execute(DeliveryPostCodeDependentHandler(responseHandler, impl),
                DeliveryPostCodeErrorHandler(responseHandler, impl))?.run { return }
        }
        responseHandler(impl.deliveryAddress()?.postcode)
    }
}
