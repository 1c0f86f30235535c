/*
 * Shows a single postal partner pharmacy, reusing the match-pharmacies activity with its own
 * layout and presenter. initialiseViews wires a search link that just finishes the screen and a
 * select button that calls the presenter's proceed. The presenter decides what is shown: setViews
 * reveals the partner card with a name and details, noResults shows a message in its place and
 * turns proceeding off, and hideViews hides the whole section.
 */
package com.jalrerel.ui.screens.pharmacy.postal

import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalrerel.R
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.visible
import com.jalrerel.ui.screens.pharmacy.search.match.MatchPharmaciesActivity
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.ui.widgets.TextWithLines

class OnlinePharmacyActivity : MatchPharmaciesActivity() {

  private val textViewSearch by lazy { findViewById<TextView>(R.id.textViewSearch) }
  private val layoutPostalPartner by lazy { findViewById<ConstraintLayout>(R.id.layoutPostalPartner) }
  private val buttonSelect by lazy { findViewById<ButtonPrimary>(R.id.buttonSelect) }
  private val textPharmacyName by lazy { findViewById<TextView>(R.id.textPharmacyName) }
  private val textDetails by lazy { findViewById<TextView>(R.id.textDetails) }
  private val textViewNoPharmacy by lazy { findViewById<TextView>(R.id.textViewNoPharmacy) }
  private val partnerPharmacyCard by lazy { findViewById<CardView>(R.id.partnerPharmacyCard) }
  private val textDivider by lazy { findViewById<TextWithLines>(R.id.textDivider) }

  override fun getLayoutId(): Int {
    return R.layout.activity_online_pharmacy
  }

  override fun inject(activityComponent: ActivityComponent) {
    presenter = activityComponent.getPostalPartnerActivityPresenter()
  }

  override fun initialiseViews() {
    showAsBackArrow()
    setCentralisedTitle("")
    removeActionBarShadow()

    // Finishing is the only action here; no other screen is started.
    textViewSearch.setOnClickListener {
      finish()
    }

    buttonSelect.setOnClickListener {
      presenter?.proceed()
    }
  }

  override fun setViews(pharmacyName: String, details: String) {
    // Shown explicitly because hideViews may have hidden the whole section.
    layoutPostalPartner.visible()
    textPharmacyName.text = pharmacyName
    textDetails.text = details
  }

  /**
   * The postcode argument is used directly as the no-pharmacy message text. The card and divider
   * are hidden, so only that message remains in the section.
   */
  override fun noResults(postcode: String?) {
    layoutPostalPartner.visible()
    textViewNoPharmacy.visible()
    textViewNoPharmacy.text = postcode
    partnerPharmacyCard.gone()
    textDivider.gone()
    // Proceeding is turned off because there is no pharmacy to select.
    enableProceed(false)
  }

  override fun enableProceed(enable: Boolean) {
    buttonSelect.tint(enable)
  }

  override fun hideViews() {
    layoutPostalPartner.gone()
  }
}
