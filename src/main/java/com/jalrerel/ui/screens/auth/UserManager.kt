/*
 * Declares the contract for a manager of user data, built on BaseManager. It covers the account,
 * dependents, preferences, exemptions, surgery linkage, delivery and order schedules. Most
 * operations are asynchronous and report through a success lambda typed to the result plus an
 * error lambda taking a Throwable. A few return an Rx Single or expose SubscriptionHandler streams
 * instead. Mutable properties such as user, selectedPatient, invitedByChain and orderSchedules
 * hold state that callers read and replace directly.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.base.data.BaseManager
import com.jalrerel.base.data.SubscriptionHandler
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.presenter.BaseView
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.Address
import com.jalrerel.data.api.model.Attribution
import com.jalrerel.data.api.model.Exemption
import com.jalrerel.data.api.model.Patient
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.api.model.request.ChangeEmailRequest
import com.jalrerel.data.api.model.request.ChangePasswordRequest
import com.jalrerel.data.api.model.request.DeliveryOptionRequest
import com.jalrerel.data.api.model.request.DependentUpdateRequest
import com.jalrerel.data.api.model.request.GPIntegrationDetails
import com.jalrerel.data.api.model.request.HomeSectionRequest
import com.jalrerel.data.api.model.request.UserDetailsRequest
import com.jalrerel.data.api.model.request.UserPreferencePreferredPharmacy
import com.jalrerel.data.api.model.request.UserPreferencePreferredPharmacyAndSurgery
import com.jalrerel.data.api.model.response.Appointment
import com.jalrerel.data.api.model.response.Avatar
import com.jalrerel.data.api.model.response.ChainResponse
import com.jalrerel.data.api.model.response.DeliveryOptions
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.data.api.model.response.HomeSection
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.data.api.model.response.OrderScheduleRequest
import com.jalrerel.data.api.model.response.OrderScheduleUpdateRequest
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.PreOrderScheduleRequest
import com.jalrerel.data.api.model.response.Relationship
import com.jalrerel.data.feature.FeatureManager
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.home.adherences.ActionEvents
import com.jalrerel.ui.screens.home.adherences.TreatmentEvents
import com.jalrerel.ui.screens.orders.OrderNavigator

import io.reactivex.Single
import io.reactivex.functions.Consumer

import org.joda.time.DateTime

/**
 * Implementations must also supply every member of BaseManager.
 */
