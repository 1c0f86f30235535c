/*
 * Forwards a loaded banner list unchanged to the stored response callback, with no other work.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.api.model.response.Banner

class LoadBannersHandler(
    private val responseHandler: (List<Banner>) -> Unit
) : (List<Banner>) -> Unit {

    override fun invoke(banners: List<Banner>) {
        responseHandler(banners)
    }

}
