/*
 * Prints the stack trace of each Throwable it receives, nothing more.
 */
package com.jalrerel.ui.screens

internal object SyncFailedAdherencesErrorLogger : (Throwable) -> Unit {

    override fun invoke(obj: Throwable) {
        obj.printStackTrace()
    }

}