interface UserManager : BaseManager {
    fun nhsManagement(responseHandler: (String) -> Unit,
                      errorHandler: (Throwable) -> Unit)
    /**
     * The reason may be null, and the outcome arrives as a Boolean rather than as a model.
     */
    fun deleteAccount(reason: String?,
                      responseHandler: (Boolean) -> Unit,
                      errorHandler: (Throwable) -> Unit)
    /**
     * This and the next two postcode lookups take only a success callback, so a failure is never
     * reported back through these calls.
     */
    fun homePostCode(responseHandler: (String) -> Unit)
    fun getSearchPostCode(responseHandler: (String) -> Unit)
    /**
     * The dependentId may be null.
     */
    fun deliveryPostCode(dependentId: String?, responseHandler: (String) -> Unit)
    /**
     * Nullable, so callers must check it before subscribing; orderScheduleObserver, by contrast,
     * is non-null.
     */
    val appointments: SubscriptionHandler<List<Appointment>>?
    fun hasFreeDelivery(): Boolean
    /**
     * Like hasFreeDelivery just above, this returns nothing the caller can wait on.
     */
    fun initUserData()
    fun currentUser(onResult: (User) -> Unit,
                    onError: (Throwable) -> Unit)
    /**
     * Because observeUpdates comes first, a positional call with just two lambdas binds to the
     * two-argument overload. To reach this one without passing the flag, name the handlers.
     */
    fun currentUser(observeUpdates: Boolean = false,
                    responseHandler: (User) -> Unit,
                    errorHandler: (Throwable) -> Unit)
    /**
     * Nullable stream. fetchDependents delivers a list once, while refreshDependents hands no list
     * back to its caller.
     */
    val dependents: SubscriptionHandler<List<Dependent>>?
    fun fetchDependents(responseHandler: (List<Dependent>) -> Unit,
                        errorHandler: (Throwable) -> Unit)
    /**
     * The responseHandler is nullable, so a caller can fire the request without receiving the
     * User; errors still need a handler.
     */
    fun user(userId: String,
             responseHandler: ((User) -> Unit)?,
             errorHandler: (Throwable) -> Unit)
    fun users(responseHandler: (List<User>) -> Unit,
              errorHandler: (Throwable) -> Unit)
    /**
     * The success lambda receives Any?, so callers get no typed Dependent back from an add.
     */
    fun addDependent(userId: String,
                     dependent: Dependent,
                     responseHandler: (Any?) -> Unit,
                     errorHandler: (Throwable) -> Unit)
    /**
     * Takes both the existing Dependent and the change request, and yields a Dependent.
     */
    fun updateDependent(dependent: Dependent,
                        dependentUpdateRequest: DependentUpdateRequest,
                        responseHandler: (Dependent) -> Unit,
                        errorHandler: (Throwable) -> Unit)
    /**
     * Both picture updates take a file path string rather than image data, and return the updated
     * model.
     */
    fun updateDependentProfilePicture(userId: String,
                                      dependentId: String,
                                      filePath: String,
                                      responseHandler: (Dependent) -> Unit,
                                      errorHandler: (Throwable) -> Unit)
    fun updateUserProfilePicture(userId: String,
                                 filePath: String,
                                 responseHandler: (User) -> Unit,
                                 errorHandler: (Throwable) -> Unit)
    /**
     * responseHandler defaults to null but precedes a required parameter. A single trailing
     * lambda, as in refreshUser { }, therefore binds to errorHandler.
     */
    fun refreshUser(responseHandler: ((User) -> Unit)? = null,
                    errorHandler: (Throwable) -> Unit)
    /**
     * Because the last parameter, dependent, is not a function type, trailing-lambda syntax cannot
     * supply errorHandler here or in the GPIntegrationDetails overload.
     */
    fun linkage(linkageKey: String, accountId: String,
                surgery: GPSurgery, responseHandler: (String) -> Unit,
                errorHandler: (Throwable) -> Unit, dependent: Dependent? = null)

    /**
     * Uses a Java-style Consumer and offers no error path, unlike dependent, whose onError
     * defaults to null.
     */
    fun loadDependent(dependentId: String?, onSuccess: Consumer<Dependent>?)

    fun refreshDependents(errorHandler: (Throwable) -> Unit)
    fun linkage(gpIntegrationCredentials: GPIntegrationDetails, responseHandler: (String) -> Unit,
                errorHandler: (Throwable) -> Unit, dependent: Dependent? = null)

    /**
     * The view is nullable; the paused schedule comes back as an OrderSchedule.
     */
    fun pauseOrderSchedule(orderSchedule: OrderSchedule, view: BaseView?, responseHandler: (OrderSchedule) -> Unit,
                           errorHandler: (Throwable) -> Unit)

    fun dependent(dependentId: String?, onSuccess: Consumer<Dependent>?, onError: Consumer<Throwable>? = null)
    /**
     * Nullable, as is the Patient returned by patient. firstOrderProgress below is a plain Int
     * with no range fixed here.
     */
    val treatmentActionCardEvents: TreatmentEvents?
    val firstOrderProgress: Int
    val featureManager: FeatureManager
    val hasNominatedPharmacy: Boolean
    /**
     * Returns a Single, so the caller must subscribe to receive the events and owns disposing of
     * that subscription.
     */
    fun requiredActionEvents(): Single<ActionEvents>
    val isMarketPlaceMode: Boolean
    val userName: String
    /**
     * isLinked and many other queries here take an optional Dependent that defaults to null.
     */
    fun patient(patientId: String?): Patient?
    fun isLinked(dependent: Dependent? = null): Boolean
    fun updateToMarketPlaceMode(responseHandler: (userPreferences: UserPreferences) -> Unit,
                                errorHandler: (Throwable) -> Unit)

