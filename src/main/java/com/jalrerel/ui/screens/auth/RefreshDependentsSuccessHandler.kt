/*
 * Publishes a fetched dependents list, unchanged, to the subscription handler.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.base.data.SubscriptionHandler
import com.jalrerel.data.api.model.response.Dependent

private class RefreshDependentsSuccessHandler(
    private val handler: SubscriptionHandler<List<Dependent>?>
) : Function1<List<Dependent>?, Unit> {

    override operator fun invoke(result: List<Dependent>?) {

        // A null result is published as null, unlike the error handler's empty list.
        handler.updateSubscription(result)
    }
}
