/*
 * Hands every Throwable straight to the wrapped error callback and adds nothing.
 */
package com.jalrerel.ui.screens.auth

internal class ProfilePictureErrorHandler(private val errorHandler: (Throwable) -> Unit) :
            ((Throwable) -> Unit) {

            override fun invoke(it: Throwable) {
                errorHandler.invoke(it)
            }
        }