    fun updateUserNHSNumber(nhsNumber: String, responseHandler: (User) -> Unit,
                            errorHandler: (Throwable) -> Unit)

    /**
     * newDeliveryAddress may be null; the updated preferences are returned.
     */
    fun updateDeliveryAddressUserPreferences(userId: String, newDeliveryAddress: Address?,
                                             userPreferences: UserPreferences, responseHandler: (UserPreferences) -> Unit,
                                             errorHandler: (Throwable) -> Unit)

    fun updateUserPostcode(postcode: String, responseHandler: (User) -> Unit, errorHandler: (Throwable) -> Unit)
    /**
     * The status flag is passed alongside the pharmacy and the preference object.
     */
    fun updatePreferredPharmacyUserPreferences(status: Boolean, pharmacy: Pharmacy,
                                               preference: UserPreferencePreferredPharmacy,
                                               responseHandler: (UserPreferences) -> Unit, errorHandler: (Throwable) -> Unit)

    /**
     * No callbacks, so the caller cannot learn whether the update succeeded.
     */
    fun updateUserPreference(userPreferences: UserPreferences)
    /**
     * Only failures are reported.
     */
    fun updateUserNotification(status: Boolean, onError: (Throwable) -> Unit)
    /**
     * This overload has no error handler; the next one adds one. The userPreference property
     * further down gives a nullable value without a callback.
     */
    fun userPreference(responseHandler: (UserPreferences) -> Unit)
    fun userPreference(responseHandler: (UserPreferences) -> Unit, errorHandler: (Throwable) -> Unit)
    fun emailInvited(userNavigator: UserNavigator)

    /**
     * relations reports only errors, while loadRelations reports only the list, so neither alone
     * covers both outcomes.
     */
    fun relations(errorHandler: (Throwable) -> Unit)
    fun loadRelations(responseHandler: (List<Relationship>) -> Unit)
    fun isPaying(dependent: Dependent? = null): Boolean
    fun belongsToSameChain(): Boolean
    /**
     * Returns nullable, as does userRegisteredAddress. deliveryOptions below is the asynchronous
     * call that lists options for a request.
     */
    fun deliveryAddress(dependent: Dependent? = null): Address?
    val userPreference: UserPreferences?
    fun userRegisteredAddress(): Address?
    fun deliveryOptions(request: DeliveryOptionRequest, responseHandler: (List<DeliveryOptions>) -> Unit,
                        errorHandler: (Throwable) -> Unit)

    /**
     * Because the other hasSurgery overload's dependent has no default, hasSurgery() always
     * resolves to this no-argument version.
     */
    fun hasSurgery(): Boolean
    fun surgeryId(dependent: Dependent?): String?
    fun homeSections(request: HomeSectionRequest, responseHandler: (List<Item>) -> Unit, errorHandler: (Throwable) -> Unit)
    /**
     * Synchronous: it maps a possibly null response to a non-null list of Item, the same element
     * type homeSections delivers.
     */
    fun buildHomeSections(defaultResponse: DefaultResponse<HomeSection>?): List<Item>
    /**
     * One overload names the user explicitly; the other takes no userId.
     */
    fun observeUserPreferences(userId: String, responseHandler: (UserPreferences) -> Unit, errorHandler: (Throwable) -> Unit)
    fun observeUserPreferences(responseHandler: (UserPreferences) -> Unit, errorHandler: (Throwable) -> Unit)
    fun setUpOrderSchedule(orderScheduleRequest: OrderScheduleRequest, responseHandler: (OrderSchedule) -> Unit,
                           errorHandler: (Throwable) -> Unit)

