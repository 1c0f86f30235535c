/*
 * On any failure, publishes an empty dependents list to the subscription handler instead of
 * passing the error on.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.base.data.SubscriptionHandler
import com.jalrerel.data.api.model.response.Dependent

private class RefreshDependentsErrorHandler(
    val handler: SubscriptionHandler<List<Dependent>?>
) : Function1<Throwable, Unit> {

    override operator fun invoke(error: Throwable) {

        // Subscribers get an empty list, not null, when the refresh fails.
        handler.updateSubscription(mutableListOf())
    }
}
