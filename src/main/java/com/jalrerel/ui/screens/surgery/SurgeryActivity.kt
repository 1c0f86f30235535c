/*
 * Shows one chosen GP surgery on a map and a card, then switches the screen between NHS login
 * linkage, pharmacy-direct ordering, integration and GPSOC linkage states as the presenter calls
 * the SurgeryView methods. Button taps go back to the presenter through a nullable reference, so
 * they do nothing until inject has set it. Activity results are passed on to the presenter's
 * socialLoginManager. Subclasses change the title, the presenter and the card binding through
 * setViewTitle, inject and bindSurgery.
 */
package com.jalrerel.ui.screens.surgery

import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import com.google.android.gms.maps.model.Marker
import com.jalrerel.R
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.addLinks
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.setVisibleGone
import com.jalrerel.extensions.visible
import com.jalrerel.ui.screens.medicines.details.TitleActionItem
import com.jalrerel.ui.screens.orders.component.EditItemView
import com.jalrerel.ui.screens.orders.details.component.PodView
import com.jalrerel.ui.screens.orders.details.component.PodViewModel
import com.jalrerel.ui.screens.search.MapMarker
import com.jalrerel.ui.screens.surgery.component.PrescriptionOrderChangingAlertCardView
import com.jalrerel.ui.screens.surgery.component.PrescriptionOrderChangingAlertCardViewModel
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.ui.widgets.CustomImageButton
import com.jalrerel.utils.Utils
import com.jalrerel.utils.ViewUtils

open class SurgeryActivity : BaseMapActivity<SurgeryPresenter>(), SurgeryView {

    /**
     * Each getter calls findViewById on every access and caches nothing, so these return views
     * only once the content view holding these ids is set.
     */
    private val buttonNhsLogin: CustomImageButton get() = findViewById(R.id.buttonNhsLogin)
    private val buttonProceed: ButtonPrimary get() = findViewById(R.id.buttonProceed)
    private val viewPodCard: PodView get() = findViewById(R.id.viewPodCard)
    val surgeryCardView: SurgeryCardView get() = findViewById(R.id.surgeryCardView)
    private val viewPrescriptionOrderChanging: PrescriptionOrderChangingAlertCardView get() = findViewById(R.id.viewPrescriptionOrderChanging)
    private val textViewOdsCode: TextView get() = findViewById(R.id.textViewOdsCode)
    private val editLinkageDetails: EditItemView get() = findViewById(R.id.editLinkageDetails)
    private val layoutIntegration: ConstraintLayout get() = findViewById(R.id.layoutIntegration)
    private val textGpsocHelpTitle: TextView get() = findViewById(R.id.textGpsocHelpTitle)
    private val textGpsocHelpDetails: TextView get() = findViewById(R.id.textGpsocHelpDetails)
    private val textViewIntegrationMessage: TextView get() = findViewById(R.id.textViewIntegrationMessage)
    private val textWhiteLabelLinkageInfo: TextView get() = findViewById(R.id.textWhiteLabelLinkageInfo)
    private val layoutNHSLoginDetails: LinearLayout get() = findViewById(R.id.layoutNHSLoginDetails)
    private val scrollViewSurgeryDetails: NestedScrollView get() = findViewById(R.id.scrollViewSurgeryDetails)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setViewTitle is open, so a subclass can replace the title before the click listeners are
        // wired.
        showAsBackArrow()
        setViewTitle()