    /**
     * The commissionable flag is part of the request; isCommissionable further down is a separate
     * synchronous query.
     */
    fun attributions(commissionable: Boolean, responseHandler: (List<Attribution>) -> Unit, errorHandler: (Throwable) -> Unit)
    fun refreshUserPreferences(responseHandler: (userPreference: UserPreferences) -> Unit, errorHandler: (Throwable) -> Unit)
    /**
     * Reports only errors; the overload below also delivers the refreshed UserPreferences.
     */
    fun refreshUserPreference(userId: String, errorHandler: (Throwable) -> Unit)
    fun refreshUserPreference(userId: String, responseHandler: (UserPreferences) -> Unit,
                              errorHandler: (Throwable) -> Unit)
    val userEmail: String
    fun attributionEnabled(): Boolean
    fun updateAttribution(attribution: Attribution, responseHandler: (User) -> Unit, errorHandler: (Throwable) -> Unit)
    /**
     * Asynchronous, unlike the single-argument updateUser further down, which takes no callbacks.
     */
    fun updateUser(user: User, userDetailsRequest: UserDetailsRequest, responseHandler: (User) -> Unit,
                   errorHandler: (Throwable) -> Unit)

    val isUserDetailsCompleted: Boolean
    /**
     * Email and password changes both report success as Any?, so callers should not rely on a
     * typed payload.
     */
    fun updateEmail(userId: String, changeEmail: ChangeEmailRequest,
                    onSuccess: (Any?) -> Unit, onError: (Throwable) -> Unit)

    fun updatePassword(userId: String, changePasswordRequest: ChangePasswordRequest,
                       responseHandler: (Any?) -> Unit, errorHandler: (Throwable) -> Unit)

    /**
     * Mutable and nullable; callers set and clear it directly.
     */
    var selectedPatient: String?
    fun checkSurgeryCountryAndUpdateExemption(dependent: Dependent?,
                                              presenter: BasePresenter<*>, responseHandler: () -> Unit)

    val isCommissionable: Boolean
    fun updateExemptionLiveOutsideOfEngland(dependent: Dependent?, responseHandler: (Any?) -> Unit,
                                            errorHandler: (Throwable) -> Unit)

    fun isProfileCompleteForOrder(dependent: Dependent?): Boolean
    /**
     * Returns the same nullable String type that exemption accepts as exemptionStatus, so its
     * result can be passed straight back.
     */
    fun exemptionStatus(dependent: Dependent? = null): String?
    fun exemptions(responseHandler: (List<Exemption>) -> Unit,
                   errorHandler: (Throwable) -> Unit)

    /**
     * Unlike exemptions, which lists available entries, this call works on the given dependent,
     * which may be null.
     */
    fun exemption(dependent: Dependent?, exemptionStatus: String?, responseHandler: (Any?) -> Unit, errorHandler: (Throwable) -> Unit)

    fun deleteExemption(dependent: Dependent?, responseHandler: (Any?) -> Unit, errorHandler: (Throwable) -> Unit)

    fun updateSurgery(surgery: GPSurgery, dependent: Dependent?, responseHandler: (String) -> Unit,
                      errorHandler: (Throwable) -> Unit)

    fun avatars(responseHandler: (List<Avatar>) -> Unit,
                errorHandler: (Throwable) -> Unit)

    fun hasExemption(dependent: Dependent? = null): Boolean
    /**
     * Delivers a single Exemption. hasExemption is the synchronous check with the same optional
     * dependent.
     */
    fun loadExemption(dependent: Dependent? = null, responseHandler: (Exemption) -> Unit,
                      errorHandler: (Throwable) -> Unit)

    fun hasSurgery(dependent: Dependent?): Boolean
    /**
     * Reports only errors, whereas exemptions hands back the list.
     */
    fun fetchExemptions(errorHandler: (Throwable) -> Unit)
    fun isCurrentSurgeryOutsideOfEngland(dependent: Dependent? = null): Boolean
    fun isLiveOutSideOfEngland(dependent: Dependent? = null): Boolean
    val isNewVersionAvailable: Boolean
    /**
     * The certificate path and expiry date may both be null, yet the success value is non-null
     * Any.
     */
    fun uploadExemptionCertificate(dependent: Dependent?, certificateFilePath: String?, expiryDate: DateTime?,
                                   responseHandler: (Any) -> Unit, errorHandler: (Throwable) -> Unit)

