/*
 * Runs Runnables on the Android main thread through one Handler on the main Looper, either at once
 * or after a delay in milliseconds.
 */
package com.jalrerel

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

class MainThreadExecutor : Executor {

    private val mainThreadHandler = Handler(Looper.getMainLooper())

    override fun execute(runnable: Runnable) {
        mainThreadHandler.post(runnable)
    }

    fun execute(runnable: Runnable, delay: Long) {
        mainThreadHandler.postDelayed(runnable, delay)
    }


    /**
     * Removes pending posts of this same Runnable instance.
     */
    fun stop(runnable: Runnable) {
        mainThreadHandler.removeCallbacks(runnable)
    }

}
