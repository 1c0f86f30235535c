/*
 * Error callback that discards every Throwable it receives without logging it.
 */
package com.jalrerel.ui.screens.auth

private object InitUserDataIgnoredError : Function1<Throwable, Unit> {

    override operator fun invoke(error: Throwable) = Unit
}