        buttonNhsLogin.setOnClickListener { presenter?.linkage() }
        buttonProceed.setOnClickListener { presenter?.proceed() }
    }

    open fun setViewTitle() {
        setCentralisedTitle(getString(R.string.selected_gp))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_surgery_details
    }

    override fun getMapViewId(): Int {
        return R.id.surgeryMapView
    }

    /**
     * Any tapped marker resolves to the presenter's one surgery, because this screen adds a single
     * marker only after clearing the others.
     */
    override fun findMapMarker(marker: Marker): MapMarker? {
        return presenter?.surgery
    }

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.surgeryPresenter
    }

    /**
     * Old markers are cleared before the new one is added, so calling this again does not stack
     * pins. The pod card is hidden here and appears only if displayPodInformation runs afterwards.
     */
    override fun displaySurgery(preferredSurgery: GPSurgery) {
        bindSurgery(preferredSurgery)
        clearMarkers()
        addMarker(preferredSurgery)
        moveMapToMarker(preferredSurgery.marker)
        viewPodCard.gone()
    }

    open fun bindSurgery(preferredSurgery: GPSurgery) {
        surgeryCardView.bind(preferredSurgery)
    }

    override fun displayPrescriptionChangingAlert() {
        viewPrescriptionOrderChanging.visible()
        // The expiry date passed in is null when either the presenter or its surgery is null.
        viewPrescriptionOrderChanging.bind(PrescriptionOrderChangingAlertCardViewModel(
                presenter?.surgery?.getGpExpiryDate()))
        showNHSLoginInformation(true)
    }

    override fun displayPodInformation(telephone: String) {
        viewPodCard.visible()
        // The last argument to PodViewModel is left null; the telephone string is shown unchanged.
        viewPodCard.bind(PodViewModel(
                getString(R.string.offers_prescription_order_direct),
                getString(R.string.message_pod_card_introduction),
                telephone,
                null
        ))
    }

    /**
     * Integration details replace the linkage flow: the NHS login block, the order-changing alert,
     * the proceed button and all GPSOC linkage texts are hidden.
     */
    override fun displayIntegrationDetails(titleActionItem: TitleActionItem, odsCode: String) {
        layoutIntegration.visible()
        textViewOdsCode.text = odsCode

        editLinkageDetails.bind(titleActionItem)
        showNHSLoginInformation(false)
        setVisibleGone(false,
                viewPrescriptionOrderChanging,
                buttonProceed,
                textGpsocHelpTitle,
                textViewIntegrationMessage,
                textWhiteLabelLinkageInfo)
    }

    override fun showNHSLoginInformation(visibility: Boolean) {
        setVisibleGone(visibility,
                layoutNHSLoginDetails,
                buttonNhsLogin)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super runs first, then the same request and result codes go to the social login manager.
        super.onActivityResult(requestCode, resultCode, data)
        presenter?.socialLoginManager?.onActivityResult(requestCode, resultCode, data)
    }

    // Toggles the help text and scrolls it into view
    private fun displayHelpDetails() {
        // The new visibility is the opposite of the current one. For example, details that are
        // GONE give "!= VISIBLE" true and are shown, and a second tap hides them.
        // requestChildFocus then scrolls the details into view.
        ViewUtils.setVisibleGone(textGpsocHelpDetails, textGpsocHelpDetails.visibility != View.VISIBLE)
        scrollViewSurgeryDetails.requestChildFocus(textGpsocHelpDetails, textGpsocHelpDetails)
    }

    override fun displayCompleteLinkage() {
        // The NHS login button is swapped for the proceed button with a new label. Its click
        // listener from onCreate still calls presenter.proceed.
        buttonProceed.text = getString(R.string.complete_linkage)
        buttonProceed.visible()
        buttonNhsLogin.gone()
    }

    override fun displayGpsocLinkageInformation(detailsText: String, helpText: String) {
        ViewUtils.setVisibleGone(true, buttonProceed, textGpsocHelpTitle, textViewIntegrationMessage)
        // The white-label linkage info shows only when Utils.isHealthera() is false.
        ViewUtils.setVisibleGone(!Utils.isHealthera(), textWhiteLabelLinkageInfo)

        textViewIntegrationMessage.text = detailsText
        textGpsocHelpTitle.text = helpText
        // A tap on the help title toggles the help details through displayHelpDetails.
        textGpsocHelpTitle.setOnClickListener { displayHelpDetails() }

        // Each pair holds a link label and its click action. Here the "see our website" label
        // opens the linkage help URL when addLinks applies it inside the help text.
        val actions = arrayListOf<Pair<String, View.OnClickListener>>()
        actions.add(Pair(getString(R.string.see_our_website), View.OnClickListener { openUrl(getString(R.string.url_linkage_help)) }))
        val helpDetailsText = getString(R.string.gp_integration_help_text)
        textGpsocHelpDetails.addLinks(helpDetailsText, actions)
    }
}
