/*
 * Forwards the banners from a default response, using Banner.mock() instead when the list is null
 * or empty.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.response.Banner

class OtcBannersHandler(
    private val responseHandler: (List<Banner>) -> Unit
) : (DefaultResponse<Banner>) -> Unit {

    override fun invoke(it: DefaultResponse<Banner>) {
        // isNullOrEmpty covers both a null and an empty response list.
        if (it.response.isNullOrEmpty())
            responseHandler(Banner.mock())
        else
            responseHandler(it.response)
    }

}
