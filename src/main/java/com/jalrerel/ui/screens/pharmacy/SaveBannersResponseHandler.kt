/*
 * Hands fetched banners to the caller, then saves them locally. After the save, the stored banners
 * are reloaded and any not in this batch are deleted.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.api.model.response.Banner
import com.jalrerel.data.execute

class SaveBannersResponseHandler(
    private val responseHandler: (List<Banner>) -> Unit,
    private val impl: PharmacyManagerImpl
) : (com.jalrerel.data.api.DefaultResponse<Banner>) -> Unit {
    override fun invoke(defaultResponse: com.jalrerel.data.api.DefaultResponse<Banner>) {
        val banners = defaultResponse.response
        // The caller receives the banners before the save starts.
        responseHandler.invoke(banners)

        impl.dataManager.banners().save(banners).execute(LoadSavedBannersHandler(impl, banners))
    }
}
