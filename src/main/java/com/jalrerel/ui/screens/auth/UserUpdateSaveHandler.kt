/*
 * Singleton callback that receives a Long ID and does nothing.
 */
package com.jalrerel.ui.screens.auth

internal object UserUpdateSaveHandler : ((Long) -> Unit) {
            override fun invoke(id: Long) {
            }
        }
