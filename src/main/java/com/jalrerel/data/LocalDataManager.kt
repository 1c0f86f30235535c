/*
 * Extension functions subscribe an RxJava Single or Flowable and wrap the resulting Disposable in
 * a RequestHandler, which callers keep to manage the subscription. The execute variants subscribe
 * on a new thread and deliver to the handlers on the Android main thread. The executeSubscribe
 * variants subscribe on the io scheduler and never switch threads.
 */
package com.jalrerel.data

import com.jalrerel.data.api.RequestHandler
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The errorHandler defaults to an empty lambda, so a failed Single is quietly ignored unless the
 * caller passes one. Only the Single variants have this default.
 */
fun <T> Single<T>.execute(responseHandler: (T) -> Unit, errorHandler: (t: Throwable) -> Unit = {}): RequestHandler {
    val result = compose {
        it.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }.subscribe({
        responseHandler(it)
    }, {
        errorHandler(it)
    })
    return RequestHandler(result)
}

fun <T> Single<T>.executeSubscribe(responseHandler: (T) -> Unit, errorHandler: (t: Throwable) -> Unit = {}): RequestHandler {
    val disposable = this@executeSubscribe.compose {
        // With no observeOn, both handlers run on the io thread or whichever thread emits, not the
        // main thread.
        it.subscribeOn(Schedulers.io())
    }.subscribe({
        responseHandler(it)
    }, {
        errorHandler(it)
    })
    return RequestHandler(disposable)
}

fun <T> Flowable<T>.execute(responseHandler: (T) -> Unit, errorHandler: (t: Throwable) -> Unit): RequestHandler {
    val result = compose {
        it.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }.subscribe({
        responseHandler(it)
    }, {
        errorHandler(it)
    })
    return RequestHandler(result)
}

fun <T> Flowable<T>.executeSubscribe(responseHandler: (T) -> Unit, errorHandler: (t: Throwable) -> Unit): RequestHandler {
    val disposable = this@executeSubscribe.compose {
        it.subscribeOn(Schedulers.io())
    }.subscribe({
        responseHandler(it)
    }, {
        errorHandler(it)
    })
    return RequestHandler(disposable)
}
