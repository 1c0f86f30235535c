package com.jalrerel.base.data

import io.reactivex.functions.Consumer

/**
 * Keeps one SubscriptionHandler per string key. The subscribe variants reuse the handler already
 * stored under a key, while the subscribeSingle variants cancel the existing one first, so only
 * the new handlers stay attached. subscriptionTypeHandler maps a key to the SubscriptionType used
 * for a handler.
 */
interface BaseManager {
    /**
     * A combination of functions that can create or return existing SubscriptionHandler and assign `onSuccess` and `onError` handlers to it, returning the SubscriptionHandler.
     */
    fun <T> subscribe(key: String,
                      onSuccess: Consumer<T>,
                      onError: Consumer<Throwable>?): SubscriptionHandler<T>

    /**
     * A combination of functions that can create or return existing SubscriptionHandler and assign `onSuccess` and `onError` handlers to it, returning the SubscriptionHandler
     */
    fun <T> subscribe(key: String,
                      onSuccess: (rows: T) -> Unit): SubscriptionHandler<T>

    /**
     * This is a combination of functions that can create or return existing SubscriptionHandler and assign a type and `onSuccess` and `onError` handlers to it, returning the SubscriptionHandler
     */
    fun <T> subscribeBehaviour(key: String,
                               onSuccess: (rows: T) -> Unit): SubscriptionHandler<T>

    /**
     * This is a combination of functions that can create or return existing SubscriptionHandler and assign key, `onSuccess`
     * and onError handlers to it, it also will cancel previous subscription before creating new one.
     */
    fun <T> subscribeSingle(key: String,
                            onSuccess: Consumer<T>,
                            onError: Consumer<Throwable>?)

    /**
     * A combination of functions that can create or return existing SubscriptionHandler and assign `onSuccess` and `onError` handlers to it
     */
    fun <T> subscribeSingle(key: String, onSuccess: (rows: T) -> Unit)

    /**
     * To return existing SubscriptionHandler using key
     */
    fun <T> subscriptionHandler(key: String): SubscriptionHandler<T>?

    /**
     * This function creates a SubscriptionHandler using key
     */
    fun <T> createSubscriptionHandler(key: String): SubscriptionHandler<T>

    /**
     * This function creates or return existing SubscriptionHandler using key.
     */
    fun <T> createOrGetSubscriptionHandler(key: String): SubscriptionHandler<T>

    /**
     * To cancel the Subscription and remove it from subscription handlers.
     */
    fun <T> cancelSubscription(key: String)

    /**
     * To update subscription instantly.
     */
    fun <T> updateSubscription(key: String, value: T): SubscriptionHandler<T>?

    var subscriptionTypeHandler: ((key: String) -> SubscriptionType)?
}
