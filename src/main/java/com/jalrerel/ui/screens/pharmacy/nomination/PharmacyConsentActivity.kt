/*
 * Shows the pharmacy nomination consent terms and lets the user confirm them. The injected
 * presenter fills in the instruction text, the date and the user's name through the view methods.
 * The primary Confirm button hands control back to the presenter's confirm.
 */
package com.jalrerel.ui.screens.pharmacy.nomination

import android.text.Spanned
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonActivity
import com.jalrerel.di.ActivityComponent

class PharmacyConsentActivity : BaseButtonActivity<PharmacyConsentPresenter>(),
  PharmacyConsentView {

  /**
   * Views are found on first access, so the layout from getContentLayoutId must be in place before
   * the presenter calls any display method.
   */
  private val textViewConsentInstruction by lazy { findViewById<TextView>(R.id.textViewConsentInstruction) }

  private val textViewName by lazy { findViewById<TextView>(R.id.textViewName) }

  private val textViewSignature by lazy { findViewById<TextView>(R.id.textViewSignature) }

  private val textViewDate by lazy { findViewById<TextView>(R.id.textViewDate) }

  override fun getContentLayoutId(): Int {
    return R.layout.activity_nominate_consent
  }

  override fun primaryButtonText(): Int {
    return R.string.confirm
  }

  override fun onPrimaryButtonClicked() {
    presenter!!.confirm()
  }

  override fun inject(activityComponent: ActivityComponent) {
    presenter = activityComponent.getPharmacyConsentPresenter()
  }

  override fun setNominateInstruction(spanned: Spanned) {
    textViewConsentInstruction!!.text = spanned
  }

  override fun displayName(fullName: String) {
    textViewName!!.text = fullName
    // The same full name fills both the printed name and the signature line.
    textViewSignature!!.text = fullName
  }

  override fun displayTime(date: String) {
    // The title is set here because the presenter calls displayTime on every resume.
    setCentralisedTitle("Nomination Terms")
    textViewDate!!.text = date
  }
}
