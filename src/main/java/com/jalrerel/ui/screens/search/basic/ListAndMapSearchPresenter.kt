/*
 * Base presenter for list and map searches, holding the found items in a subscription handler kept
 * by baseManager under itemSubscriptionKey(). displayItems pushes a new list into that handler,
 * subscribe registers consumers for the same key, and detach cancels it. Subclasses supply click
 * handling and may override the key, the location prompt text and the post code.
 */
package com.jalrerel.ui.screens.search.basic

import android.location.Location
import com.jalrerel.base.data.BaseManager
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.data.SubscriptionHandler
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsParamValue
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.LocationNavigator
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.base.OnActionListener
import io.reactivex.functions.Consumer

abstract class ListAndMapSearchPresenter<T : Item, V : ListAndMapSearchView>(
    val locationNavigator: LocationNavigator,
    val addressManager: AddressManager,
    private val baseManager: BaseManager,
    dataManager: DataManager
) : BasePresenter<V>(dataManager) {

    /**
     * Taken once, from the saved location when the presenter is built.
     */
    var currentLocation: Location? = addressManager.savedLocation
    /**
     * Create-or-get means repeated calls for one key return the same handler.
     */
    open fun getItemsSubscription(): SubscriptionHandler<MutableList<T>>? = baseManager.createOrGetSubscriptionHandler(itemSubscriptionKey())

    open fun displayItems(items: List<T>) {
        // The list is copied to a mutable list before it reaches subscribers.
        getItemsSubscription()?.updateSubscription(items.toMutableList())
    }

    fun <T : Item> subscribe(onSuccess: Consumer<List<T>>, onError: Consumer<Throwable>?) {
        baseManager.subscribe(itemSubscriptionKey(), onSuccess, onError)
    }

    override fun detach() {
        super.detach()
        // Cancelled on detach so subscribers do not outlive the view.
        baseManager.cancelSubscription<MutableList<T>>(itemSubscriptionKey())
    }

    /**
     * Subclasses that keep this default share one key.
     */
    open fun itemSubscriptionKey(): String = "ListAndMapSearchItems"

    abstract fun onItemClicked(item: Item, source: AnalyticsParamValue = AnalyticsParamValue.LIST)

    open fun getTurnOnLocationMessage(): CharSequence = ""

    /**
     * Forwards only the location from the permission result to the listener.
     */
    fun checkLocationPermission(onActionListener: OnActionListener<Location>) {
        locationNavigator.checkLocationPermission(getTurnOnLocationMessage()) {
            onActionListener.onAction(it.location)
        }
    }

    open fun searchPostCode(): String? = null
}
