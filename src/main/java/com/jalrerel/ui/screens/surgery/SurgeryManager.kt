/*
 * Defines the surgery operations that presenters and navigators share: fetching and searching
 * surgeries, GPSOC and NHS login checks, prescription order change dates, and a linkage blocking
 * flag. One-shot lookups report through a response lambda and an error lambda. Selection and
 * linkage events instead flow through RxJava Consumer subscriptions, where onSurgerySelected and
 * onLinkageCompleted are the publishing side and the matching cancel method ends a subscription.
 * The blocking flag is set, cleared and queried separately, and SurgeryNavigatorImpl clears it
 * before opening the details or list screens.
 */
package com.jalrerel.ui.screens.surgery

import android.location.Location

import com.jalrerel.base.data.BaseManager
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.ui.screens.base.OnActionListener

import io.reactivex.functions.Consumer

import org.joda.time.DateTime

interface SurgeryManager: BaseManager{
    /**
     * The null default lets callers leave out the surgery, and what null means is up to the
     * implementation.
     */
    fun isPrescriptionOrderChanging(surgery: GPSurgery? = null): Boolean

    fun surgery(surgeryId: String, responseHandler: (surgery: GPSurgery) -> Unit, errorHandler: (error: Throwable) -> Unit)
    /**
     * This overload takes no response handler, so any result has to arrive some other way.
     */
    fun surgery(surgeryId: String, errorHandler: (error: Throwable) -> Unit)

    fun surgeryDetails(surgeryId: String, responseHandler: (surgery: GPSurgery) -> Unit, errorHandler: (error: Throwable) -> Unit)

    /**
     * Unlike the other lookups, the id may be null here.
     */
    fun surgeryById(surgeryId: String?, responseHandler: (surgeries: GPSurgery) -> Unit, errorHandler: (error: Throwable) -> Unit)

    fun search(searchText: String, responseHandler: (surgeries: List<GPSurgery>) -> Unit, errorHandler: (error: Throwable) -> Unit)
    fun search(location: Location, responseHandler: (surgeries: List<GPSurgery>) -> Unit, errorHandler: (error: Throwable) -> Unit)

    /**
     * onError is optional, so a subscriber may leave errors unhandled.
     */
    fun subscribeSurgerySelection(onSuccess: Consumer<GPSurgery>, onError: Consumer<Throwable>?)
    fun cancelSurgerySubscription()
    fun onSurgerySelected(surgery: GPSurgery)

    fun subscribeLinkageKey(onSuccess: Consumer<String>, onError: Consumer<Throwable>?)
    fun cancelLinkageKeySubscription()
    /**
     * SurgeryNavigatorImpl calls this with the linkage key before it publishes the selection.
     */
    fun onLinkageCompleted(gpsocId: String)

    fun isNHSLoginEnabled(): Boolean
    fun isGpsocEnabled(surgery: GPSurgery?): Boolean
    fun isGpsocIntegrated(surgery: GPSurgery?): Boolean

    /**
     * The two listeners separate the NHS login path from the proceed path.
     */
    fun checkPrescriptionOrderChanging(activity: BaseActivity<*>, surgery: GPSurgery?, onNhsLoginListener: OnActionListener<Boolean>, onProceedListener: OnActionListener<Boolean>)
    fun prescriptionOrderChangeDate(surgery: GPSurgery? = null): DateTime?

    fun isSelectedSurgeryGpsocMandatory(dependent: Dependent? = null): Boolean
    fun isSelectedSurgeryGpsocMandatory(request: RepeatPrescriptionOrderRequest?): Boolean

    fun resetBlockLinkage()
    fun setBlockLinkage()
    fun shouldBlockLinkage(): Boolean
}
