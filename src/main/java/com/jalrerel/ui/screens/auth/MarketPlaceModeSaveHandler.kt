/*
 * Singleton callback that takes a Long ID and ignores it.
 */
package com.jalrerel.ui.screens.auth

internal object MarketPlaceModeSaveHandler : ((Long) -> Unit) {
            override fun invoke(id: Long) {
            }
        }
