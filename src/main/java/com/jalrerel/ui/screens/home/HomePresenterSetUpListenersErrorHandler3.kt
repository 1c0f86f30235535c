/*
 * A function object that accepts any Throwable and discards it, returning Unit.
 */
package com.jalrerel.ui.screens.home

internal object HomePresenterSetUpListenersErrorHandler6 : (Throwable) -> Unit {
    override fun invoke(it: Throwable) = Unit
}
