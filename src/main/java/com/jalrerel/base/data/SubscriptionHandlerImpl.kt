/*
 * Backs SubscriptionHandler with an RxJava subject and keeps the latest value in a field beside
 * it.
 */
package com.jalrerel.base.data

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class SubscriptionHandlerImpl<T>(type: SubscriptionType) : SubscriptionHandler<T> {

    private val subject: Subject<T> =
        if (type == SubscriptionType.BEHAVIOUR) BehaviorSubject.create() else PublishSubject.create()
    private var value: T? = null
    /**
     * Each subscribe replaces it, so only the newest subscription is held here.
     */
    private var disposable: Disposable? = null

    override fun subscribe(onSuccess: Consumer<T>, onError: Consumer<Throwable>?): SubscriptionHandler<T> {
        // Without the fallback, an error with no onError would reach RxJava's global handler.
        disposable = subject.subscribe(onSuccess, onError ?: Consumer { it.printStackTrace() })
        return this
    }

    /**
     * A null value is stored but not emitted, since the stream cannot carry null.
     */
    override fun updateSubscription(value: T) {
        this.value = value
        // After update("a") and then update(null), get() returns null, while a new BEHAVIOUR
        // subscriber still receives "a".
        value?.let { subject.onNext(it) }
    }

    override fun get(): T? = value

    override fun disposable(): Disposable? = disposable
}
