/*
 * Contract the consent presenter uses to push the instruction text, user name and date into the
 * screen.
 */
package com.jalrerel.ui.screens.pharmacy.nomination

import android.text.Spanned
import com.jalrerel.base.presenter.BaseActivityView

interface PharmacyConsentView : BaseActivityView {
  fun setNominateInstruction(spanned: Spanned)
  fun displayName(fullName: String)
  fun displayTime(date: String)
}
