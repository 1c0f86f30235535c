/*
 * Singleton callback that receives a Long ID and ignores it.
 */
package com.jalrerel.ui.screens.auth

internal object UserPreferenceSaveHandler : ((Long) -> Unit) {
            override fun invoke(id: Long) {
            }
        }
