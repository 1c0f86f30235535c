package com.jalrerel.ui.screens.pharmacy

/**
 * Error callback that only prints the throwable's stack trace and does nothing else.
 */
class PrintStackTraceErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