    fun updateUserPreferencesPreferredPharmacyAndSurgery(status: Boolean, pharmacy: Pharmacy,
                                                         preference: UserPreferencePreferredPharmacyAndSurgery,
                                                         responseHandler: (UserPreferences) -> Unit,
                                                         errorHandler: (Throwable) -> Unit)

    /**
     * Only the error path is exposed.
     */
    fun getExemptionCertificate(dependent: Dependent?, errorHandler: (Throwable) -> Unit)
    fun shouldShowPodWarning(): Boolean
    fun resumeOrderSchedule(orderSchedule: OrderSchedule, view: BaseView?,
                            responseHandler: (OrderSchedule) -> Unit,
                            errorHandler: (Throwable) -> Unit)

    /**
     * Requires an OrderNavigator in addition to the nullable view.
     */
    fun updateOrderSchedule(orderSchedule: OrderSchedule, orderNavigator: OrderNavigator, view: BaseView?,
                            responseHandler: (OrderSchedule) -> Unit,
                            errorHandler: (Throwable) -> Unit)

    /**
     * serialiseNull defaults to false but comes first, so callers who omit it must pass the
     * request and handlers by name.
     */
    fun updateOrderSchedule(serialiseNull: Boolean = false, orderScheduleRequest: OrderScheduleUpdateRequest,
                            responseHandler: (OrderSchedule) -> Unit, errorHandler: (Throwable) -> Unit)

    /**
     * Starts empty and is replaced as a whole list.
     */
    var orderSchedules: List<OrderSchedule>
    /**
     * Overloaded on a nullable Patient or a non-null Order.
     */
    fun hasOrderSchedules(patient: Patient?): Boolean
    fun hasOrderSchedules(order: Order): Boolean
    fun observeCurrentUser(responseHandler: (User) -> Unit,
                           errorHandler: (Throwable) -> Unit)

    /**
     * Non-null, so it can be subscribed to without a null check.
     */
    val orderScheduleObserver: SubscriptionHandler<List<OrderSchedule>>
    /**
     * Like the OrderScheduleRequest overload, a response without a schedule goes to errorHandler
     * as an AppError.
     */
    fun setUpOrderSchedule(orderScheduleRequest: PreOrderScheduleRequest,
                           responseHandler: (OrderSchedule) -> Unit, errorHandler: (Throwable) -> Unit)

    fun approveOrderSchedule(orderSchedule: OrderSchedule, view: BaseView?,
                             responseHandler: (OrderSchedule) -> Unit, errorHandler: (Throwable) -> Unit)

    /**
     * The delivered list is the cached one after it has been replaced.
     */
    fun fetchOrderSchedules(responseHandler: (List<OrderSchedule>) -> Unit, errorHandler: (Throwable) -> Unit)
    fun canPlaceOrder(dependent: Dependent? = null): Boolean
    /**
     * Synchronous and callback-free, unlike the four-argument updateUser above.
     */
    fun updateUser(user: User)
    /**
     * The profile and home variants both need a BaseActivity.
     */
    fun inviteFriendFromProfile(activity: BaseActivity<*>)
    fun inviteFriendFromHome(activity: BaseActivity<*>)
    fun sendContactPharmacyEmail(userNavigator: UserNavigator)
    /**
     * Nullable and writable, like user below it; currentUserId, by contrast, is a non-null String.
     */
    var invitedByChain: ChainResponse?
    var user: User?
    val currentUserId: String
    fun sendSupportEmail(userNavigator: UserNavigator)
    fun canUserCompleteLinkage(): Boolean

    /**
     * Identified by id string rather than an OrderSchedule; comingOrderDate may be null.
     */
    fun suspendReactivateOrderSchedule(orderScheduleId: String, comingOrderDate: DateTime?,
                                       responseHandler: (OrderSchedule) -> Unit, errorHandler: (Throwable) -> Unit)
}
