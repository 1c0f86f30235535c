/*
 * Manages the signed-in account holder and their dependents: profile, preferences, order
 * schedules, exemptions, surgery and pharmacy choice, GP linkage, and the home screen's action and
 * section cards. Most operations send a request through one of two ApiManager instances. On
 * success they write the result into DataManager's cached user or preferences and its local
 * stores, and only then call the caller's handler. Reads usually try the cached value in
 * DataManager first, then the local store, and sometimes the network. Order schedules, dependents
 * and appointments are also pushed into subscription handlers keyed by class simple name, and
 * getSubscriptionType marks those keys as BEHAVIOUR.
 */
package com.jalrerel.ui.screens.auth

import android.content.Context
import android.view.View

import com.jalrerel.R
import com.jalrerel.base.data.BasicManager
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.data.SubscriptionHandler
import com.jalrerel.base.data.SubscriptionType
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.presenter.BaseView
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.execute
import com.jalrerel.data.api.ApiManager
import com.jalrerel.data.api.execute
import com.jalrerel.data.api.AppError
import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.RequestHandler
import com.jalrerel.data.api.UserDeleteRequest
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.Address
import com.jalrerel.data.api.model.Attribution
import com.jalrerel.data.api.model.Exemption
import com.jalrerel.data.api.model.ExemptionCertificate
import com.jalrerel.data.api.model.NotificationRequest
import com.jalrerel.data.api.model.Patient
import com.jalrerel.data.api.model.PushNotifications
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.api.model.request.ChangeEmailRequest
import com.jalrerel.data.api.model.request.ChangePasswordRequest
import com.jalrerel.data.api.model.request.DeletePharmacyRequest
import com.jalrerel.data.api.model.request.DeliveryOptionRequest
import com.jalrerel.data.api.model.request.DependentAddRequest
import com.jalrerel.data.api.model.request.DependentExemptionUpdateRequest
import com.jalrerel.data.api.model.request.DependentRequest
import com.jalrerel.data.api.model.request.DependentUpdateRequest
import com.jalrerel.data.api.model.request.GPIntegrationDetails
import com.jalrerel.data.api.model.request.HomeSectionRequest
import com.jalrerel.data.api.model.request.LinkageRequest
import com.jalrerel.data.api.model.request.UserDetailsRequest
import com.jalrerel.data.api.model.request.UserPreferenceDeliveryAddress
import com.jalrerel.data.api.model.request.UserPreferenceExemptionStatus
import com.jalrerel.data.api.model.request.UserPreferencePreferredPharmacy
import com.jalrerel.data.api.model.request.UserPreferencePreferredPharmacyAndSurgery
import com.jalrerel.data.api.model.request.UserPreferencePreferredSurgery
import com.jalrerel.data.api.model.response.Appointment
import com.jalrerel.data.api.model.response.Avatar
import com.jalrerel.data.api.model.response.ChainResponse
import com.jalrerel.data.api.model.response.DeliveryOptions
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.data.api.model.response.HomeItem
import com.jalrerel.data.api.model.response.HomeOTCItem
import com.jalrerel.data.api.model.response.HomeSection
import com.jalrerel.data.api.model.response.HomeSectionViewModel
import com.jalrerel.data.api.model.response.HomeTreatmentItem
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.data.api.model.response.OrderScheduleHomeItem
import com.jalrerel.data.api.model.response.OrderScheduleRequest
import com.jalrerel.data.api.model.response.OrderScheduleUpdateRequest
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.PreOrderScheduleRequest
import com.jalrerel.data.api.model.response.Relationship
import com.jalrerel.data.feature.FeatureManager
import com.jalrerel.di.qualifiers.ApiCustom
import com.jalrerel.di.qualifiers.ApplicationContext
import com.jalrerel.extensions.getApplication
import com.jalrerel.extensions.getColorString
import com.jalrerel.extensions.getVersionName
import com.jalrerel.extensions.localDateTime
import com.jalrerel.extensions.capitalizeWords
import com.jalrerel.extensions.toSafeInt
import com.jalrerel.extensions.toApiError
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.base.ConfirmationDialogWithImage
import com.jalrerel.ui.screens.home.adherences.ActionEvent
import com.jalrerel.ui.screens.home.adherences.ActionEvents
import com.jalrerel.ui.screens.home.adherences.EventAction
import com.jalrerel.ui.screens.home.adherences.TreatmentActionEvent
import com.jalrerel.ui.screens.home.adherences.TreatmentCategoryEvent
import com.jalrerel.ui.screens.home.adherences.TreatmentEvents
import com.jalrerel.ui.screens.home.adherences.TreatmentEventsViewModel
import com.jalrerel.ui.screens.home.component.HomeNotificationData
import com.jalrerel.ui.screens.me.InviteFriendDialog
import com.jalrerel.ui.screens.medicines.RefillItem
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.surgery.SurgeryManager
import com.jalrerel.ui.widgets.ResourceDrawable
import com.jalrerel.utils.TimeUtils
import com.jalrerel.utils.Utils
import com.jalrerel.utils.ViewUtils

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.joda.time.DateTime

