/*
 * Fills the consent screen each time it resumes, and closes it on confirm. onViewResumed reads the
 * pharmacy name from the launching intent's "Pharmacy" extra, formats it into the consent text,
 * and shows today's UTC date and then the user's name. confirm finishes the activity through the
 * navigator.
 */
package com.jalrerel.ui.screens.pharmacy.nomination

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.extensions.html
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.utils.TimeUtils
import javax.inject.Inject

class PharmacyConsentPresenter @Inject constructor(dataManager: DataManager,
                                                  private val pharmacyNavigator: PharmacyNavigator,
                                                  private val userManager: UserManager) : BasePresenter<PharmacyConsentView>(dataManager ) {
  override fun onViewResumed() {
    super.onViewResumed()

    val pharmacyName = view?.intent?.getStringExtra("Pharmacy")
    // The same pharmacy name is passed three times, once for each of three format arguments in the
    // string resource.
    view?.setNominateInstruction(getString(R.string.nominate_consent, pharmacyName, pharmacyName, pharmacyName).html())

    view?.displayTime(TimeUtils.asDayMonthTextYear(TimeUtils.nowUTC()))
    // The elvis branch also runs when view is null, because the let block then yields null instead
    // of Unit.
    dataManager?.getUser()?.let { user ->
      view?.displayName(user.fullName)

    } ?:
    // No cached user yet: show the name once the preferences have been loaded
    userManager.userPreference { preferences ->
      view?.displayName(dataManager?.getUser()?.fullName?:"")

    }
  }

  fun confirm() {
    pharmacyNavigator.finishActivity()
  }
}
