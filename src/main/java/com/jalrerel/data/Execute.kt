/*
 * Both functions forward to the extension with the source and handlers unchanged; the default
 * error handler ignores errors.
 */
package com.jalrerel.data

import io.reactivex.Flowable
import io.reactivex.Single

/** Source-first forms of the Single/Flowable execute extensions in LocalDataManager.kt. */
fun <T> execute(single: Single<T>, responseHandler: (T) -> Unit, errorHandler: (Throwable) -> Unit = {}) = single.execute(responseHandler, errorHandler)

fun <T> execute(flowable: Flowable<T>, responseHandler: (T) -> Unit, errorHandler: (Throwable) -> Unit = {}) = flowable.execute(responseHandler, errorHandler)
