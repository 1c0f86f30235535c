/*
 * Passes each Throwable unchanged to the wrapped error callback and does no handling of its own.
 */
package com.jalrerel.ui.screens.auth

internal class PasswordUpdateErrorHandler(private val errorHandler: (Throwable) -> Unit) :
            ((Throwable) -> Unit) {

            override fun invoke(it: Throwable) {
                errorHandler.invoke(it)
            }
        }
