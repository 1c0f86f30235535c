/*
 * Error callback that swallows every Throwable, so relation loading failures go unreported.
 */
package com.jalrerel.ui.screens.auth

private object LoadRelationsIgnoredError : Function1<Throwable, Unit> {

    override operator fun invoke(error: Throwable) = Unit
}
