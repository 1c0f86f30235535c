/*
 * Declares the contract for a single shared value stream and the two ways new subscribers see it.
 */
package com.jalrerel.base.data

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * One shared stream of values under a manager key: subscribers get each value passed to
 * updateSubscription, and get() returns the latest one.
 */
interface SubscriptionHandler<T> {

    /**
     * Adds a subscriber. A null onError prints the error.
     */
    fun subscribe(onSuccess: Consumer<T>, onError: Consumer<Throwable>?): SubscriptionHandler<T>

    /**
     * Passes the value to every current subscriber and keeps it for get().
     */
    fun updateSubscription(value: T)

    /**
     * Null until the first updateSubscription in SubscriptionHandlerImpl.
     */
    fun get(): T?

    /**
     * The subscription made by the last subscribe call, or null before any.
     */
    fun disposable(): Disposable?
}

/**
 * PUBLISH subscribers get only values passed after they subscribe; BEHAVIOUR subscribers get the
 * latest value at once.
 */
enum class SubscriptionType {
    PUBLISH,
    BEHAVIOUR
}
