/*
 * Deletes from local storage each stored banner that is absent from the fresh banner list.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.api.model.response.Banner
import com.jalrerel.data.execute

class DeleteStaleBannersHandler(
    private val impl: PharmacyManagerImpl,
    private val banners: List<Banner>
) : (List<Banner>) -> Unit {
    override fun invoke(storedBanners: List<Banner>) {
        for (existingBanner in storedBanners) {
            // Matching uses contains, so Banner equality decides what is stale.
            if (!banners.contains(existingBanner)) {
                // Each delete runs on its own, and its Int result is discarded.
                impl.dataManager.banners().delete(existingBanner).execute(IgnoreDeleteCount())
            }
        }
    }
}
