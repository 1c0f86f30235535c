/*
 * Supplies the about screen's content and handles its row taps. On each resume it loads the user's
 * preferences and builds the four default link rows, which also sets the version label. It appends
 * a nomination-form row when a preferred pharmacy is set and nominated; if loading fails, only the
 * defaults are shown. Taps on the first four rows open a URL. The fifth row reuses or downloads a
 * nomination PDF and opens it, with progress shown until the file opens or an error arrives.
 */
package com.jalrerel.ui.screens.about

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.AppError
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.extensions.getAppDirectory
import com.jalrerel.extensions.getVersionCode
import com.jalrerel.extensions.getVersionName
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.utils.Utils
import java.io.File
import javax.inject.Inject

class AboutPresenter @Inject constructor(dataManager: DataManager,
                                         private val pharmacyManager: PharmacyManager,
                                         private val analyticsManager: AnalyticsManager,
                                         private val userManager: UserManager)
    : BasePresenter<AboutView>(dataManager) {

    //region: VARIABLES
    var userPreferences: UserPreferences? = null
    //endregion

    //region: PRESENTER METHODS
    override fun onViewResumed() {
        super.onViewResumed()
        userManager.userPreference({ userPreferences ->
            this.userPreferences = userPreferences
            var options = defaultActions()
            if (userPreferences.preferredPharmacy != null && userPreferences.nominated) {
                options.add(Action.input(getString(R.string.pharmacy_nomination_form)))
            }
            view?.displayActions(options)
        }, {
            displayDefaultOptions()
        })
    }
    private fun defaultActions(): MutableList<Action> {
        var actions = ArrayList<Action>()
        val version: String? = this.view?.getViewContext()?.getVersionName()
        // Staging builds append the version code and a tag: version name 2.1 with code 40 on a dev
        // build gives "2.1 (40) Dev", other staging builds end in Uat, and other builds show the
        // name alone.
        val versionName = version + if (Utils.isStaging()) {
            if (Utils.isDev()) {
                " (${this.view?.getViewContext()?.getVersionCode()}) Dev"
            } else {
                " (${this.view?.getViewContext()?.getVersionCode()}) Uat"
            }
        } else {
            ""
        }
        this.view?.setVersion(getString(R.string.current_version, versionName))
        actions.add(Action.input(getString(R.string.how_healthera_works)))
        actions.add(Action.input(getString(R.string.q_and_a)))
        actions.add(Action.input(getString(R.string.terms_and_conditions)))
        actions.add(Action.input(getString(R.string.privacy_policy)))

        return actions
    }
    private fun displayDefaultOptions() {
        var options = defaultActions()
        view?.displayActions(options)
    }
    fun onItemClicked(action: Action, index: Int) {
        // The tapped row's value, when present, goes to profile analytics before any navigation.
        action.value?.let { analyticsManager.profile.profileAboutLegal(it) }
        // Positions follow the order rows are added in defaultActions plus the optional fifth row,
        // so reordering either side breaks this mapping; index 2 opens the terms URL, and index 4
        // starts the form and yields an empty string so nothing is opened below.
        val url = when (index) {
            0 -> getString(R.string.url_how_app_works)
            1 -> getString(R.string.url_help)
            2 -> getString(R.string.url_terms_and_conditions)
            3 -> getString(R.string.url_privacy_policy)
            4 -> {
                pharmacyNominationForm()
                ""
            }
            else -> ""
        }
        if (url.isNotEmpty()) {
            view?.baseFragment?.baseActivity?.openUrl(url)
        }
    }
    private fun pharmacyNominationForm() {
        userManager.currentUser({ user ->
            val pharmacy = userPreferences?.preferredPharmacy
            val directoryPath = this.view?.getViewContext()?.getAppDirectory()
            if (directoryPath != null) {
                val freeSpace = directoryPath.freeSpace
                if (freeSpace > (1024 * 2)) {//if free space is larger than 2 KB
                    val pharmacyName: String = pharmacy?.pharmacyName ?: ""
                    // Spaces become underscores, so a pharmacy named "Main Street" gives
                    // Nomination_Main_Street_ followed by the user's name and .pdf inside the app
                    // directory; an existing file is opened without downloading again.
                    val fileName = "$directoryPath/Nomination_${pharmacyName.replace(" ", "_")}_${user.fullName.replace(" ", "_")}.pdf"
                    val file = File(fileName)
                    if (file.exists()) {
                        onFileSaved(file)
                    } else {
                        // With auto-dismiss off, the progress stays up through the download and is
                        // closed by forceDismissProgress in onFileSaved or onError.
                        setAutoDismissProgress(false)
                        showProgress()
                        val preferredPharmacyId = userPreferences?.preferredPharmacyId
                        if (preferredPharmacyId != null) {
                            pharmacyManager.patientNominationForm(preferredPharmacyId, user.userId,
                                file,
                                { file -> onFileSaved(file)},
                                { error -> onThrowableError(error)})
                        }
                    }
                } else {
                    onError(AppError(getString(R.string.error_your_device_does_not_have_enough_space)))
                }
            } else {
                onError(AppError(getString(R.string.error_failed_to_create_directory_please_check_app_permissions)))
            }
        }, { error ->
            onError(error)
        })
    }
    /**
     * Runs for both a reused file and a finished download: it closes the progress, then hands the
     * file to the activity to open.
     */
    fun onFileSaved(file: File) {
        forceDismissProgress()
        view?.baseFragment?.baseActivity?.openFile(file)
    }
    override fun onError(throwable: Throwable) {
        // Base error handling runs first, then any progress left from the form download is closed.
        super.onError(throwable)
        forceDismissProgress()
    }
    fun checkForUpdates() {
        //TODO Handle this
    }
    //endregion

}
