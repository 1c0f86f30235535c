package com.jalrerel.ui.screens

import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.feature.FeatureFlags
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.utils.Utils
import javax.inject.Inject

class AppUpdateAvailablePresenter @Inject constructor(
    val userManager: UserManager
) : BasePresenter<AppUpdateAvailableView>() {

    /**
     * Read once at construction; later flag changes do not update it.
     */
    val canGoBack = !userManager.isNewVersionAvailable

    override fun onViewAttached() {
        super.onViewAttached()

        // The observer stays active until a value shows no new version, then removes itself.
        userManager.featureManager.app()
            .observeValue(FeatureFlags.APP_BUILD_NUMBER) {
                // Once no new version is required any more, stop observing
                // and finish this activity
                if (!userManager.isNewVersionAvailable) {
                    userManager.featureManager
                        .app()
                        .stopObservingValue(FeatureFlags.APP_BUILD_NUMBER)
                    view?.baseActivity?.finish()
                }
            }
    }


    fun redirectToStore() {
        if (Utils.isWeldricks()) {
            view?.baseActivity?.openUrl("https://pharmacy-app.example/announcement-69")
        } else {
            // Strip the UAT suffix so the store page of the release app is opened
            val packageName = "com.example.pharmacyapp".replace(".uat", "").replace("uat", "")
            val url = "https://play.google.com/store/apps/details?id=$packageName&;hl=en"
            view?.baseActivity?.openUrl(url)
        }
    }

    fun onSkipUpdate() {

    }
}
