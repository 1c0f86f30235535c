/*
 * Declares location access as RxJava streams of fixes, a callback variant that returns a
 * Disposable, a settings check that reports a Boolean, and a keyed channel for PlaceLocation
 * selections.
 */
package com.jalrerel.base.data

import android.location.Location
import com.google.android.gms.location.LocationSettingsResult
import com.jalrerel.base.ui.BaseActivity
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

interface LocationManager{

    fun getLastKnownLocation(): Observable<Location>

    fun getUpdatedLocation(): Observable<Location>

    fun getUpdatedLocation(locationConsumer: Consumer<Location>): Disposable

    fun locationSettings(): Observable<LocationSettingsResult>

    /**
     * Checks if user's location pre-requisites are satisfied
     */
    fun checkSettings(
        baseActivity: BaseActivity<*>,
        resultPublishSubject: Consumer<Boolean>
    ): Disposable

    /**
     * onError may be null; the default implementation feeds these callbacks from
     * onLocationSelected.
     */
    fun subscribeLocation(
        onSuccess: (PlaceLocation) -> Unit,
        onError: ((Throwable) -> Unit)?
    )

    fun cancelLocationSubscription()

    fun onLocationSelected(location: PlaceLocation)
}
