/*
 * Looks up GP surgeries, searches for them and tracks surgery-related state for screens: single
 * lookups go to the local data store or the API, and fetched results are also saved as the
 * preferred surgery. Text search turns a postcode into coordinates through the address manager
 * before searching, and otherwise searches by name. Two keyed subscription channels, one carrying
 * a selected surgery and one a linkage id, connect screens that pick a value to the screens that
 * wait for it. Feature flags combine with surgery fields to decide GPSOC behaviour and whether the
 * prescription-ordering change dialog is shown.
 */
package com.jalrerel.ui.screens.surgery

import android.location.Location
import com.jalrerel.base.data.BasicManager
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.data.SubscriptionHandler
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.execute
import com.jalrerel.data.api.ApiManager
import com.jalrerel.data.api.execute
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.request.LocationSearchRequest
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.data.feature.FeatureManager
import com.jalrerel.extensions.isPostcode
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.base.TransparentDialog
import com.jalrerel.ui.screens.surgery.component.PrescriptionOrderChangingAlertCardView
import com.jalrerel.ui.screens.surgery.component.PrescriptionOrderChangingAlertCardViewModel
import io.reactivex.functions.Consumer
import org.joda.time.DateTime

class SurgeryManagerImpl(
    private val dataManager: DataManager,
    private val apiManager: ApiManager,
    val featureManager: FeatureManager,
    val addressManager: AddressManager,
    val analyticsManager: AnalyticsManager
) : BasicManager(), SurgeryManager {

    override fun surgery(surgeryId: String, errorHandler: (t: Throwable) -> Unit) {
        // With a no-op response handler the call still saves the fetched surgery as preferred, so
        // this overload only refreshes stored data.
        surgery(surgeryId, {}, errorHandler)
    }

    override fun surgeryById(surgeryId: String?, responseHandler: (surgery: GPSurgery) -> Unit, errorHandler: (t: Throwable) -> Unit) {
        // A null id does nothing, and neither handler is ever called.
        surgeryId?.let { id ->
            // Falls back to fetching from the API when the local lookup fails
            dataManager.getSurgery(id).execute(
                { academy -> responseHandler(academy) },
                { surgery(id, responseHandler, errorHandler) }
            )
        }
    }

    override fun surgery(surgeryId: String, responseHandler: (surgery: GPSurgery) -> Unit, errorHandler: (t: Throwable) -> Unit) {
        surgeryDetails(
            surgeryId,
            { surgery ->
                responseHandler(surgery)
                // Runs after the caller's handler, so the caller sees the surgery before the
                // stored preferred surgery is updated.
                dataManager.insertOrUpdatePreferredSurgery(surgery)
            },
            errorHandler
        )
    }

    /**
     * Reads from the API only and stores nothing; use surgery() when the result should also become
     * the preferred surgery.
     */
    override fun surgeryDetails(surgeryId: String, responseHandler: (surgery: GPSurgery) -> Unit, errorHandler: (t: Throwable) -> Unit) {
        apiManager
            .surgery
            .getSurgery(surgeryId)
            .execute(
                { response ->
                    responseHandler(response.response())
                },
                errorHandler
            )
    }

    override fun search(location: Location, responseHandler: (List<GPSurgery>) -> Unit, errorHandler: (t: Throwable) -> Unit) {
        search(LocationSearchRequest.newRequest(location), responseHandler, errorHandler)
    }

    private fun search(
        locationSearchRequest: LocationSearchRequest,
        responseHandler: (List<GPSurgery>) -> Unit,
        errorHandler: (t: Throwable) -> Unit
    ) {
        apiManager
            .surgery
            .searchSurgeries(locationSearchRequest)
            .execute(
                { response ->
                    responseHandler.invoke(response.response as MutableList<GPSurgery>)
                },
                errorHandler
            )
    }

    override fun search(searchText: String, responseHandler: (List<GPSurgery>) -> Unit, errorHandler: (t: Throwable) -> Unit) {
        // Non-postcode text makes takeIf yield null, so only the name search runs. Postcode text
        // is validated first: on success its latitude and longitude drive a location search, and
        // on failure the same text is searched by name.
        searchText.takeIf { it.isPostcode() }
            ?.let { query ->
                addressManager
                    .validatePostcode(
                        query,
                        { location ->
                            val surgerySearchRequest = LocationSearchRequest(location.latitude, location.longitude)
                            search(surgerySearchRequest, responseHandler, errorHandler)
                        },
                        { searchByName(searchText, responseHandler, errorHandler) }
                    )
            } ?: searchByName(searchText, responseHandler, errorHandler)
    }

    private fun searchByName(searchText: String, responseHandler: (List<GPSurgery>) -> Unit, errorHandler: (t: Throwable) -> Unit) {
        // The single-string request constructor carries free text, unlike the latitude/longitude
        // form used for postcode searches.
        val surgerySearchRequest = LocationSearchRequest(searchText)
        apiManager
            .surgery
            .searchSurgeries(surgerySearchRequest)
            .execute(
                { response -> responseHandler.invoke(response.response as MutableList<GPSurgery>) },
                errorHandler
            )
    }

    /**
     * This flag is kept in preferences, so it is still set after the app restarts until it is
     * reset here.
     */
    override fun resetBlockLinkage() {
        dataManager.preferencesManager.blockLinkageStatus = false
    }

    override fun setBlockLinkage() {
        dataManager.preferencesManager.blockLinkageStatus = true
    }

    override fun shouldBlockLinkage(): Boolean = dataManager.preferencesManager.blockLinkageStatus

    override fun isGpsocEnabled(surgery: GPSurgery?): Boolean {
        // Needs the feature flag, a non-null surgery and the surgery's own flag; a null surgery
        // gives false whatever the flag.
        return featureManager.surgery().gpsoc() && surgery != null && surgery.isGpsocEnabled
    }

    override fun isGpsocIntegrated(surgery: GPSurgery?): Boolean {
        return featureManager.surgery().gpsoc() && surgery != null && surgery.isGpsocIntegration
    }

    override fun subscribeSurgerySelection(onSuccess: Consumer<GPSurgery>, onError: Consumer<Throwable>?) {
        subscribe(subscriptionKey, onSuccess, onError)
    }

    override fun cancelSurgerySubscription() {
        cancelSubscription<GPSurgery>(subscriptionKey)
    }

    override fun onSurgerySelected(surgery: GPSurgery) {
        // If nothing has subscribed under this key, the lookup or safe cast yields null and the
        // selection is silently dropped.
        val handler = subscriptionHandler<GPSurgery>(subscriptionKey) as? SubscriptionHandler<GPSurgery>
        handler?.updateSubscription(surgery)
    }

    override fun subscribeLinkageKey(onSuccess: Consumer<String>, onError: Consumer<Throwable>?) {
        subscribe(linkageSubscriptionKey, onSuccess, onError)
    }

    override fun onLinkageCompleted(gpsocId: String) {
        // Like surgery selection, the id is only delivered when a handler for the linkage key
        // exists.
        val handler = subscriptionHandler<String>(linkageSubscriptionKey) as? SubscriptionHandler<String>
        handler?.updateSubscription(gpsocId)
    }

    override fun cancelLinkageKeySubscription() {
        cancelSubscription<String>(linkageSubscriptionKey)
    }

    /**
     * The given surgery's own flag wins, then the stored preferred surgery's flag, then false;
     * e.g. a null surgery with a preferred surgery marked true gives true only when NHS login is
     * enabled.
     */
    override fun isPrescriptionOrderChanging(surgery: GPSurgery?): Boolean =
        isNHSLoginEnabled() && (
            surgery?.isPrescriptionOrderChanging
                ?: dataManager.userPreferences?.preferredSurgery?.isPrescriptionOrderChanging
                ?: false
            )

    /**
     * Uses the same fallback order as the check above, and is null when neither surgery has an
     * expiry date.
     */
    override fun prescriptionOrderChangeDate(surgery: GPSurgery?): DateTime? =
        surgery?.getGpExpiryDate()
            ?: dataManager.userPreferences?.preferredSurgery?.getGpExpiryDate()

    override fun checkPrescriptionOrderChanging(
        activity: BaseActivity<*>,
        surgery: GPSurgery?,
        onNhsLoginListener: OnActionListener<Boolean>,
        onProceedListener: OnActionListener<Boolean>
    ) {
        // When no change applies, the proceed listener fires at once, so callers always continue
        // through one of the two listeners.
        if (isPrescriptionOrderChanging(surgery)) {
            val dialog = TransparentDialog(activity)
            // With no close button, the dialog can only be left through one of its two actions,
            // and each action dismisses it and reports analytics.
            dialog.hideCloseButton()
            val view = PrescriptionOrderChangingAlertCardView(activity)
            val targetDate = prescriptionOrderChangeDate(surgery)
            // The flag is true only while the target date's midnight is still in the future: a
            // target of today at 15:00 gives false because today's midnight has passed, and a null
            // date gives false.
            analyticsManager.nhsLogin.migrationPopup(targetDate?.withTimeAtStartOfDay()?.isAfterNow() ?: false)
            val viewModel = PrescriptionOrderChangingAlertCardViewModel(
                targetDate,
                {
                    // The dialog is dismissed before the listener runs, so the listener's next
                    // screen does not appear under the dialog.
                    dialog.dismiss()
                    onNhsLoginListener.onAction(true)
                    analyticsManager.nhsLogin.migrationPopupStart(targetDate?.withTimeAtStartOfDay()?.isAfterNow() ?: false)
                },
                {
                    dialog.dismiss()
                    analyticsManager.nhsLogin.nhsLoginHomeMigOptionalLater()
                    onProceedListener.onAction(true)
                }
            )
            view.bindWithSecondarySkip(viewModel)
            dialog.show(view)
        } else {
            onProceedListener.onAction(true)
        }
    }

    override fun isNHSLoginEnabled(): Boolean = featureManager.surgery().nhsLogin()

    override fun isSelectedSurgeryGpsocMandatory(request: RepeatPrescriptionOrderRequest?): Boolean {
        // A null request makes let yield null, and the == true comparison then returns false.
        return request?.let {
            val surgery = request.dependent?.surgery ?: dataManager.userPreferences?.preferredSurgery
            // Mandatory here means the surgery is GPSOC-integrated and the request's dependent is
            // not yet linked, where the dependent's own surgery takes priority over the preferred
            // surgery.
            isGpsocIntegrated(surgery) && !dataManager.isLinked(request.dependent)
        } == true
    }

    /**
     * Unlike the request overload, this check ignores linkage status and depends only on
     * integration.
     */
    override fun isSelectedSurgeryGpsocMandatory(dependent: Dependent?): Boolean {
        val surgery = dependent?.surgery ?: dataManager.userPreferences?.preferredSurgery
        return surgery != null && isGpsocIntegrated(surgery)
    }

    /**
     * These keys must match across subscribe, update and cancel calls; a mismatch would send
     * values to, or cancel, a different channel.
     */
    private val subscriptionKey = "GPSurgery"

    private val linkageSubscriptionKey = "GpLinkage"
}
