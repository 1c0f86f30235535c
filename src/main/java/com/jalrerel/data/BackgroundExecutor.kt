/*
 * Runs a blocking task once per execute call and gives the caller no handle to cancel it.
 */
package com.jalrerel.data

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs the task on an io thread; execute hands its result (which may be null) to the handler on
 * the main thread. A task that throws only prints the error.
 */
class BackgroundExecutor<T>(private val task: () -> T) {

    fun execute(responseHandler: (T) -> Unit) {
        Schedulers.io().scheduleDirect {
            try {
                val result = task()
                // An exception thrown by responseHandler is not caught here, since it runs later
                // on the main thread.
                AndroidSchedulers.mainThread().scheduleDirect { responseHandler(result) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
