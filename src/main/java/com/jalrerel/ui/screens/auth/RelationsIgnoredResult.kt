/*
 * Success callback that discards the list of relation ids it receives.
 */
package com.jalrerel.ui.screens.auth

private object RelationsIgnoredResult : Function1<List<Long>, Unit> {

    override operator fun invoke(ids: List<Long>) = Unit
}
