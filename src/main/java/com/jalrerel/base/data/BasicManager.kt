/*
 * Keeps one SubscriptionHandler per string key, creates handlers on demand, and sends subscribe,
 * cancel and update calls to the handler for that key. A handler's SubscriptionType is fixed when
 * it is created. It comes from subscriptionTypeHandler, or is PUBLISH when that is null, so
 * changing the type rule affects only handlers created afterwards.
 */
package com.jalrerel.base.data

import io.reactivex.functions.Consumer

open class BasicManager : BaseManager {
    private val subscriptionHandlers: HashMap<String, SubscriptionHandler<*>> = HashMap()
    override var subscriptionTypeHandler: ((key: String) -> SubscriptionType)? = null

    override fun <T> subscriptionHandler(key: String): SubscriptionHandler<T>? {
        return subscriptionHandlers[key] as? SubscriptionHandler<T>
    }

    override fun <T> createSubscriptionHandler(key: String): SubscriptionHandler<T> {
        subscriptionHandlers.remove(key)
        return create(key)
    }

    override fun <T> createOrGetSubscriptionHandler(key: String): SubscriptionHandler<T> {
        return subscriptionHandler(key) ?: create(key)
    }

    override fun <T> subscribe(key: String,
                               onSuccess: Consumer<T>,
                               onError: Consumer<Throwable>?): SubscriptionHandler<T> {
        return createOrGetSubscriptionHandler<T>(key).subscribe(onSuccess, onError)
    }

    override fun <T> subscribe(key: String, onSuccess: (rows: T) -> Unit): SubscriptionHandler<T> {
        // Errors from this overload are only printed.
        return subscribe(key, Consumer { onSuccess(it) }, Consumer { it.printStackTrace() })
    }

    override fun <T> subscribeBehaviour(key: String,
                                        onSuccess: (rows: T) -> Unit): SubscriptionHandler<T> {
        // Replaces the manager-wide type rule, so afterwards only this key maps to BEHAVIOUR and
        // every other newly created key maps to PUBLISH. It has no effect on this key if a handler
        // for it already exists.
        subscriptionTypeHandler = {
            if (it == key) SubscriptionType.BEHAVIOUR else SubscriptionType.PUBLISH
        }
        return subscribe(key, onSuccess)
    }

    override fun <T> subscribeSingle(key: String,
                                     onSuccess: Consumer<T>,
                                     onError: Consumer<Throwable>?) {
        // Disposing and removing first means the next line always builds a new handler, with its
        // type read again from the current rule.
        cancelSubscription<T>(key)
        createOrGetSubscriptionHandler<T>(key).subscribe(onSuccess, onError)
    }

    override fun <T> subscribeSingle(key: String, onSuccess: (rows: T) -> Unit) {
        subscribeSingle<T>(key, Consumer { onSuccess(it) }, Consumer { it.printStackTrace() })
    }

    private fun <T> create(key: String): SubscriptionHandler<T> {
        val handler = SubscriptionHandlerImpl<T>(getSubscriptionType(key))
        subscriptionHandlers[key] = handler
        return handler
    }

    open fun getSubscriptionType(key: String): SubscriptionType {
        val type = subscriptionTypeHandler?.let {
            return@let it(key)
        }
        return type ?: SubscriptionType.PUBLISH
    }

    override fun <T> cancelSubscription(key: String) {
        // Disposes what the handler's disposable() returns, then drops the handler, and an unknown
        // key does nothing.
        subscriptionHandler<T>(key)?.disposable()?.dispose()
        subscriptionHandlers.remove(key)
    }

    fun clearSubscriptions() {
        subscriptionHandlers.clear()
    }

    override fun <T> updateSubscription(key: String, value: T): SubscriptionHandler<T>? {
        // With no handler for the key, the value is not delivered and null is returned.
        return subscriptionHandler<T>(key)?.let {
            it.updateSubscription(value)
            it
        }
    }
}
