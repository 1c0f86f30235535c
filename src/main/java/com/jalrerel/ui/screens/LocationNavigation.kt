/*
 * Gets the user's location as a PlaceLocation, either from the device after a permission and
 * settings check, or by opening a map or share-location screen and waiting on a LocationManager
 * subscription for the result. shareLocation shows a dialog that cannot be cancelled, and its
 * buttons lead into checkLocationPermission or location. Every success path from that dialog
 * dismisses it before calling the caller's handler. The dialog field is the shared state, replaced
 * on each shareLocation call. When location settings are not satisfied, a default location is used
 * instead of a device fix.
 */
package com.jalrerel.ui.screens

import android.location.Location
import android.view.View

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.data.DefaultLocationManager
import com.jalrerel.base.data.LocationManager
import com.jalrerel.base.data.PlaceLocation
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.AppError
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.extensions.decodeToPostcode
import com.jalrerel.extensions.openAppSystemSettings
import com.jalrerel.ui.screens.auth.BaseNavigatorImpl
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.base.ConfirmationDialogWithImage
import com.jalrerel.ui.screens.pharmacy.search.MapPostcodeLocationActivity
import com.jalrerel.ui.screens.pharmacy.search.ShareLocationActivity

import io.reactivex.internal.util.NotificationLite

class LocationNavigation(override val activity: BaseActivity<*>,
                         val userManager: UserManager,
                         val dataManager: DataManager,
                         val locationManager: LocationManager,
                         val analyticsManager: AnalyticsManager)
    : BaseNavigatorImpl(activity), LocationNavigator {

    /**
     * Starts the map screen and then subscribes. Any earlier subscription is cancelled first so
     * only this handler gets the next result, and after the first success it cancels itself so the
     * handler runs once. Errors reach the activity as an AppError.
     */
    override fun mapLocationToPostcode(responseHandler: (postcode: String) -> Unit) {
        activity.startActivity(MapPostcodeLocationActivity::class.java)
        locationManager.cancelLocationSubscription()
        locationManager.subscribeLocation(onSuccess = {
            responseHandler(it.postcode)
            locationManager.cancelLocationSubscription()
        }, onError = { activity.onError(AppError("No postcode found, please try again!")) })
    }

    /**
     * Same pattern as mapLocationToPostcode, but it logs a skip event first, passes the whole
     * PlaceLocation and ignores errors.
     */
    override fun location(responseHandler: (PlaceLocation) -> Unit) {
        analyticsManager.location.skipShareLocation()
        activity.startActivity(ShareLocationActivity::class.java)
        locationManager.cancelLocationSubscription()
        locationManager.subscribeLocation(onSuccess = {
            responseHandler(it)
            locationManager.cancelLocationSubscription()
        }, onError = { })
    }

    private fun requestLocation(responseHandler: (PlaceLocation) -> Unit) {
        // The settings check reports a Boolean, and onLocationSettings uses it to choose between a
        // fresh device fix and the default location.
        NotificationLite.disposable(locationManager.checkSettings(activity) { onLocationSettings(it, responseHandler) })
    }

    private fun toPlaceLocation(location: Location, responseHandler: (PlaceLocation) -> Unit) {
        // The postcode lookup answers through a callback, and a null postcode becomes an empty
        // string so PlaceLocation always receives a non-null value.
        location.decodeToPostcode(activity) { responseHandler(PlaceLocation(location, it ?: "")) }
    }

    private fun onLocationSettings(result: Boolean, responseHandler: (PlaceLocation) -> Unit) {
        // When this is false the default location is used, so the handler is still called with
        // settings off.
        if (result)
            NotificationLite.disposable(locationManager.getUpdatedLocation { toPlaceLocation(it, responseHandler) })
        else toPlaceLocation(DefaultLocationManager.defaultLocation, responseHandler)
    }

    /**
     * Holds the currently shown share-location dialog, which dismiss() closes from the button
     * callbacks.
     */
    var dialog: ConfirmationDialogWithImage? = null

    fun dismiss() {
        dialog?.dismiss()
    }

    override fun shareLocation(responseHandler: (PlaceLocation) -> Unit, message: String?) {
        // An earlier dialog is closed before being replaced, so two never stack.
        dialog?.dismiss()
        dialog = ConfirmationDialogWithImage(activity)
        analyticsManager.location.shareYourLocationLoaded()
        val text = message ?: activity.getString(R.string.allow_share_location_description)
        dialog?.showAlert(
                activity.getString(R.string.get_started), text, R.drawable.ic_share_location,
                activity.getString(R.string.share_location),
                View.OnClickListener {
                    analyticsManager.location.allowShareLocation()
                    // On success the location is saved as the last given one, and a signed-in
                    // user's postcode is updated through userManager. If that update fails, or
                    // permission is refused, the user instead picks a location manually through
                    // location().
                    checkLocationPermission(responseHandler = { placeLocation ->
                        analyticsManager.location.shareLocation()
                        dataManager.preferencesManager.saveLastGivenLocation(placeLocation.location)
                        if (userManager.user != null) {
                            userManager.updateUserPostcode(placeLocation.postcode, responseHandler = {
                                dismiss()
                                responseHandler(placeLocation)
                            }, errorHandler = {
                                location {
                                    dismiss()
                                    responseHandler(it)
                                }
                            })
                        } else {
                            dismiss()
                            responseHandler(placeLocation)
                        }
                    }, errorHandler = {
                        location {
                            dismiss()
                            responseHandler(it)
                        }
                    })
                },
                colorRes = R.color.black,
                buttonBottomText = activity.getString(R.string.enter_location_from_map),
                buttonBottomListener = View.OnClickListener {
                    // The bottom button skips the device location and goes straight to manual
                    // selection.
                    location {
                        dismiss()
                        responseHandler(it)
                    }
                }, cancellable = false
        )
    }

    override fun checkLocationPermission(responseHandler: (PlaceLocation) -> Unit,
                                         errorHandler: (Throwable) -> Unit) {
        // If permission is already granted, this goes straight to the settings check. Otherwise
        // the system prompt is shown, and a refusal reaches errorHandler as a bare AppError.
        if (activity.isLocationPermissionGranted) {
            requestLocation(responseHandler)
        } else {
            requestLocationPermissions {
                if (it) {
                    requestLocation(responseHandler)
                } else {
                    errorHandler(AppError())
                }
            }
        }
    }

    override fun checkLocationPermission(turnOnLocationMessage: CharSequence,
                                         responseHandler: (PlaceLocation) -> Unit) {
        // On refusal this shows a prompt to open settings instead of reporting to the caller, and
        // responseHandler is never called.
        checkLocationPermission(responseHandler, { turnOnLocation(turnOnLocationMessage) })
    }

    private fun turnOnLocation(turnOnLocationMessage: CharSequence) {
        // Only the positive button acts, opening the app's system settings, and cancel has no
        // listener.
        activity.showConfirmationAlert(activity.getString(R.string.turn_on_location),
                turnOnLocationMessage,
                activity.getString(R.string.settings),
                activity.getString(R.string.cancel),
                { _, _ -> activity.openAppSystemSettings() }, null)
    }

    private fun requestLocationPermissions(responseHandler: (Boolean) -> Unit) {
        // Keeps only the granted flag from the activity's callback.
        activity.requestLocationPermissions { _, isGranted ->
            responseHandler(isGranted)
        }
    }

}
