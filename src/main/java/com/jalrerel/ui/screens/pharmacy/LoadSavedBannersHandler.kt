package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.api.model.response.Banner
import com.jalrerel.data.execute

class LoadSavedBannersHandler(
    private val impl: PharmacyManagerImpl,
    private val banners: List<Banner>
) : (List<Long>) -> Unit {
    /**
     * Chained after the banner save: ignores the returned ids and loads every stored banner. It
     * hands them to the stale-banner cleanup.
     */
    override fun invoke(ids: List<Long>) {
        impl.dataManager.banners().getAll().execute(DeleteStaleBannersHandler(impl, banners))
    }
}
