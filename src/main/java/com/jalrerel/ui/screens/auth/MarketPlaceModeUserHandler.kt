/*
 * Singleton callback that takes a User and does nothing with it.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.model.User

internal object MarketPlaceModeUserHandler : ((User) -> Unit) {
            override fun invoke(it: User) {
            }
        }
