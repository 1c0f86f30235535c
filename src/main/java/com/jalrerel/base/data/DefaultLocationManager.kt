/*
 * Supplies device locations from ReactiveLocationProvider as RxJava streams, checks location
 * settings, and relays chosen places to keyed subscribers. The callback variant of
 * getUpdatedLocation stores the consumer, asks for a single high-accuracy fix and arms a 2500 ms
 * main-thread timer. A fix, a provider error or the timer then sends a location to the consumer
 * and cancels the timer. The fallback is the location last stored on this instance, else a
 * companion-level default that all instances share. checkSettings reports through a Boolean
 * consumer whether settings are met, launching the system resolution dialog when one is offered.
 */
package com.jalrerel.base.data

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.location.Location
import android.os.Handler
import android.os.Looper
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.utils.FormatUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import pl.charmas.android.reactivelocation2.ReactiveLocationProvider

class DefaultLocationManager(var context: Context) : BasicManager(),
    LocationManager {

    private var locationProvider =
        ReactiveLocationProvider(context)

    /**
     * Kept so onLocationChanged can forward each delivered location; every call of the callback
     * variant of getUpdatedLocation replaces it.
     */
    var locationConsumer: Consumer<Location>? = null
    /**
     * Last location sent to the consumer; the timeout path reuses it before falling back to the
     * shared default.
     */
    var location: Location? = null
    private val locationTimeOutHandler = Handler(Looper.getMainLooper())
    /**
     * The same Runnable instance is posted and removed, so removeCallbacks cancels exactly this
     * pending timeout.
     */
    private val locationTimeOut = Runnable { this.onLocationTimeout() }

    init {
        // Each construction writes these coordinates into whichever Location the companion holds,
        // including one set through updateDefaultLocation.
        defaultLocation.latitude = 51.5074
        defaultLocation.longitude = 0.1278
    }

    override fun getLastKnownLocation(): Observable<Location> {
        return locationProvider.lastKnownLocation
    }

    override fun getUpdatedLocation(): Observable<Location> {
        return locationProvider.getUpdatedLocation(request())
    }

    override fun getUpdatedLocation(locationConsumer: Consumer<Location>): Disposable {
        this.locationConsumer = locationConsumer
        // Disposing cancels the pending timeout, so no fallback location is delivered after the
        // caller unsubscribes.
        val disposable = locationProvider
            .getUpdatedLocation(request())
            .compose(BasePresenter.schedulers())
            .doOnDispose { locationTimeOutHandler.removeCallbacks(locationTimeOut) }
            .subscribe({ locationChanged -> this.onLocationChanged(locationChanged) }, { this.onLocationError(it) })
        // Falls back to the last or default location if no update arrives in time
        locationTimeOutHandler.postDelayed(locationTimeOut, 2500)
        return disposable
    }

    /**
     * Runs when 2500 ms pass without a fix, or on a provider error, and delivers the stored
     * location, else the shared default.
     */
    private fun onLocationTimeout() {
        if (location == null)
            location = defaultLocation()
        // Exceptions thrown here, including from the consumer, are printed and not rethrown, so
        // the timer and error paths do not propagate them.
        try {
            onLocationChanged(location)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun onLocationError(throwable: Throwable) {
        onLocationTimeout()
    }

    /**
     * Shared end point for fixes, errors and timeouts; removing the pending timeout stops a later
     * fallback from replacing a fix that already arrived.
     */
    private fun onLocationChanged(location: Location?) {
        this.location = location
        locationTimeOutHandler.removeCallbacks(locationTimeOut)
        if (locationConsumer != null)
            locationConsumer?.accept(location)
    }

    /**
     * Asks for one high-accuracy fix with a 2000 ms max wait, which is shorter than the 2500 ms
     * fallback timer.
     */
    private fun request(): LocationRequest {
        return LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setNumUpdates(1)
            .setMaxWaitTime(2000)
    }

    override fun locationSettings(): Observable<LocationSettingsResult> {
        val request = LocationSettingsRequest.Builder()
            .addLocationRequest(request())
        request.setAlwaysShow(false)
        return locationProvider.checkLocationSettings(request.build())
    }

    /**
     * Checks if user's location pre-requisites are satisfied
     */
    override fun checkSettings(
        baseActivity: BaseActivity<*>,
        resultPublishSubject: Consumer<Boolean>
    ): Disposable {
        return locationSettings().subscribe({ locationSettingsResult ->
            val status = locationSettingsResult.status
            // Status codes other than these three produce no callback.
            when (status.statusCode) {
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                    try {
                        // The subject is registered and subscribed before the dialog starts, so a
                        // listener is in place when the activity result comes back.
                        val activityResultPublish = PublishSubject.create<BaseActivity.ActivityResult>()
                        baseActivity.registerForActivityResult(activityResultPublish)
                        // Only RESULT_OK reports true; a cancelled dialog or any other result code
                        // reports false.
                        activityResultPublish.subscribe { result ->
                            when (result.resultCode) {
                                Activity.RESULT_OK -> resultPublishSubject.accept(true)
                                else -> resultPublishSubject.accept(false)
                            }
                        }
                        status.startResolutionForResult(
                            baseActivity as Activity,
                            REQUEST_CHECK_SETTINGS
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        // A dialog that cannot be launched is reported as unmet settings.
                        resultPublishSubject.accept(false)
                    }
                }
                LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                    resultPublishSubject.accept(false)
                }
                LocationSettingsStatusCodes.SUCCESS -> {
                    resultPublishSubject.accept(true)
                }
            }
        }, { resultPublishSubject.accept(false) })
    }

    override fun subscribeLocation(
        onSuccess: (PlaceLocation) -> Unit,
        onError: ((Throwable) -> Unit)?
    ) {
        // Subscribe, cancel and select all use the same key, so a place passed to
        // onLocationSelected reaches callbacks registered here.
        subscribe(getSubscriptionKey(), onSuccess, onError)
    }

    override fun cancelLocationSubscription(){
        cancelSubscription<PlaceLocation>(getSubscriptionKey())
    }

    override fun onLocationSelected(location: PlaceLocation) {
        // Does nothing when no handler is registered under the key.
        subscriptionHandler<PlaceLocation>(getSubscriptionKey())?.updateSubscription(location)
    }

    private fun getSubscriptionKey(): String {
        return "Location"
    }

    companion object {

        /**
         * Shared by every instance; the constructor mutates it and updateDefaultLocation replaces
         * it.
         */
        var defaultLocation = Location("")
        private const val REQUEST_CHECK_SETTINGS = 13

        /**
         * Returns distance in miles between the given coordinates and the current device location in miles
         */
        @JvmStatic
        fun distance(latitude: Double?, longitude: Double?, currentLocation:Location?): Float {
            // Returns -1 when any input is missing, a value a real distance never takes.
            if (currentLocation == null || latitude == null || longitude == null)
                return -1f

            val location = Location("")
            location.latitude = latitude
            location.longitude = longitude

            // distanceTo gives metres, which are divided into kilometres before conversion, so
            // 5000 m becomes 5.0 here.
            return FormatUtils.convertToMiles(currentLocation.distanceTo(location) / 1000)
        }

        fun defaultLocation(): Location {
            return defaultLocation
        }

        fun updateDefaultLocation(location: Location) {
            // Replaces the shared object, so the timeout fallback of every instance uses the new
            // location.
            defaultLocation = location
        }

    }
}
