/*
 * Subclasses Gson's TypeToken to capture DefaultResponse<HomeSection> as a full generic type for
 * deserialization.
 */
package com.jalrerel.ui.screens.home

import com.google.gson.reflect.TypeToken
import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.response.HomeSection

class HomePresenterFetchHomeItemsResponse internal constructor() :
    TypeToken<DefaultResponse<HomeSection>>()
