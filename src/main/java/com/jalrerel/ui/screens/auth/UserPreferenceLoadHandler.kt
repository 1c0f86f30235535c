/*
 * Routes a preferences result that may be null: non-null preferences go to the response callback,
 * while null becomes a new AppError for the error callback, so exactly one callback runs per call.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.AppError
import com.jalrerel.data.api.model.UserPreferences

internal class UserPreferenceLoadHandler(
            private val errorHandler: (Throwable) -> Unit,
            private val responseHandler: (UserPreferences) -> Unit
        ) : ((UserPreferences?) -> Unit) {

            override fun invoke(preferences: UserPreferences?) {
                if (preferences != null) {
                    responseHandler.invoke(preferences)
                } else {
                    errorHandler.invoke(AppError())
                }
            }
        }