class UserManagerImpl(@ApplicationContext private val context: Context,
                      internal val dataManager: DataManager,
                      val surgeryManager: SurgeryManager,
                      override val featureManager: FeatureManager,
                      @ApiCustom private val customApiManager: ApiManager,
                      private val apiManager: ApiManager,
                      private val analyticsManager: AnalyticsManager)
    : BasicManager(), UserManager {
    /**
     * Handle of the local dependents stream started by refreshDependents. It is kept so the next
     * refresh can cancel the previous stream before opening a new one, leaving at most one live
     * stream feeding the handler.
     */
    private var dependentsRequestHandler: RequestHandler? = null

    /**
     * Looks the handler up with subscriptionHandler, using the same "Dependent" key that
     * refreshDependents passes to createOrGetSubscriptionHandler. Callers such as patient() treat
     * a null handler or an empty value as "no dependents".
     */
    override val dependents: SubscriptionHandler<List<Dependent>>?
        get() = subscriptionHandler(Dependent::class.java.simpleName)

    override var invitedByChain: ChainResponse? = null
    /**
     * Keyed by "Appointment", one of the keys getSubscriptionType maps to BEHAVIOUR.
     * requiredActionEvents pushes the locally stored appointments into this handler each time it
     * runs.
     */
    override val appointments: SubscriptionHandler<List<Appointment>>?
        get() = createOrGetSubscriptionHandler(Appointment::class.java.simpleName)
    /**
     * In-memory copy of the last fetched schedules. fetchOrderSchedules replaces it and
     * updateOrderSchedule patches it. Until a fetch has happened it is empty, so both
     * hasOrderSchedules overloads return false.
     */
    override var orderSchedules: List<OrderSchedule> = ArrayList()

    override val orderScheduleObserver: SubscriptionHandler<List<OrderSchedule>>
        get() = createOrGetSubscriptionHandler(OrderSchedule::class.java.simpleName)

    /**
     * Returns the cached user when the id equals currentUserId; otherwise searches the cached
     * dependents by dependentId. Returns null when no dependents are cached or none match.
     */
    override fun patient(patientId: String?): Patient? = if (currentUserId == patientId) user
        else dependents?.get()?.find { it.dependentId == patientId }

    override fun fetchOrderSchedules(responseHandler: (List<OrderSchedule>) -> Unit, errorHandler: (Throwable) -> Unit) {
        // Replaces the cache first, then notifies the observer, then the caller, so subscribers
        // and the caller see the same list instance.
        execute(apiManager.getOrderSchedule().orderSchedules(), { orderSchedulesResponse ->
            orderSchedules = orderSchedulesResponse.getResponse().toMutableList()
            orderScheduleObserver.updateSubscription(orderSchedules)
            responseHandler(orderSchedules)
        }, errorHandler)
    }

    override fun hasOrderSchedules(order: Order): Boolean {
        return orderSchedules.any {
            // For a dependent order, the schedule's patient is matched against repeat.dependentId;
            // otherwise it is matched against order.patientId. For example, a dependent order
            // whose repeat has no dependentId compares against null.
            val orderPatientId = if (order.isDependentOrder()) order.repeat?.dependentId else order.patientId
            it.patient?.id == orderPatientId
        }
    }

    override fun hasOrderSchedules(patient: Patient?): Boolean {
        // A null patient compares null with each schedule's patient id, so it matches any schedule
        // whose patient or patient id is null.
        return orderSchedules.any { it.patient?.id == patient?.id }
    }

    // if comingOrderDate is null the order schedule is suspended, otherwise it is reactivated
    override fun suspendReactivateOrderSchedule(orderScheduleId: String, comingOrderDate: DateTime?, responseHandler: (OrderSchedule) -> Unit, errorHandler: (Throwable) -> Unit) {
        // Only whether comingOrderDate is null picks the endpoint; the reactivate call is given
        // just the schedule id. A response with no body goes to errorHandler as an AppError. The
        // local cache and observer are not updated on this path.
        execute(if(comingOrderDate == null) apiManager.getOrderSchedule().suspendOrderSchedule(orderScheduleId)
                else apiManager.getOrderSchedule().reactivateOrderSchedule(orderScheduleId),
                { response -> response.response()?.let { responseHandler(it) } ?: errorHandler(AppError()) }, errorHandler)
    }

    override fun updateOrderSchedule(serialiseNull: Boolean, orderScheduleRequest: OrderScheduleUpdateRequest, responseHandler: (OrderSchedule) -> Unit, errorHandler: (Throwable) -> Unit) {
        // The local name shadows the property for the rest of this method. When serialiseNull is
        // true the @ApiCustom-qualified manager is used instead of the default one.
        val apiManager = if (serialiseNull) customApiManager else apiManager
        execute(apiManager.getOrderSchedule().orderSchedule(orderScheduleRequest.orderScheduleId, orderScheduleRequest),
                { response ->
                    val orderSchedule = response.response()?.orderSchedule
                    if (orderSchedule != null) {
                        // Replaces the cached entry with the same id and keeps order and the other
                        // entries. For example, cache [A, B] with response B' becomes [A, B']. A
                        // response C with no match leaves the cache as it was, but C is still
                        // passed to responseHandler.
                        orderSchedules = orderSchedules.map { if (it.id == orderSchedule.id) orderSchedule else it }
                        orderScheduleObserver.updateSubscription(orderSchedules)
                        responseHandler(orderSchedule)
                    } else {
                        errorHandler(AppError())
                    }
                }, errorHandler)
    }

    override fun setUpOrderSchedule(orderScheduleRequest: OrderScheduleRequest, responseHandler: (OrderSchedule) -> Unit, errorHandler: (Throwable) -> Unit) {
        // Creates a schedule from a full request. The new schedule is returned to the caller but
        // is not added to orderSchedules or pushed to the observer. A missing body becomes
        // AppError.
        execute(apiManager.getOrderSchedule().orderSchedule(orderScheduleRequest),
                { response -> response.response()?.let { responseHandler(it) } ?: errorHandler(AppError()) }, errorHandler)
    }

    override fun setUpOrderSchedule(orderScheduleRequest: PreOrderScheduleRequest, responseHandler: (OrderSchedule) -> Unit, errorHandler: (Throwable) -> Unit) {
        // Same as the overload above but for a PreOrderScheduleRequest; the result is likewise not
        // cached.
        execute(apiManager.getOrderSchedule().orderSchedule(orderScheduleRequest),
                { response -> response.response()?.let { responseHandler(it) } ?: errorHandler(AppError()) }, errorHandler)
    }

    override fun updateOrderSchedule(orderSchedule: OrderSchedule, orderNavigator: OrderNavigator, view: BaseView?, responseHandler: (OrderSchedule) -> Unit, errorHandler: (Throwable) -> Unit) {
        // Branches are tested in order, so a paused schedule that is also unapproved is resumed,
        // not approved. A retry schedule only navigates and never calls either handler. A schedule
        // matching no branch (approved, not paused, not orderNow, not retry) also calls neither
        // handler.
        when {
            orderSchedule.retry -> {
                val patient = orderSchedule.patient?.dependent
                val remedies = orderSchedule.remedies
                val savedOrderId = orderSchedule.id
                // Hands the schedule's patient, its remedy ids and the schedule id to the medicine
                // chooser instead of making a request.
                orderNavigator.chooseMedicines(patient, remedies.map { it.id }, savedOrderId)
            }
            orderSchedule.isPaused -> {
                resumeOrderSchedule(orderSchedule, view, { responseHandler(it) }, errorHandler)
            }
            !orderSchedule.isApproved || orderSchedule.orderNow -> {
                // Analytics is recorded before the request, so it is counted even if the approval
                // then fails.
                analyticsManager.getOrderSchedule().approveOrderSchedule()
                approveOrderSchedule(orderSchedule, view, { responseHandler(it) }, errorHandler)
            }
        }
    }

    override fun resumeOrderSchedule(orderSchedule: OrderSchedule, view: BaseView?, responseHandler: (OrderSchedule) -> Unit, errorHandler: (Throwable) -> Unit) {
        view?.showProgress()
        // The date is the start of today plus cycleLength days, or 28 days when cycleLength is
        // null; with cycleLength 14 it is midnight today plus 14 days. Because the value is
        // non-null, suspendReactivateOrderSchedule takes the reactivate endpoint.
        suspendReactivateOrderSchedule(orderSchedule.id,
                DateTime.now().localDateTime().withTimeAtStartOfDay().plusDays(orderSchedule.cycleLength ?: 28),
                responseHandler, errorHandler)
    }

    override fun pauseOrderSchedule(orderSchedule: OrderSchedule, view: BaseView?, responseHandler: (OrderSchedule) -> Unit, errorHandler: (Throwable) -> Unit) {
        // Progress is shown here but never dismissed; the caller's handlers must dismiss it.
        // Passing a null date selects the suspend endpoint.
        view?.showProgress()
        suspendReactivateOrderSchedule(orderSchedule.id, null, responseHandler, errorHandler)
    }

    override fun approveOrderSchedule(orderSchedule: OrderSchedule, view: BaseView?, responseHandler: (OrderSchedule) -> Unit, errorHandler: (Throwable) -> Unit) {
        view?.showProgress()
        // Sends a request carrying only the id and approved = true through the cache-patching
        // updateOrderSchedule, so the approved schedule replaces its cached entry and observers
        // are notified.
        updateOrderSchedule(orderScheduleRequest = OrderScheduleUpdateRequest(orderScheduleId = orderSchedule.id, approved = true),
                responseHandler = responseHandler, errorHandler = errorHandler)
    }

    /**
     * Yields 80 only when all four checks hold: user details complete, a non-empty address, a
     * surgery set in preferences, and a non-empty exemption status. Anything else yields 50,
     * including a missing user or missing preferences. For example, a complete profile with no
     * exemption status gives 50.
     */
    override val firstOrderProgress: Int
        get() = if (user?.isUserDetailsComplete() == true && user?.address?.isNullOrEmpty() == false &&
                userPreference?.hasSurgery() == true && userPreference?.exemptionStatus.isNullOrEmpty().not()) 80 else 50


    override fun getSubscriptionType(key: String): SubscriptionType {
        // The three literals equal the Class.simpleName keys used for the dependents, appointments
        // and order-schedule handlers above. Any other key falls back to the superclass mapping.
        return when (key) {
            "Dependent" -> SubscriptionType.BEHAVIOUR
            "Appointment" -> SubscriptionType.BEHAVIOUR
            "OrderSchedule" -> SubscriptionType.BEHAVIOUR
            else -> super.getSubscriptionType(key)
        }
    }

    /**
     * The share button first runs the caller's listener, which records analytics, then shares the
     * formatted app text, then dismisses. The other button only dismisses.
     */
    private fun inviteFriend(activity: BaseActivity<*>, onShareListener: View.OnClickListener) {
        val inviteFriendDialog = InviteFriendDialog(activity)
        inviteFriendDialog.show({ v ->
            onShareListener.onClick(v)
            activity.shareText(activity.getString(R.string.share_app_text, activity.getString(R.string.app_name), "com.example.pharmacyapp"))
            inviteFriendDialog.dismiss()
        }) {
            inviteFriendDialog.dismiss()
        }
    }

    /**
     * Records the profile variant of the load and share analytics; inviteFriendFromHome differs
     * only in using the home analytics group.
     */
    override fun inviteFriendFromProfile(activity: BaseActivity<*>) {
        analyticsManager.getUser().inviteFriendLoaded()
        inviteFriend(activity) { analyticsManager.getUser().inviteFriendShared() }
    }

    override fun inviteFriendFromHome(activity: BaseActivity<*>) {
        analyticsManager.getHome().inviteFriendLoaded()
        inviteFriend(activity) { analyticsManager.getHome().inviteFriendShared() }
    }

    override fun updateDependent(dependent: Dependent, dependentUpdateRequest: DependentUpdateRequest,
                                 responseHandler: (Dependent) -> Unit, errorHandler: ((Throwable) -> Unit)) {
        // On success the passed-in dependent, not the server response, is saved locally, while the
        // response body is what the caller receives. The local copy therefore holds whatever
        // fields the caller set before the call.
        execute(apiManager.getUser().updateDependent(dependent.patientId, dependentUpdateRequest.dependentId, dependentUpdateRequest),
                { response ->
                    dataManager.saveDependent(dependent)
                    responseHandler(response.response())
                }, errorHandler)
    }

    private fun updateDependentExemption(dependent: Dependent, dependentUpdateRequest: DependentExemptionUpdateRequest,
                                         responseHandler: (Dependent) -> Unit, errorHandler: (Throwable) -> Unit) {
        // Sent through customApiManager. The response body is ignored and the same dependent
        // object is saved and returned; exemption() has already set its new exemptionStatus.
        execute(customApiManager.getUser().updateDependentExemption(dependent.patientId, dependentUpdateRequest.dependentId,
                dependentUpdateRequest),
                { _ ->
                    dataManager.saveDependent(dependent)
                    responseHandler(dependent)
                }, errorHandler)
    }

    private fun updateUserExemption(exemptionStatus: String?, responseHandler: (Any?) -> Unit, errorHandler: ((Throwable) -> Unit)) {
        execute(customApiManager.getUser().updateUserPreferencesExemptionStatus(currentUserId, UserPreferenceExemptionStatus.newWithStatus(exemptionStatus)),
                { response ->
                    dataManager.getUserPreferences().exemptionStatus = exemptionStatus
                    updateUserPreference(exemptionStatus)
                    responseHandler(response)
                }, errorHandler)
    }

    internal fun updateUserPreference(exemptionStatus: String?) {
        // Loads preferences from the cache or the local store, sets the status and saves them
        // through updateUserPreference(UserPreferences). A load failure is ignored by the empty
        // error callback, so nothing is persisted in that case.
        userPreference({ preferences ->
            preferences?.let {
                it.exemptionStatus = exemptionStatus
                updateUserPreference(it)
            }
        }, { })
    }

    private fun updatePreferredSurgery(surgery: GPSurgery, responseHandler: (String) -> Unit, errorHandler: (Throwable) -> Unit) {
        // On success the returned gpsoc id is stored on the cached user, the user is persisted,
        // and surgeryManager is notified when the id is non-null. The surgery is then recorded in
        // the cached preferences and the local surgery store. The caller receives the id, or ""
        // when the server returned none.
        execute(apiManager.getUser().updateUserPreferencesPreferredSurgery(currentUserId, UserPreferencePreferredSurgery.newPreference(surgery.surgeryId)),
                { response ->
                    dataManager.getUser()?.let { user ->
                        user.gpsocId = response.response().getGpsocId()
                        updateUser(user)
                        user.gpsocId?.let { surgeryManager.onLinkageCompleted(it) }
                    }
                    dataManager.getUserPreferences()?.let { userPreference ->
                        userPreference.setPreferredSurgery(surgery)
                        updateUserPreference(userPreference)
                    }
                    dataManager.insertOrUpdatePreferredSurgery(surgery)
                    responseHandler(response.response().getGpsocId().orEmpty())
                }, errorHandler)
    }

    override fun updateSurgery(surgery: GPSurgery, dependent: Dependent?, responseHandler: (String) -> Unit, errorHandler: (Throwable) -> Unit) {
        // A non-null dependent changes that dependent's surgery; otherwise the account holder's
        // preferred surgery is changed.
        when {
            dependent != null -> updateDependentSurgery(surgery, dependent, responseHandler, errorHandler)
            else -> updatePreferredSurgery(surgery, responseHandler, errorHandler)
        }
    }

    private fun updateDependentSurgery(surgery: GPSurgery, dependent: Dependent, responseHandler: (String) -> Unit,
                                       errorHandler: (Throwable) -> Unit) {
        // The dependent is changed in memory before the request, so it keeps the new surgery even
        // if the request fails.
        dependent.apply {
            this.surgery = surgery
            this.surgeryId = surgery.surgeryId
        }

        val updateDependent = DependentUpdateRequest.updateSurgery(dependent)
        // On success only the surgery record is stored locally, since updateDependent already
        // saved the dependent. The caller receives the surgery id, whereas the account-holder path
        // returns a gpsoc id.
        updateDependent(dependent, updateDependent,
                { _ ->
                    dataManager.insertOrUpdatePreferredSurgery(surgery)
                    responseHandler(dependent.surgeryId)
                }, errorHandler)
    }

    override fun linkage(linkageKey: String, accountId: String, surgery: GPSurgery, responseHandler: (String) -> Unit, errorHandler: ((Throwable) -> Unit), dependent: Dependent?) {
        // Builds the request from the caller's key and account id, the surgery's ODS code, and the
        // dependentId, which is null for the account holder.
        linkage(LinkageRequest(linkageKey, accountId, surgery.odsCode, dependent?.dependentId),
                responseHandler, errorHandler, dependent)
    }

    private fun linkage(request: LinkageRequest, responseHandler: (String) -> Unit, errorHandler: ((Throwable) -> Unit), dependent: Dependent?) {
        // The request is always made under currentUserId; whose record is linked is decided by the
        // dependentId inside the request.
        execute(apiManager.getUser().linkage(currentUserId, request),
                { response ->
                    val gpsocId = response.response().getGpsocId()
                    // Only the account holder's cached user receives the returned gpsocId and is
                    // persisted. For a dependent the id is just passed back to the caller.
                    if (dependent == null) {
                        user?.let { user ->
                            user.gpsocId = gpsocId
                            updateUser(user)
                        }
                    }
                    responseHandler(gpsocId)
                }, errorHandler)
    }

    override fun linkage(gpIntegrationCredentials: GPIntegrationDetails,
                         responseHandler: (String) -> Unit,
                         errorHandler: ((Throwable) -> Unit),
                         dependent: Dependent?) {
        // send request with dependent id
        val linkageKey = gpIntegrationCredentials.gpLinkageKey
        val gpUserLinkageId = gpIntegrationCredentials.gpUserId
        val gpOdsCode = gpIntegrationCredentials.gpOdsCode
        // All three credential fields must be present. If any is null the call fails at once with
        // AppError and no request is sent.
        if (linkageKey != null && gpUserLinkageId != null && gpOdsCode != null) {
            linkage(LinkageRequest(linkageKey, gpUserLinkageId, gpOdsCode, dependent?.dependentId),
                    responseHandler, errorHandler, dependent)
        } else {
            errorHandler(AppError())
        }
    }

    override fun updateUserProfilePicture(userId: String, filePath: String, responseHandler: (User) -> Unit,
                                          errorHandler: (Throwable) -> Unit) {
        // The upload response is not used. On success the user is fetched again by id, which
        // caches it through updateUser, and that fresh user goes to responseHandler.
        execute(apiManager.getUser().updateUserProfilePicture(userId, createMultipartBody(filePath, "avatar_name")),
                { user(userId, responseHandler, errorHandler) }, { errorHandler(it) })
    }

    /**
     * Has no backing field; reads and writes go straight to DataManager's cached user.
     */
    override var user: User?
        get() = dataManager.getUser()
        set(user) {
        dataManager.setUser(user)
    }
    override val userPreference: UserPreferences?
        get() = dataManager.getUserPreferences()
    override val userName: String
        get() = dataManager.getUser()?.fullName ?: ""
    /**
     * Yields "" when there is no preferences manager or no stored id. refreshDependents checks for
     * blank before making requests with it.
     */
    override val currentUserId: String
        get() = dataManager.getPreferencesManager()?.getCurrentUserId() ?: ""
    override var selectedPatient: String?
        get() = dataManager.getPreferencesManager()?.getSelectedDependent() ?: currentUserId
        set(value) {
        dataManager.getPreferencesManager()?.setSelectedDependent(value)
    }

    override fun refreshUser(responseHandler: ((User) -> Unit)?, errorHandler: (Throwable) -> Unit) {
        // Does nothing, not even calling errorHandler, when no current user id is stored.
        // Otherwise it fetches and caches the user through user().
        dataManager.getPreferencesManager()?.getCurrentUserId()?.let { id -> user(id, responseHandler, errorHandler) }
    }

    override fun avatars(responseHandler: (List<Avatar>) -> Unit, errorHandler: (Throwable) -> Unit) {
        // Always requests avatars for the fixed category "people" and passes the list on
        // unchanged.
        execute(apiManager.getUser().avatars("people"), { response -> responseHandler(response.getResponse()) }, errorHandler)
    }

    override fun updatePassword(userId: String, changePasswordRequest: ChangePasswordRequest, responseHandler: (Any?) -> Unit, errorHandler: ((Throwable) -> Unit)) {
        execute(apiManager.getUser().updatePassword(userId, changePasswordRequest), { responseHandler(it) }, { errorHandler(it) })
    }

    override fun updateEmail(userId: String, changeEmailRequest: ChangeEmailRequest, responseHandler: (Any?) -> Unit, errorHandler: ((Throwable) -> Unit)) {
        execute(apiManager.getUser().updateEmail(userId, changeEmailRequest), { responseHandler(it) }, errorHandler)
    }

    override fun loadDependent(dependentId: String?, onSuccess: Consumer<Dependent>?) {
        // Uses the overload without an error consumer, so lookup failures are not reported to this
        // caller.
        dependent(dependentId, onSuccess)
    }

    override fun dependent(dependentId: String?, onSuccess: Consumer<Dependent>?, onError: Consumer<Throwable>?) {
        // Declared before the subscription so both callbacks can dispose of it after their single
        // delivery. Either consumer is skipped when null.
        var disposable: Disposable? = null
        disposable = dataManager.dependent(dependentId).compose(BasePresenter.singleSchedulers())
                .subscribeOn(Schedulers.io())
                .subscribe({ dependent ->
                    onSuccess?.accept(dependent)
                    disposable?.dispose()
                }, { throwable ->
                    onError?.accept(throwable)
                    disposable?.dispose()
                })
    }

    override fun isLinked(dependent: Dependent?): Boolean {
        return dataManager.isLinked(dependent)
    }

    override fun requiredActionEvents(): Single<ActionEvents> {
        // The list is built inside fromCallable, so the local stores are only read when the Single
        // is subscribed. Cards are appended in the order below, and each card also requires its
        // flag from actionEvenStatus to be true.
        return Single.fromCallable {
            val actionEvents = ArrayList<ActionEvent>()
            val preferences = dataManager.preferences().getPreferences(currentUserId)
            var showOrderNow = false
            val medicines = dataManager.medicines().getAllMedicines()
            // Do not show service promotion action in Marketplace.
            if (!isMarketPlaceMode) {
                // Each promoted service at the preferred pharmacy gets its own card. The flag for
                // it is keyed by the service id rather than an EventAction name.
                val services = dataManager.pharmacyServices().allServices(preferences.preferredPharmacyId)
                services.filter { it.promote }.forEach { pharmacyService ->
                    if (actionEvenStatus(pharmacyService.serviceId)) {
                        val item = ActionEvent(context.getString(R.string.book_service_, pharmacyService.serviceName),
                                pharmacyService.serviceDescription, EventAction.SERVICE_PROMOTION, param = pharmacyService.serviceId,
                                id = pharmacyService.serviceId, eventIcon = R.drawable.ic_flu_icon)
                        actionEvents.add(item)
                    }
                }
            }
            // The GP link, pharmacy nomination and number cards are only considered when a cached
            // user exists.
            user?.let { user ->
                if (preferences.preferredSurgery != null && surgeryManager.isGpsocEnabled(preferences.preferredSurgery)
                        && !isLinked()) {
                    if (actionEvenStatus(EventAction.LINK_GP)) {
                        // Both branches build the same card and differ only when
                        // surgeryManager.isNHSLoginEnabled() is true. With an id and credentials
                        // the action text becomes the complete-linkage string; without them the
                        // card icon is swapped instead.
                        if (user.hasNhsId() && user.gpIntegrationCredentials != null) {
                            val item = ActionEvent(context.getString(R.string.link_with_your_gp), context.getString(R.string.link_gp_message),
                                    EventAction.LINK_GP, eventIcon = R.drawable.ic_fast_track_icon)
                            if (surgeryManager.isNHSLoginEnabled()) {
                                item.actionText = context.getString(R.string.complete_linkage)
                            }
                            actionEvents.add(item)
                        } else {
                            val item = ActionEvent(context.getString(R.string.link_with_your_gp), context.getString(R.string.link_gp_message),
                                    EventAction.LINK_GP, eventIcon = R.drawable.ic_fast_track_icon)
                            if (surgeryManager.isNHSLoginEnabled()) {
                                item.icon = R.drawable.ic_login_with_nhs
                            }
                            actionEvents.add(item)
                        }
                    }
                }
                // Don't need to nominate a pharmacy from home screen in Market Place
                if (!isMarketPlaceMode && preferences.preferredPharmacy == null && actionEvenStatus(EventAction.NOMINATE_PHARMACY)) {
                    actionEvents.add(ActionEvent(context.getString(R.string.set_your_pharmacy),
                            ViewUtils.getString(context, R.string.text_nominate_pharmacy, context.getString(R.string.app_name)),
                            EventAction.NOMINATE_PHARMACY, eventIcon = R.drawable.ic_set_pharmacy_icon))
                }
                // Skipped when the exemption status matches the outside-England value checked by
                // isLiveOutSideOfEngland, or when the user already has a number.
                if (!isLiveOutSideOfEngland() && !user.hasNhsNumber()) {
                    if (actionEvenStatus(EventAction.ADD_NHS_NUMBER)) {
                        actionEvents.add(ActionEvent(context.getString(R.string.enter_nhs_number).capitalizeWords(),
                                context.getString(R.string.text_add_nhs_number), EventAction.ADD_NHS_NUMBER, eventIcon = R.drawable.ic_nhs_number_icon))
                    }
                }
            }
            // Requires stored medicines among which Medicine.filter finds at least one RefillItem.
            // Setting showOrderNow suppresses the first-repeat card below, so at most one
            // ORDER_MEDICATION card is added.
            if (!Utils.isEmpty(medicines) && actionEvenStatus(EventAction.ORDER_MEDICATION)
                    && Medicine.filter(medicines).any { it is RefillItem }) {
                actionEvents.add(ActionEvent(context.getString(R.string.order_your_repeat), "It’s time to order these medicines before they run out",
                        EventAction.ORDER_MEDICATION, eventIcon = R.drawable.ic_order_repeats_icon))
                showOrderNow = true
            }
            val appointments = dataManager.getAppointments()
            // Side effect: each run pushes the locally stored appointments into the appointments
            // handler, whether or not a card is produced.
            this.appointments?.updateSubscription(appointments)
            if (preferences.preferredPharmacy != null) {
                val hasUpcomingAppointments = appointments.isNotEmpty()
                // The first-repeat card needs a preferred pharmacy, no order-now card already
                // added, and zero stored repeat orders.
                if (!showOrderNow && dataManager.ordersRepeats().ordersCount() == 0 && actionEvenStatus(EventAction.ORDER_MEDICATION)) {
                    actionEvents.add(ActionEvent(context.getString(R.string.order_your_first_repeat),
                            "Simply put your first order through here and your pharmacy will prepare your order and give you updates",
                            EventAction.ORDER_MEDICATION, eventIcon = R.drawable.ic_order_repeats_icon))
                }
                // The book-service card needs non-marketplace mode, no stored appointments, and at
                // least one service stored for the preferred pharmacy.
                if (!isMarketPlaceMode && !hasUpcomingAppointments
                        && dataManager.pharmacyServices().count(preferences.preferredPharmacyId) != 0 && actionEvenStatus(EventAction.BOOK_SERVICE)) {
                    actionEvents.add(ActionEvent(context.getString(R.string.book_service),
                            "Check out the newest healthcare offerings that may benefit you", EventAction.BOOK_SERVICE,
                            eventIcon = R.drawable.ic_book_service_icon))
                }
            }
            val dependents = dataManager.validDependants(currentUserId)
            // Offered only when there are no valid dependents for the current user.
            if (Utils.isEmpty(dependents) && actionEvenStatus(EventAction.ADD_DEPENDENT)) {
                actionEvents.add(ActionEvent(context.getString(R.string.add_a_dependent),
                        "Securely manage prescriptions for your family in one place", EventAction.ADD_DEPENDENT,
                        eventIcon = R.drawable.ic_add_dependant_icon))
            }
            if (actionEvenStatus(EventAction.INVITE_FRIEND)) {
                actionEvents.add(ActionEvent(context.getString(R.string.invite_a_friend),
                        ViewUtils.getString(context, R.string.text_share_app, context.getString(R.string.app_name)),
                        EventAction.INVITE_FRIEND, eventIcon = R.drawable.ic_invite_friend_icon))
            }
            ActionEvents(actionEvents)
        }
    }

    private fun actionEvenStatus(eventAction: EventAction): Boolean {
        // Both overloads read the same per-name flag from the preferences manager. This one keys
        // it by the enum constant's name, the other by a raw string such as a service id.
        return dataManager.getPreferencesManager().getActionEventStatus(eventAction.name)
    }

    private fun actionEvenStatus(name: String): Boolean {
        return dataManager.getPreferencesManager().getActionEventStatus(name)
    }

    @Deprecated("Since 11.0.0")
    override val treatmentActionCardEvents: TreatmentEvents
        get() {
            // Produces at most one card, present only when the ERECTILE_DYSFUNCTION flag is set.
            val actionCardEvents = mutableListOf<TreatmentEventsViewModel>()
            if (actionEvenStatus(EventAction.ERECTILE_DYSFUNCTION)) {
                actionCardEvents.add(TreatmentActionEvent(category = TreatmentCategoryEvent.ERECTILE_DYSFUNCTION.event,
                        icon = R.drawable.ic_ed_banner,
                        action = EventAction.ERECTILE_DYSFUNCTION))
            }
            return TreatmentEvents(actionCardEvents)
        }

    override fun userPreference(responseHandler: (UserPreferences) -> Unit, errorHandler: (Throwable) -> Unit) {
        // Uses the cached preferences when present; otherwise loads them from the local store. A
        // null result from the store is reported as AppError. The loaded value is not written back
        // into the cache here.
        userPreference?.let { responseHandler(it) } ?: execute(dataManager.preferences().get(currentUserId),
                { preferences -> if (preferences != null) responseHandler(preferences) else errorHandler(AppError()) }, errorHandler)
    }

    /**
     * Errors from both the store lookup and AppError are dropped by the empty callback.
     */
    override fun userPreference(responseHandler: (UserPreferences) -> Unit) = userPreference(responseHandler, { })

    override fun updateUserPostcode(postcode: String, responseHandler: (User) -> Unit, errorHandler: (Throwable) -> Unit) {
        // With no cached user the call fails at once with AppError. Otherwise the postcode is
        // changed on the cached user and persisted only after the server accepts it.
        user?.let { user ->
            execute(apiManager.getUser().updateUserDetails(user.userId, UserDetailsRequest.updatePostcode(postcode)),
                    { _ ->
                        user.postcode = postcode
                        updateUser(user)
                        responseHandler(user)
                    }, errorHandler)
        } ?: errorHandler(AppError())
    }

    override fun updateUserNotification(status: Boolean, errorHandler: ((Throwable) -> Unit)) {
        val userPreferencesNotificationStatus = NotificationRequest(PushNotifications(status))
        // Has no success callback. After the server accepts the change, the preferences are
        // downloaded and cached again instead of patching the local copy.
        execute(apiManager.getUser().updateUserPreferencesNotificationStatus(currentUserId, userPreferencesNotificationStatus),
                { _ -> refreshUserPreference(currentUserId, errorHandler) }, errorHandler)
    }

    override fun attributions(commissionable: Boolean, responseHandler: (List<Attribution>) -> Unit, errorHandler: (Throwable) -> Unit) {
        execute(apiManager.getUser().attributions(commissionable), { response -> responseHandler(response.getResponse()) }, errorHandler)
    }

    override fun updateAttribution(attribution: Attribution, responseHandler: (User) -> Unit, errorHandler: (Throwable) -> Unit) {
        // Sends the attribution as a user-details update; the resolved user object is then cached
        // and returned as it is.
        currentUser({ user ->
            val updateRequest = UserDetailsRequest.attributionRequest(attribution)
            updateUser(user, updateRequest, responseHandler, errorHandler)
        }, errorHandler)
    }

    override fun currentUser(observeUpdates: Boolean, responseHandler: (User) -> Unit, errorHandler: (Throwable) -> Unit) {
        // The choice only matters when no user is cached; both paths return a cached user
        // immediately without subscribing to anything.
        if (observeUpdates) {
            observeCurrentUser(responseHandler, errorHandler)
        } else {
            currentUser(responseHandler, errorHandler)
        }
    }

    override fun currentUser(responseHandler: (User) -> Unit, errorHandler: (Throwable) -> Unit) {
        // Falls back to the local store, looked up by the stored current email rather than by user
        // id. A null result becomes AppError.
        dataManager.getUser()?.let { responseHandler(it) }
                ?: execute(dataManager.users().get(dataManager.getPreferencesManager().getCurrentUserEmail()),
                        { user -> if (user != null) responseHandler(user) else errorHandler(AppError()) }, errorHandler)
    }

    override fun initUserData() {
        // If user is null, fetch user and preferences.
        if (dataManager.getUser() == null) {
            currentUser({ user ->
                this.user = user
                 execute(dataManager.preferences().get(currentUserId),
                        { preferences -> dataManager.setUserPreferences(preferences) },
                        { })
            }, { })
        }
    }

    override fun observeCurrentUser(responseHandler: (User) -> Unit, errorHandler: (Throwable) -> Unit) {
        // With a cached user, responseHandler runs once and no observation starts. Otherwise it
        // subscribes to the store by current email, so later store changes are delivered again.
        dataManager.getUser()?.let { responseHandler(it) }
                ?: execute(dataManager.users().observe(dataManager.getPreferencesManager().getCurrentUserEmail()),
                        { user -> if (user != null) responseHandler(user) else errorHandler(AppError()) }, errorHandler)
    }

    override fun updateUser(user: User) {
        // When a cached user with a non-null userId exists, update is called on it with the
        // argument; otherwise the argument becomes the cached user.
        dataManager.getUser()?.takeIf { it.userId != null }?.update(user) ?: dataManager.setUser(user)
        // Persists the cached object rather than the argument, so the merged user is what gets
        // saved. The id and email recorded next are what currentUserId and the email-based store
        // lookups read.
        execute(dataManager.users().save(dataManager.getUser()), { })
        dataManager.getPreferencesManager()?.setCurrentUserId(user.userId)
        dataManager.getPreferencesManager()?.setCurrentUserEmail(user.email)
    }

    override fun users(responseHandler: (List<User>) -> Unit, errorHandler: (Throwable) -> Unit) {
        execute(dataManager.users().observeAll(), responseHandler, errorHandler)
    }

    override fun observeUserPreferences(userId: String, responseHandler: (UserPreferences) -> Unit, errorHandler: (Throwable) -> Unit) {
        execute(dataManager.preferences().observe(userId), responseHandler, errorHandler)
    }

    override fun observeUserPreferences(responseHandler: (UserPreferences) -> Unit, errorHandler: (Throwable) -> Unit) {
        observeUserPreferences(currentUserId, responseHandler, errorHandler)
    }

    override fun attributionEnabled(): Boolean = featureManager.user().attribution

    override fun refreshUserPreferences(responseHandler: (userPreference: UserPreferences) -> Unit, errorHandler: (Throwable) -> Unit) {
        refreshUserPreference(currentUserId, responseHandler, errorHandler)
    }

    override fun isPaying(dependent: Dependent?): Boolean {
        // Compares the current status with a fixed literal. A dependent with a null status and no
        // match gives false.
        return " _EXEMPTION_STATUS" == exemptionStatus(dependent)
    }

    override fun isLiveOutSideOfEngland(dependent: Dependent?): Boolean {
        // Uses the same literal that updateExemptionLiveOutsideOfEngland writes, so after that
        // update succeeds this returns true for the same patient.
        return "X_EXEMPTION_STATUS" == exemptionStatus(dependent)
    }

    override fun exemptionStatus(dependent: Dependent?): String? {
        // A dependent's own status is used as it is, even when null. Otherwise the cached
        // preferences' status is used, and "" is returned when there are no cached preferences.
        return when {
            dependent != null -> dependent.exemptionStatus
            dataManager.getUserPreferences() != null -> dataManager.getUserPreferences().exemptionStatus
            else -> ""
        }
    }

    override fun hasExemption(dependent: Dependent?): Boolean {
        // A null, empty or blank status such as " " counts as no exemption.
        return !exemptionStatus(dependent).isNullOrBlank()
    }

    override fun loadExemption(dependent: Dependent?, responseHandler: (Exemption) -> Unit, errorHandler: (Throwable) -> Unit) {
        // Observes the locally stored exemption record whose key is the current status string.
        execute(dataManager.exemptions().observe(exemptionStatus(dependent)), responseHandler, errorHandler)
    }

    override fun updateExemptionLiveOutsideOfEngland(dependent: Dependent?, responseHandler: (Any?) -> Unit, errorHandler: (Throwable) -> Unit) {
        exemption(dependent, "X_EXEMPTION_STATUS", responseHandler, errorHandler)
    }

    override fun exemption(dependent: Dependent?, exemptionStatus: String?, responseHandler: (Any?) -> Unit,
                           errorHandler: (Throwable) -> Unit) {
        // Analytics is recorded only for a non-null status. For a dependent the status is set on
        // the object before the request, so it stays changed even if the request fails.
        exemptionStatus?.let { analyticsManager.getProfile().exemptionType(it) }
        when {
            dependent != null -> {
                dependent.exemptionStatus = exemptionStatus
                updateDependentExemption(dependent,
                        DependentExemptionUpdateRequest(dependent.dependentId, exemptionStatus),
                        responseHandler, errorHandler)
            }
            else -> updateUserExemption(exemptionStatus, responseHandler, errorHandler)
        }
    }

    override fun deleteExemption(dependent: Dependent?, responseHandler: (Any?) -> Unit, errorHandler: (Throwable) -> Unit) {
        analyticsManager.getProfile().exemptionRemove()
        // The request carries the dependent's id, or null for the account holder. On success the
        // locally stored certificate is cleared for that patient.
        execute(apiManager.getUser().deleteExemption(currentUserId, DependentRequest(dependent?.dependentId)),
                { response ->
                    updateExemptionCertificate(dependent, null)
                    responseHandler(response)
                },
                errorHandler)
    }

    private fun updateExemptionCertificate(dependent: Dependent?, exemptionCertificate: ExemptionCertificate?) {
        // For a dependent the certificate is set and the dependent saved. The let yields null
        // whenever dependent is null, and that is what sends the account-holder case to the
        // preferences branch.
        val disposable = dependent?.let {
            it.exemptionCertificate = exemptionCertificate
            dataManager.saveDependent(it)
        }
        if (disposable == null) {
            userPreference({ preferences ->
                preferences?.let {
                    it.exemptionCertificate = exemptionCertificate
                    updateUserPreference(it)
                }
            }, { })
        }
    }

    override fun fetchExemptions(errorHandler: (Throwable) -> Unit) {
        fetchExemptions({ }, errorHandler)
    }

    private fun fetchExemptions(responseHandler: (List<Exemption>) -> Unit, errorHandler: (Throwable) -> Unit) {
        // Saves the fetched list to the local store, ignoring the result, and passes the same list
        // to the caller without waiting for the save.
        execute(apiManager.getUser().exemptions(),
                { response ->
                    execute(dataManager.exemptions().save(response.getResponse()), { })
                    responseHandler(response.getResponse())
                }, errorHandler)
    }

    override fun exemptions(responseHandler: (List<Exemption>) -> Unit, errorHandler: (Throwable) -> Unit) {
        // Serves the locally stored list and fetches from the server only when it is empty.
        execute(dataManager.exemptions().observeAll(),
                { exemptions ->
                    if (exemptions.isEmpty()) {
                        fetchExemptions(responseHandler, errorHandler)
                    } else {
                        responseHandler(exemptions)
                    }
                }, errorHandler)
    }

    override fun updateDeliveryAddressUserPreferences(userId: String, newDeliveryAddress: Address?, userPreferences: UserPreferences,
                                                      responseHandler: (UserPreferences) -> Unit, errorHandler: (Throwable) -> Unit) {
        // Sends the new address together with the existing list. On success the caller's
        // preferences object is cached, persisted and returned as it is; the response body is not
        // used.
        execute(apiManager.getUser().updateUserPreferencesDeliveryAddress(userId, UserPreferenceDeliveryAddress(newDeliveryAddress,
                userPreferences.deliveryAddresses)),
                { updateUserPreference(userPreferences).also { responseHandler(userPreferences) } }, errorHandler)
    }

    override fun getExemptionCertificate(dependent: Dependent?, errorHandler: (Throwable) -> Unit) {
        // On success the returned certificate, possibly null, is stored against the dependent or
        // the account holder. There is no success callback.
        execute(apiManager.getUser().exemptionCertificate(currentUserId, dependent?.dependentId),
                { response -> updateExemptionCertificate(dependent, response.response()) },
                { errorHandler(it) })
    }

    override fun isProfileCompleteForOrder(dependent: Dependent?): Boolean {
        // For a dependent only the account holder's details must be complete; without one the
        // holder must also be valid to order with an address. With no cached user the result is
        // false either way.
        return dependent?.let { user?.isUserDetailsComplete() } ?: user?.isValidToOrderWithAddress() ?: false
    }

    override fun canPlaceOrder(dependent: Dependent?): Boolean {
        // All three checks use the same patient. For example, a dependent with a surgeryId but a
        // blank exemption status cannot order.
        return isProfileCompleteForOrder(dependent) && hasSurgery(dependent) && hasExemption(dependent)
    }


    override fun uploadExemptionCertificate(dependent: Dependent?, certificateFilePath: String?, expiryDate: DateTime?,
                                            responseHandler: (Any) -> Unit, errorHandler: (Throwable) -> Unit) {
        // Sends the file, the dependent id and the expiry as epoch seconds, each as its own
        // multipart part. Any null input produces a null part.
        execute(apiManager.getUser().updateExemptionCertificate(currentUserId,
                createMultipartBody(certificateFilePath, "certificate"),
                createRequestBody(dependent?.dependentId),
                createRequestBody(expiryDate?.let { TimeUtils.convertToEpochSeconds(it).toString() })),
                { response ->
                    updateExemptionCertificate(dependent, response.response())
                    responseHandler(response.response())
                }, errorHandler)
    }

    private fun createMultipartBody(filePath: String?, fileName: String): MultipartBody.Part? {
        // The form field name is fileName and the uploaded filename is the file's own name. A null
        // path gives no part at all.
        return filePath?.let {
            val file = File(filePath)
            MultipartBody.Part.createFormData(fileName, file.name, createRequestBody(file))
        }
    }

    private fun createRequestBody(value: String?): RequestBody? {
        // Wraps a non-null string as a text/plain body; null stays null.
        return value?.let { it.toRequestBody("text/plain".toMediaTypeOrNull()) }
    }

    private fun createRequestBody(file: File): RequestBody {
        return file.asRequestBody("image/*".toMediaTypeOrNull())
    }

    override fun updateDependentProfilePicture(userId: String, dependentId: String, filePath: String, responseHandler: (Dependent) -> Unit,
                                               errorHandler: (Throwable) -> Unit) {
        // The upload response is not used. On success the dependent is fetched again, saved
        // locally and returned.
        execute(apiManager.getUser().updateDependentProfilePicture(userId, dependentId,
                createMultipartBody(filePath, "avatar_name")),
                { _ ->
                    execute(apiManager.getUser().getDependent(userId, dependentId),
                            { dependentResponse ->
                                val dependent = dependentResponse.response()
                                dataManager.saveDependent(dependent)
                                responseHandler(dependent)
                            },
                            errorHandler)
                }, errorHandler)
    }

    override fun refreshDependents(errorHandler: ((Throwable) -> Unit)) {
        // Does nothing when there is no current user id, not even calling errorHandler.
        if (currentUserId.isNotBlank()) {
            // The network refresh only writes to the local store. Subscribers get dependents from
            // the local stream started below, not from this response.
            execute(apiManager.getUser().getDependents(currentUserId),
                    { response ->
                        dataManager.saveDependents(response.data)
                    }, errorHandler)
            // Created here with the same key that the dependents getter looks up.
            val subscriptionHandler: SubscriptionHandler<List<Dependent>> =
                    createOrGetSubscriptionHandler(Dependent::class.java.simpleName)
            dependentsRequestHandler?.cancel()
            val flowable = dataManager.validDependentsWithSurgeries(currentUserId)
            // Emissions from the local valid-dependents-with-surgeries stream go to the handler. A
            // stream error replaces the value with an empty list instead of reaching errorHandler.
            dependentsRequestHandler = execute(flowable,
                    { dependents -> subscriptionHandler.updateSubscription(dependents) },
                    { _ -> subscriptionHandler.updateSubscription(emptyList()) })
        }
    }

    override fun emailInvited(userNavigator: UserNavigator) {
        // The analytics event fires only when a pharmacy is nominated; the navigator is called
        // either way, possibly with a null pharmacy.
        if (userPreference?.preferredPharmacy != null) {
            analyticsManager.getPharmacy().nonCommissionInvited()
        }
        userNavigator.emailInvited(userPreference?.preferredPharmacy, belongsToSameChain())
    }

    override val hasNominatedPharmacy: Boolean
        get() = dataManager.getUserPreferences()?.hasPharmacy() ?: false

    override val isUserDetailsCompleted: Boolean get() {
        return user?.isUserDetailsComplete() ?: false
    }

    override fun userRegisteredAddress(): Address? {
        // Returns null when there is no cached user or their address is not valid for ordering.
        return dataManager.getUser()?.let { if (it.isValidAddressToOrder()) Address.toAddress(it.address, it.postcode) else null }
    }

    override fun hasSurgery(): Boolean {
        return dataManager.getUserPreferences()?.hasSurgery() ?: false
    }

    override fun hasSurgery(dependent: Dependent?): Boolean {
        // For a dependent only its own surgeryId counts; there is no fallback to the account
        // holder's preferences.
        return if (dependent != null) dependent.surgeryId != null else hasSurgery()
    }

    override fun surgeryId(dependent: Dependent?): String? {
        // Falls back to the holder's preferred surgery id both when dependent is null and when its
        // surgeryId is null. For example, a dependent without a surgery yields the holder's id
        // here, while hasSurgery(dependent) yields false.
        return dependent?.surgeryId ?: dataManager.getUserPreferences()?.preferredSurgeryId
    }

    override fun addDependent(userId: String, dependent: Dependent, responseHandler: (Any?) -> Unit, errorHandler: (Throwable) -> Unit) {
        // On success the server-assigned dependentId is copied onto the caller's object before it
        // is saved locally. Analytics is recorded on both success and failure.
        execute(apiManager.getUser().addDependent(userId, DependentAddRequest(dependent)), { response ->
            analyticsManager.getUser().dependentAdded(dependent.relationship)
            dependent.dependentId = response.response().dependentId
            dataManager.saveDependent(dependent)
            responseHandler(response)
        }, {
            analyticsManager.getUser().addDependentFailed()
            errorHandler(it)
        })
    }

    override fun loadRelations(responseHandler: (List<Relationship>) -> Unit) {
        // Streams locally stored relationships; errors are ignored.
        execute(dataManager.relations().observeAll(), responseHandler, { })
    }

    override fun relations(errorHandler: ((Throwable) -> Unit)) {
        // Only refreshes the local relationships store; the caller gets no success callback.
        execute(apiManager.getUser().relations(), { response ->
            execute(dataManager.relations().save(response.getResponse()), { })
        }, errorHandler)
    }

    override fun updatePreferredPharmacyUserPreferences(status: Boolean, pharmacy: Pharmacy,
                                                        preference: UserPreferencePreferredPharmacy,
                                                        responseHandler: (UserPreferences) -> Unit, errorHandler: (Throwable) -> Unit) {
        // On success the cached preferences receive the pharmacy, its id and the nominated flag,
        // are persisted, and the user is refreshed from the server. The caller receives the
        // response body. Failures go through handlePharmacySelectionError.
        execute(apiManager.getUser().updateUserPreferencesPreferredPharmacy(currentUserId, preference),
                { response ->
                    dataManager.getUserPreferences()?.let {
                        it.setPreferredPharmacyId(pharmacy.pharmacyId)
                        it.setPreferredPharmacy(pharmacy)
                        it.nominated = status
                        updateUserPreference(it)
                        refreshUser(errorHandler = errorHandler)
                    }
                    responseHandler(response.response())
                },
                { throwable -> handlePharmacySelectionError(throwable, errorHandler) })
    }

    private fun handlePharmacySelectionError(throwable: Throwable, errorHandler: (Throwable) -> Unit) {
        // Dialogs need the current activity; without one the raw throwable goes to errorHandler.
        val activity = context.getApplication().getActivity()
        if (activity != null) {
            val apiError = throwable.toApiError()
            // Codes "4035" and "4036" show a dialog and do not call errorHandler; any other code
            // is passed on as the converted ApiError.
            when (apiError.code) {
                "4035" -> {
                    // The dialog button opens messaging with the pharmacy that is currently
                    // preferred at the time it is clicked.
                    showPharmacySelectionError(activity, "You have an outstanding order.\nPlease contact your pharmacy for more options", "Contact Pharmacy")
                    { _ ->
                        userPreference?.let { preference ->
                            preference.preferredPharmacy?.let { pharmacy ->
                                activity.getActivityComponent().getPharmacyNavigator().messagePharmacy(pharmacy.pharmacyId)
                            }
                        }
                    }
                }
                "4036" -> {
                    showPharmacySelectionError(activity, "You have an outstanding order.\nTo change your pharmacy, please cancel this order first.", "Cancel Order")
                    { _ ->
                        if (userPreference?.preferredPharmacy != null) {
                            // Picks the newest order, by dateCreated, at the current preferred
                            // pharmacy that is not declined, ready or done. If there is none, no
                            // navigation happens.
                            val order = activity.getApplicationComponent().getOrdersManager().orders
                                    .sortedByDescending { it.dateCreated }
                                    .firstOrNull {
                                        !it.isDeclined() && !it.isReady() && !it.isDone() && it.pharmacyId == userPreference?.preferredPharmacy?.pharmacyId
                                    }
                            order?.let { activity.getActivityComponent().getOrderNavigator().orderDetails(it) }
                        }
                    }
                }
                else -> errorHandler(apiError)
            }
        } else {
            errorHandler(throwable)
        }
    }

    /**
     * Dismisses any progress before showing the dialog. The action button dismisses the dialog
     * before running the listener; the second button only dismisses.
     */
    private fun showPharmacySelectionError(activity: BaseActivity<*>, error: CharSequence, buttonText: CharSequence, buttonClickListener: View.OnClickListener) {
        activity.dismissProgress()
        val dialog = ConfirmationDialogWithImage(activity)
        dialog.showAlert("Your pharmacy cannot be changed at this moment", error, R.drawable.ic_pharmacy_collection, buttonText.toString(),
                { v ->
                    dialog.dismiss()
                    buttonClickListener.onClick(v)
                }, R.color.dark, { dialog.dismiss() }, "Dismiss")
        dialog.applyWhiteTransparency()
    }

    override fun updateUserPreferencesPreferredPharmacyAndSurgery(status: Boolean, pharmacy: Pharmacy,
                                                                  preference: UserPreferencePreferredPharmacyAndSurgery,
                                                                  responseHandler: (UserPreferences) -> Unit, errorHandler: (Throwable) -> Unit) {
        // Same local update as updatePreferredPharmacyUserPreferences, but without refreshing the
        // user, and failures go straight to errorHandler.
        execute(apiManager.getUser().updateUserPreferencesPreferredPharmacyAndSurgery(currentUserId,
                preference),
                { response ->
                    dataManager.getUserPreferences()?.let {
                        it.setPreferredPharmacyId(pharmacy.pharmacyId)
                        it.setPreferredPharmacy(pharmacy)
                        it.nominated = status
                        updateUserPreference(it)
                    }
                    responseHandler(response.response())
                }, errorHandler)
    }

    override fun updateUserPreference(userPreferences: UserPreferences) {
        // The embedded pharmacy and surgery objects, when present, overwrite their id fields and
        // are stored locally. This keeps the ids consistent with the objects before caching.
        userPreferences.preferredPharmacy?.let { preferredPharmacy ->
            userPreferences.preferredPharmacyId = preferredPharmacy.pharmacyId
            dataManager.insertOrUpdatePharmacy(preferredPharmacy)
        }
        userPreferences.preferredSurgery?.let { preferredSurgery ->
            userPreferences.preferredSurgeryId = preferredSurgery.surgeryId
            dataManager.insertOrUpdatePreferredSurgery(preferredSurgery)
        }
        if (userPreferences.pushNotifications != null) {
            // Copies the medicines push setting into the preferences manager only when
            // pushNotifications is present.
            dataManager.getPreferencesManager().setMedicineNotifications(userPreferences.pushNotifications.medicines)
        }
        // Caches first, then persists (the result is ignored), then reports the user and
        // preferences to analytics.
        dataManager.setUserPreferences(userPreferences)
        execute(dataManager.preferences().save(userPreferences), { })
        analyticsManager.getAuth().trackUser(user, userPreferences)
    }

    override fun fetchDependents(responseHandler: (List<Dependent>) -> Unit, errorHandler: ((Throwable) -> Unit)) {
        // Saves the fetched dependents locally and passes the same list to the caller.
        execute(apiManager.getUser().getDependents(currentUserId),
                { response ->
                    dataManager.saveDependents(response.getResponse() as List<Dependent>)
                    responseHandler(response.getResponse() as List<Dependent>)
                }, errorHandler)
    }

    override fun deliveryAddress(dependent: Dependent?): Address? {
        var address = dataManager.getUserPreferences()?.deliveryAddress
        // The explicit delivery address is kept when either address line is set. Otherwise the
        // first saved delivery address is used, then the dependent's address, then the user's.
        if (address?.addressLine1 == null && address?.addressLine2 == null) {
            val deliveryAddresses = dataManager.getUserPreferences()?.deliveryAddresses
            address = when {
                // For example, a delivery address with both lines null and saved addresses [A, B]
                // yields A.
                !deliveryAddresses.isNullOrEmpty() -> deliveryAddresses[0]
                else -> dependent?.address ?: dataManager.getUser()?.getAddress()
            }
        }
        return address
    }

    override fun getSearchPostCode(responseHandler: (String) -> Unit) {
        // Uses the cached user's postcode; otherwise loads the user and uses their postcode. A
        // missing postcode or a failed load gives "".
        postCode?.let { responseHandler(it) } ?: currentUser({ user -> responseHandler(user?.postcode ?: "") },
                { responseHandler("") })
    }

    private val postCode: String?
        get() = dataManager.getUser()?.postcode

    override fun hasFreeDelivery(): Boolean {
        return dataManager.getUser()?.freeDelivery ?: false
    }

    override fun canUserCompleteLinkage(): Boolean {
        // True only for a cached user with an NHS id and stored credentials.
        return user?.let { it.hasNhsId() && it.gpIntegrationCredentials != null } == true
    }

    override fun shouldShowPodWarning(): Boolean {
        // True only for a cached user without an NHS id, when surgeryManager reports a
        // prescription-ordering change and no link exists.
        return user?.let { !it.hasNhsId() && surgeryManager.isPrescriptionOrderChanging() && !isLinked() } ?: false
    }

    override fun belongsToSameChain(): Boolean {
        // When Utils.isHealthera() is false and a pharmacy is nominated, the chain's bundleID must
        // equal the fixed package string. In every other case this returns true.
        if (!Utils.isHealthera() && hasNominatedPharmacy) {
            val bundleId = dataManager.getUserPreferences()?.preferredPharmacy?.chain?.bundleID
            return bundleId == "com.example.pharmacyapp"
        }
        return true
    }

    override fun nhsManagement(responseHandler: (String) -> Unit, errorHandler: ((Throwable) -> Unit)) {
        // Passes on only the redirect URL; a missing body becomes AppError.
        execute(apiManager.getUser().nhsManagement(),
                { response -> response.response()?.let { responseHandler(it.redirectUrl) } ?: errorHandler(AppError()) }, errorHandler)
    }

    /**
     * The build number string is converted by toSafeInt and compared with 283. For example, "284"
     * gives true and "283" gives false.
     */
    override val isNewVersionAvailable: Boolean get() = featureManager.app().buildNumber().toSafeInt() > 283

    override fun user(userId: String, responseHandler: ((User) -> Unit)?, errorHandler: (Throwable) -> Unit) {
        // The fetched user is cached and persisted through updateUser before the optional handler
        // runs.
        execute(apiManager.getUser().user(userId),
                { response ->
                    val user = response.response()
                    updateUser(user)
                    responseHandler?.invoke(user)
                }, errorHandler)
    }

    override fun refreshUserPreference(userId: String, responseHandler: (UserPreferences) -> Unit, errorHandler: (Throwable) -> Unit) {
        // The downloaded preferences are synced, cached and persisted through updateUserPreference
        // before the handler receives them.
        execute(apiManager.getUser().userPreferences(userId),
                { response ->
                    val userPreferences = response.response()
                    updateUserPreference(userPreferences)
                    responseHandler(userPreferences)
                }, errorHandler)
    }

    override fun refreshUserPreference(userId: String, errorHandler: ((Throwable) -> Unit)) {
        refreshUserPreference(userId, { }, errorHandler)
    }

    override fun updateUser(user: User, userDetailsRequest: UserDetailsRequest, responseHandler: (User) -> Unit, errorHandler: (Throwable) -> Unit) {
        // The response body is ignored; the passed user is cached and returned as it is.
        execute(apiManager.getUser().updateUserDetails(user.userId, userDetailsRequest),
                { response ->
                    updateUser(user)
                    responseHandler(user)
                }, errorHandler)
    }

    override fun updateUserNHSNumber(nhsNumber: String, responseHandler: (User) -> Unit, errorHandler: (Throwable) -> Unit) {
        // Starts from a request built from the full current details with only nhsNumber
        // overridden. When there is no cached user neither handler is called.
        user?.let { user ->
            val userDetailsRequest = UserDetailsRequest.toRequest(user)
            userDetailsRequest.nhsNumber = nhsNumber
            updateUser(user, userDetailsRequest, { _ ->
                user.nhsNumber = nhsNumber
                updateUser(user)
                responseHandler(user)
            }, errorHandler)
        }
    }

    override fun sendSupportEmail(userNavigator: UserNavigator) {
        // Formats the body with device name, app version, user name, user email and app name. A
        // missing name or email appears as "".
        userNavigator.sendEmail(context.getString(R.string.support_email), context.getString(R.string.email_subject_text_support),
                context.getString(R.string.tech_support_email, Utils.getDeviceName(), context.getVersionName(), userName, userEmail,
                        context.getString(R.string.app_name)))
    }

    override fun sendContactPharmacyEmail(userNavigator: UserNavigator) {
        userNavigator.sendEmail(context.getString(R.string.support_email), context.getString(R.string.email_subject_pharmacy_support), getContactPharmacyEmailBody())
    }

    private fun getContactPharmacyEmailBody(): String {
        val preference = dataManager.getUserPreferences()
        val pharmacyName = preference?.preferredPharmacy?.pharmacyName ?: ""
        // The pharmacy name fills two placeholders and is "" when no pharmacy is preferred.
        return context.getString(R.string.pharmacy_support_email, Utils.getDeviceName(), context.getVersionName(), userName, userEmail, pharmacyName, pharmacyName)
    }

    override val userEmail: String
        get() = dataManager.getUser()?.email ?: ""

    /**
     * Defaults to true when no user is cached, which makes isMarketPlaceMode true in that case.
     */
    override val isCommissionable: Boolean get() = user?.commissionable ?: true

    /**
     * Always false when Utils.isHealthera() is false. Otherwise a commissionable user, including
     * the no-user case, gives true. Failing that, the preferred pharmacy must be free-listed or
     * inactive.
     */
    override val isMarketPlaceMode: Boolean get() {
        // Return false for Non Healthera app.
        if (!Utils.isHealthera()) return false
        if (isCommissionable) return true
        return userPreference?.preferredPharmacy?.isFreeListed == true || userPreference?.preferredPharmacy?.isInactive == true
    }

    /**
     * For a dependent only its own surgery is used, even when null.
     */
    private fun getCurrentSurgery(dependent: Dependent?) = if (dependent != null) dependent.surgery else userPreference?.preferredSurgery

    private fun getCurrentSurgeryCountry(dependent: Dependent?) = getCurrentSurgery(dependent)?.country?.lowercase(Locale.ROOT)

    /**
     * Lower-cases the surgery country and compares it with three names. For example, "WALES" gives
     * true, while a null country or "England" gives false.
     */
    override fun isCurrentSurgeryOutsideOfEngland(dependent: Dependent?): Boolean =
            getCurrentSurgeryCountry(dependent) == "Scotland".lowercase(Locale.ROOT) || getCurrentSurgeryCountry(dependent) ==
            "Wales".lowercase(Locale.ROOT) || getCurrentSurgeryCountry(dependent) == "Northern Ireland".lowercase(Locale.ROOT)

    override fun checkSurgeryCountryAndUpdateExemption(dependent: Dependent?, presenter: BasePresenter<*>, responseHandler: () -> Unit) {
        // Updates the exemption only when the surgery is outside England and the status is not
        // already set. Success and failure both dismiss progress and call responseHandler, so a
        // failed update is not reported.
        if (isCurrentSurgeryOutsideOfEngland(dependent) && !isLiveOutSideOfEngland(dependent)) {
            presenter.showProgress()
            updateExemptionLiveOutsideOfEngland(dependent,
                    { _ ->
                        presenter.dismissProgress()
                        responseHandler()
                    },
                    { _ ->
                        presenter.dismissProgress()
                        responseHandler()
                    })
        } else responseHandler()
    }

    override fun homeSections(request: HomeSectionRequest,
                              responseHandler: (List<Item>) -> Unit,
                              errorHandler: ((Throwable) -> Unit)) {
        // In marketplace mode with no postcode, the screen is built locally from the promotion
        // cards and the service card, without a request.
        if (isMarketPlaceMode && request.getPostcode().isNullOrEmpty()) {
            val list = ArrayList<Item>()
            list.add(HomeSectionViewModel(title = null, type = 43,
                    items = getPromotionTreatmentItems()))
            list.add(serviceCard())
            responseHandler.invoke(list)
        } else {
            execute(apiManager.getMarketPlace().homeSections(request),
                    {
                        // The raw response is saved as JSON under "HomeItems" before it is turned
                        // into items.
                        dataManager.getPreferencesManager().saveJson("HomeItems", it)
                        val items: List<Item> = buildHomeSections(it)
                        responseHandler.invoke(items)
                    }, errorHandler)
        }
    }

    private fun otcPromotion(): Boolean {
        // Both the feature flag and the preferred pharmacy's own OTC promotion must be set;
        // without a preferred pharmacy the result is false.
        val promo = featureManager.pharmacy().otcPromo()
        if (promo) {
            val preferredPharmacy: Pharmacy? = dataManager.getUserPreferences()?.preferredPharmacy
            return preferredPharmacy?.isOTCPromotion() == true
        }
        return false
    }

    override fun buildHomeSections(defaultResponse: DefaultResponse<HomeSection>?): MutableList<Item> {
        // A null response yields an empty list. Sections keep their order, and types not listed
        // below are dropped.
        val response: List<HomeSection>? = defaultResponse?.getResponse()
        val list = ArrayList<Item>()

        response?.forEach { section ->
            when (section.type) {
                "pharmacy_only" -> {
                    list.add(HomeSectionViewModel(title = section.title,
                            type = 43,
                            items = section.get_items().map {
                                HomeTreatmentItem(it.id, it.pharmacyId, it.organisation, it.sellerId,
                                        it.getTitle(), it.description, it.image, it.action,
                                        colors = it.colors)
                            },
                            action = section.action,
                            actionIcon = section.actionIcon))
                    // Records treatment availability once per section, not per item.
                    analyticsManager.getMarketplace().treatmentAvailable()
                }
                "alert_cards" -> {
                    list.add(HomeSectionViewModel(title = section.title,
                            type = 58,
                            items = section.get_items().map {
                                OrderScheduleHomeItem(it.id, it.description,
                                        null, null,
                                        it.action, it.color, 0,
                                        it.getTitle(), it.patientForename, null, null)
                            },
                            action = section.action,
                            actionIcon = section.actionIcon))
                }
                "clinics" -> {
                    list.add(HomeSectionViewModel(title = section.title,
                            type = 65,
                            items = section.get_items().map {
                                HomeTreatmentItem(it.id, it.pharmacyId, it.organisation, it.sellerId,
                                        it.getTitle(), it.description, it.image, it.action,
                                        false, null, 65, it.colors, it.url)
                            },
                            action = section.action,
                            actionIcon = section.actionIcon))
                    analyticsManager.getMarketplace().treatmentAvailable()
                }
                "services" -> {
                    val items = section.items
                    // Unlike the other types, a services section is dropped when its items are
                    // null or empty, and no analytics is recorded for it then.
                    if (!items.isNullOrEmpty()) {
                        list.add(HomeSectionViewModel(title = section.title,
                                type = 21,
                                items = section.get_items().map {
                                    // Falls back to serviceCatalogId when the item has no id.
                                    HomeTreatmentItem(it.id ?: it.serviceCatalogId, it.pharmacyId,
                                            it.organisation, it.sellerId,
                                            it.getTitle(), it.description, it.image,
                                            it.action,
                                            false, null, 57, it.colors, it.url)
                                },
                                action = section.action,
                                actionIcon = section.actionIcon))
                        analyticsManager.getMarketplace().servicesAvailable()
                    }
                }
            }
        }
        return list
    }

    private fun getPromotionOTCItem(homeSection: HomeSection? = null): HomeOTCItem {
        // Takes the pharmacy, organisation and seller from the section's first item, all null when
        // there is none; title and drawable are fixed.
        val item: HomeItem? = homeSection?.items?.firstOrNull()
        return HomeOTCItem(item?.pharmacyId, item?.organisation, item?.sellerId, "Pharmacy\nShop",
                "", R.drawable.ic_home_shop_essentials)
    }

    private fun getPromotionTreatmentItems(): ArrayList<HomeTreatmentItem> {
        val treatments = ArrayList<HomeTreatmentItem>()
        // Three fixed cards. the icon sets a bundled drawable next to the
        // remote image for each card.
        treatments.add(HomeTreatmentItem("pharmacy_shop", "", null, "", "Pharmacy Shop",
                "More effective medicines for common conditions",
                background = "https://shop-assets.example/pharmacy-shop-v2.png", action = null, icon = R.drawable.background_pharmacy_shop))
        treatments.add(HomeTreatmentItem("men_health", "", null, "", "Men's Health",
                "The best treatments for male-only conditions", background = "https://shop-assets.example/mens-health-v2.png", action = null, icon = R.drawable.background_mens_health))
        treatments.add(HomeTreatmentItem("common_conditions", "", null, "", "Common Conditions",
                "More effective medicines for common conditions",
                background = "https://shop-assets.example/common-conditions-v2.png", action = null, icon = R.drawable.background_common_conditions))
        return treatments
    }

    private fun getMockClinicsItems(): ArrayList<HomeTreatmentItem> {
        val treatments = ArrayList<HomeTreatmentItem>()
        treatments.add(HomeTreatmentItem("ecbb8ff0-539d-11ee-8736-918c58e33fc4", "", null, "", "Sample Weight Loss Clinic",
                "Kickstart your weight loss journey.", background = "https://i.imgur.com/GPWeSyt.png", action = null, icon = R.drawable.background_pharmacy_shop))
        treatments.add(HomeTreatmentItem("ecbb8ff0-539d-11ee-8736-918c58e33fc4", "", null, "", "Sample Weight Loss Clinic",
                "Kickstart your weight loss journey.", background = "https://i.imgur.com/GPWeSyt.png", action = null, icon = R.drawable.background_pharmacy_shop))
        treatments.add(HomeTreatmentItem("ecbb8ff0-539d-11ee-8736-918c58e33fc4", "", null, "", "Sample Weight Loss Clinic",
                "Kickstart your weight loss journey.", background = "https://i.imgur.com/GPWeSyt.png", action = null, icon = R.drawable.background_pharmacy_shop))
        return treatments
    }

    private fun serviceCard(): HomeSectionViewModel {
        // Builds a single-item section from string and colour resources only, with no server data.
        val notificationData = HomeNotificationData(
                type = 57,
                title = context.getString(R.string.browse_pharmacy_services),
                text = context.getText(R.string.browse_pharmacy_services_description),
                backgroundColor = context.getColorString(R.color.colorPrimary),
                primaryTextColor = context.getColorString(R.color.white),
                secondaryTextColor = context.getColorString(R.color.white),
                textColor = context.getColorString(R.color.dark),
                buttonTextColor = context.getColorString(R.color.dark),
                actionText = context.getString(R.string.see_all),
                icon = ResourceDrawable(R.drawable.ic_arrow_next, R.color.white),
                backgroundDrawable = ResourceDrawable(R.drawable.ic_home_services_card))
        return HomeSectionViewModel(title = null, type = 57, items = arrayListOf(notificationData))
    }

    override fun deliveryOptions(request: DeliveryOptionRequest, responseHandler: (List<DeliveryOptions>) -> Unit, errorHandler: ((Throwable) -> Unit)) {
        execute(apiManager.getMarketPlace().deliveryOptions(request), { response -> responseHandler(response.getResponse()) }, errorHandler)
    }

    override fun updateToMarketPlaceMode(responseHandler: (userPreferences: UserPreferences) -> Unit, errorHandler: (Throwable) -> Unit) {
        // Removes the preferred pharmacy on the server through customApiManager. Failures share
        // the pharmacy selection error handling.
        execute(customApiManager.getUser().deletePreferredPharmacy(currentUserId, DeletePharmacyRequest(null, false)),
                { response ->
                    userPreference?.let { preferences ->
                        preferences.preferredPharmacyId = null
                        preferences.preferredPharmacy = null
                        // Clears the pharmacy locally and saves. Preferences are downloaded again
                        // when there were no cached preferences, or when execute returns null for
                        // the save.
                        if (execute(dataManager.preferences().save(preferences), { }) == null) {
                            refreshUserPreference(currentUserId, errorHandler)
                        }
                    } ?: refreshUserPreference(currentUserId, errorHandler)
                    // Marks the cached user commissionable and caches it; with no cached user the
                    // user is fetched instead. The response body goes to the caller without
                    // waiting for these refreshes.
                    user?.let {
                        it.commissionable = true
                        updateUser(it)
                    } ?: refreshUser({ }, errorHandler)
                    responseHandler(response.response())
                },
                { throwable -> handlePharmacySelectionError(throwable, errorHandler) })
    }

    override fun homePostCode(responseHandler: (String) -> Unit) {
        // A stored home postcode wins; otherwise the search postcode is used.
        dataManager.getPreferencesManager().getHomePostcode()?.let { responseHandler(it) }
                ?: getSearchPostCode(responseHandler)
    }

    override fun deliveryPostCode(dependentId: String?, responseHandler: (String) -> Unit) {
        // Uses the delivery address postcode, and falls back to the search postcode when it is
        // missing or preferences fail to load.
        userPreference({ preferences ->
            val postcode = preferences?.deliveryAddress?.postcode
            if (postcode != null) responseHandler(postcode) else getSearchPostCode(responseHandler)
        }, { _ -> getSearchPostCode(responseHandler) })
    }

    override fun deleteAccount(reason: String?, responseHandler: (Boolean) -> Unit, errorHandler: (Throwable) -> Unit) {
        // The response body is ignored; success always reports true.
        execute(apiManager.getUser().deleteAccount(currentUserId, UserDeleteRequest(reason)),
                { _ -> responseHandler(true) }, errorHandler)
    }
}
