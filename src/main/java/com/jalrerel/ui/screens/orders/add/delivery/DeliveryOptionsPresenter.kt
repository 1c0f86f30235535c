/*
 * Loads the delivery options for the current basket, shows them as list items and writes the
 * chosen option into the repeat prescription request. initialise decides how to build a
 * DeliveryOptionRequest: from the basket's pharmacy id, a marketplace postcode or the preferred
 * pharmacy. fetchDeliveryOptions turns the result into deliveryOptionItems. Selecting an option
 * updates the selection flags, loads the option's pharmacy in onConfirm and then calls
 * updateBasket, which hands the request to OrdersManager. The postcode field is shared state:
 * while it is null, initialise looks a postcode up itself, and once it is set, initialise reuses
 * it.
 */
package com.jalrerel.ui.screens.orders.add.delivery

import com.google.android.gms.maps.model.LatLng
import com.jalrerel.R
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.request.DeliveryOptionRequest
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.api.model.response.CollectionRequest
import com.jalrerel.data.api.model.response.DeliveryOptions
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.extensions.getExtra
import com.jalrerel.extensions.getSafe
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.LocationNavigator
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.address.AddressNavigator
import com.jalrerel.ui.screens.auth.AuthManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.auth.social.SocialLoginManager
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.basket.BasketManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.orders.add.delivery.pharmacy.DeliveryOptionsPharmaciesActivity
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.surgery.SurgeryNavigator
import com.jalrerel.ui.widgets.SectionHeader

import javax.inject.Inject

open class DeliveryOptionsPresenter @Inject constructor(
    val userManager: UserManager,
    val addressManager: AddressManager,
    val ordersManager: OrdersManager,
    val pharmacyManager: PharmacyManager,
    val addressNavigator: AddressNavigator,
    val surgeryNavigator: SurgeryNavigator,
    val pharmacyNavigator: PharmacyNavigator,
    val authManager: AuthManager,
    val userNavigator: UserNavigator,
    val basketManager: BasketManager,
    val orderNavigator: OrderNavigator,
    val analyticsManager: AnalyticsManager,
    val locationNavigator: LocationNavigator
) : BasePresenter<MarketPlaceDeliveryOptionsView>() {

    /**
     * True only when the user is in marketplace mode and the basket has no pharmacy fixed; it
     * decides whether collection options offer choosing a different pharmacy.
     */
    private val isMarketplaceMode: Boolean
        get() = userManager.isMarketPlaceMode && basketManager.getPharmacyId() == null

    /**
     * Read from the intent extra keyed by the enum's simple name; with no view or no extra this is
     * All, and a name that matches no constant makes valueOf throw IllegalArgumentException.
     */
    private val deliveryOptionsListType: DeliveryOptionsListType
        get() = view?.getIntent()?.getStringExtra(DeliveryOptionsListType::class.simpleName)
            ?.let { DeliveryOptionsListType.valueOf(it) } ?: DeliveryOptionsListType.All

    /**
     * All shows every option, OtherOptions leaves out the last selected one, and LastSelected tags
     * an option shown alone under its own section header.
     */
    enum class DeliveryOptionsListType {
        All,
        OtherOptions,
        LastSelected
    }

    /**
     * Cleared at the start of each fetch, set to the first option once results arrive, and
     * replaced on selection; onConfirm loads the pharmacy for whatever this holds.
     */
    var currentSelectedOption: DeliveryOptions? = null
    /**
     * Stays null until a marketplace home postcode or changePostcode supplies one; a postcode from
     * fetchByPharmacyId is never stored here.
     */
    private var postcode: String? = null
    var socialLoginManager: SocialLoginManager? = null

    /**
     * Holds exactly what is displayed, section header included, so indices found here match the
     * positions passed to refreshItems.
     */
    private var deliveryOptionItems: MutableList<Item> = mutableListOf()

    override fun onViewAttached() {
        super.onViewAttached()
        basketManager.onBasketChangeListener(listener)
        if (userManager.isMarketPlaceMode)
            analyticsManager.marketplace.mpDeliveryOptionsLoaded()
        else
        analyticsManager.marketplace.deliveryOptionsLoaded()
        basketManager.basket?.let { basket ->
            if (basket.hasOTC())
                analyticsManager.order.deliveryOptionsOTC()
        }
    }

    /**
     * Reloads the options when the basket reports a positive count while a view is attached; for
     * example, a count of 0 is ignored.
     */
    val listener = OnActionListener<Int> {
        if (isAttached() && it > 0)
            initialise()
    }

    /**
     * Unregistering first stops basket changes after detach from calling initialise.
     */
    override fun detach() {
        basketManager.removeBasketChangeListener(listener)
        view = null
    }

    /**
     * Tries sources in a fixed order: the basket's pharmacy id, then the marketplace postcode,
     * then the preferred pharmacy. If none yields a value, nothing is fetched and no progress is
     * shown.
     */
    open fun initialise() {
        if (postcode == null) {
            basketManager.getPharmacyId()?.let {
                fetchByPharmacyId(it)
                return
            }

            if (userManager.isMarketPlaceMode) {
                // A null home postcode ends the load here, so the list stays as it was.
                userManager.homePostCode { postcode ->
                    if (postcode != null) {
                        this.postcode = postcode
                        val request = DeliveryOptionRequest()
                        displayPostcode(postcode)
                        request.postcode = postcode
                        fetchDeliveryOptions(request)
                    }
                }
            } else {
                userManager.userPreference?.preferredPharmacyId
                    ?.let { fetchByPharmacyId(it) }
            }
        } else {
            // Once a postcode is known, it is sent together with the pharmacy id instead of
            // looking a postcode up again.
            basketManager.getPharmacyId()?.let {
                val request = DeliveryOptionRequest()
                request.pharmacyId = it
                request.postcode = postcode
                fetchDeliveryOptions(request)
                return
            }

            if (userManager.isMarketPlaceMode) {
                val request = DeliveryOptionRequest()
                displayPostcode(postcode)
                request.postcode = postcode
                fetchDeliveryOptions(request)
            } else {
                userManager.userPreference?.preferredPharmacyId?.let {
                    val request = DeliveryOptionRequest()
                    request.pharmacyId = it
                    request.postcode = postcode
                    fetchDeliveryOptions(request)
                }
            }
        }
    }

    /**
     * Marketplace users are asked for their home postcode; other users are asked for the delivery
     * postcode of the basket's dependent, or with a null id when there is none. The postcode may
     * be null and is passed on unchanged.
     */
    fun fetchByPharmacyId(pharmacyId: String) {
        if (userManager.isMarketPlaceMode) {
            userManager.homePostCode { postcode ->
                val request = DeliveryOptionRequest()
                request.pharmacyId = pharmacyId
                request.postcode = postcode
                fetchDeliveryOptions(request)
            }
        } else {
            userManager.deliveryPostCode(basketManager.basket?.repeat?.dependentId) { postcode ->
                val request = DeliveryOptionRequest()
                request.pharmacyId = pharmacyId
                request.postcode = postcode
                fetchDeliveryOptions(request)
            }
        }
    }

    /**
     * Storing the postcode first makes initialise take its postcode-known branch.
     */
    private fun onPostcodeFetched(postcode: String) {
        this.postcode = postcode
        initialise()
    }

    /**
     * A null postcode hides the postcode view instead of showing an empty value.
     */
    private fun displayPostcode(postcode: String?) {
        postcode?.let {
            view?.postcodeViewVisibility(true)
            view?.displayPostcode(it)
            return
        }
        view?.postcodeViewVisibility(false)
    }

    /**
     * Fills in the order type and the patient, which is the dependent when the repeat order has
     * one and otherwise the current user, before calling UserManager.
     */
    fun fetchDeliveryOptions(deliveryOptionRequest: DeliveryOptionRequest) {
        currentSelectedOption = null
        displayPostcode(deliveryOptionRequest.postcode)
        deliveryOptionRequest.setOrderType(basketManager.basket)
        deliveryOptionRequest.patientId = basketManager.basket?.repeat?.dependentId ?: userManager.currentUserId
        view?.showProgress()

        // A new list replaces the old one, so items from an earlier load can't remain.
        deliveryOptionItems = mutableListOf()

        userManager.deliveryOptions(deliveryOptionRequest, { deliveryOptionList ->
            view?.emptyOptionsText(getString(R.string.no_delivery_option_available))
            // Options are changed in place. A collection option that wasn't previously selected
            // gets a map link, and it gets a different-pharmacy link only in marketplace mode.
            val options = deliveryOptionList.map {
                it.apply {
                    isMedpointSelected = false
                    showSelectDifferentPharmacy = !previouslySelected && deliveryOptionType == "collection" && isMarketplaceMode
                    showPharmacyMap = !previouslySelected && deliveryOptionType == "collection"
                }
            }.toMutableList()

            // If any option is unselected, the first option becomes the current one and is marked
            // selected. With [A, B], where only A is selected, the check is true and A stays
            // selected. If every option is already selected, currentSelectedOption stays null.
            if (options.any { !it.isSelected }) {
                currentSelectedOption = options.firstOrNull()
                currentSelectedOption?.let { it.isSelected = true }
            }

            view?.apply {
                dismissProgress()
                val lastSelectedIndex = options.indexOfFirst {
                    it.previouslySelected
                }

                // The last selected option gets its own section unless only the other options are wanted
                if (lastSelectedIndex > 0 && lastSelectedIndex < options.size) {
                    // Only an index of 1 or more reaches here, so a previously selected option at
                    // the top stays in the plain list. Example: with [A, Bprev, C], OtherOptions
                    // shows [A, C], while All shows just a header and Bprev.
                    val lastSelected = options.removeAt(lastSelectedIndex)
                    if (deliveryOptionsListType == DeliveryOptionsListType.OtherOptions) {
                        deliveryOptionItems.addAll(options)
                        postcodeVisibility(true)
                        analyticsManager.order.deliveryOptionsLoaded(deliveryOptionRequest.postcode, options)
                    }
                    else {
                        lastSelected.deliveryOptionsListType = DeliveryOptionsListType.LastSelected
                        deliveryOptionItems.add(SectionHeader(getString(R.string.your_last_selected_option)))
                        deliveryOptionItems.add(lastSelected)
                        analyticsManager.order.lastSelectedPageLoaded()
                        postcodeVisibility(false)
                    }
                } else {
                    postcodeVisibility(true)
                    analyticsManager.order.deliveryOptionsLoaded(deliveryOptionRequest.postcode, options)
                    deliveryOptionItems.addAll(options)
                }
                displayItems(deliveryOptionItems)
            }
        }, {
            // On failure the postcode view is shown, so the user can still change the postcode.
            postcodeVisibility(true)
            it.onError()
        })
    }

    open fun postcodeVisibility(visible: Boolean){
        view?.postcodeViewVisibility(visible)
    }

    /**
     * The location is mapped to a postcode, and the lookup then starts again from initialise with
     * that postcode.
     */
    fun changePostcode() {
        analyticsManager.marketplace.rxChangePostcodeStart()
        locationNavigator.mapLocationToPostcode {
            analyticsManager.marketplace.rxChangePostcodeComplete()
            onPostcodeFetched(it)
        }
    }

    /**
     * Options offering 24x7 collection first ask through the navigator whether to use a medpoint;
     * every other option uses false.
     */
    fun onOptionSelected(model: DeliveryOptions) {
        if (model.has24x7Collection)
            orderNavigator.collectionOptions { medpointSelected ->
                onOptionSelected(model, medpointSelected)
            }
        else
            onOptionSelected(model, false)
    }

    /**
     * Rows are matched on the pair of deliveryType and previouslySelected, because both are needed
     * to tell rows apart. getOrNull makes an index of -1 change no flags.
     */
    private fun onOptionSelected(model: DeliveryOptions, medpointSelected: Boolean) {
        model.isMedpointSelected = medpointSelected
        val previouslySelectedIndex = deliveryOptionItems.indexOfFirst {
            (it as? DeliveryOptions)?.deliveryType == currentSelectedOption?.deliveryType
                    && currentSelectedOption?.previouslySelected == (it as? DeliveryOptions)?.previouslySelected
        }

        val newSelectedIndex = deliveryOptionItems.indexOfFirst {
            (it as? DeliveryOptions)?.deliveryType == model.deliveryType
                    && model.previouslySelected == (it as? DeliveryOptions)?.previouslySelected
        }

        (deliveryOptionItems.getOrNull(previouslySelectedIndex) as? DeliveryOptions)?.isSelected = false
        (deliveryOptionItems.getOrNull(newSelectedIndex) as? DeliveryOptions)?.isSelected = true

        view?.refreshItems(previouslySelectedIndex, newSelectedIndex)
        // The current option is replaced only after both rows are refreshed, and selecting also
        // confirms immediately.
        currentSelectedOption = model
        onConfirm()
    }

    /**
     * Does nothing when no option is current; otherwise the option's pharmacy is loaded before the
     * basket is updated.
     */
    open fun onConfirm() {
        currentSelectedOption?.let {
            pharmacyManager.loadPharmacy(
                it.pharmacyId,
                { pharmacy ->
                    onOptionSelected(it, pharmacy)
                },
                { error -> error.onError() }
            )
        }
    }

    /**
     * Taken from the screen's intent on each read, and null when there is no view or no extra.
     */
    val request: RepeatPrescriptionOrderRequest?
        get() = view?.intent?.getExtra(RepeatPrescriptionOrderRequest::class.java)

    private fun onOptionSelected(model: DeliveryOptions, pharmacy: Pharmacy) {
        updateBasket(model, pharmacy)
    }

    /**
     * Copies the option into the repeat request. Collection is set only when a medpoint was chosen
     * and the option has a collection type. The order counts as postal only when deliveryOption is
     * "postal". If OrdersManager reports a surgery, a dependent goes to the surgery's first-order
     * flow, and otherwise NHS login starts.
     */
    private fun updateBasket(model: DeliveryOptions, pharmacy: Pharmacy) {
        basketManager.updateRepeatPrescriptionRequest(request, {
            it.suggestedPharmacy = pharmacy
            model.deliveryPrice?.let { deliveryPrice ->
                it.setDeliveryCharge(deliveryPrice)
            }
            it.deliveryOption = model.deliveryOption()
            if (model.isMedpointSelected) {
                it.collection = model.collectionType?.let { CollectionRequest(it) }
            } else
                it.collection = null

            it.isPostalOrder = it.deliveryOption == "postal"
            it.promptDonation = model.exemptedDeliveryCharge

            ordersManager.onDeliveryOptionSelected(it, this, orderNavigator, { surgery ->
                it.dependent?.let {dependent ->
                    surgeryNavigator.surgeryFirstOrder(surgery, dependent)
                } ?: nhsLogin()
            })

            // A previously chosen free-listed pharmacy is logged as its own event, and every other
            // choice as a general selection.
            if (model.previouslySelected && pharmacy.isFreeListed)
                analyticsManager.marketplace.rxChooseLastFreeListed()
            else
                analyticsManager.marketplace.deliveryOptionSelected(
                        model.deliveryOption(),
                        model.previouslySelected
                )
            analyticsManager.order.deliveryOptionsSelected(model)
        }, {
            it.onError()
        })
    }

    /**
     * The subscription handler registered under the pharmacies activity's name is told true before
     * the NHS social login starts. The login manager is kept in socialLoginManager. A matched
     * login or any error cancels the order; an error is also reported and shown.
     */
    fun nhsLogin() {
        pharmacyManager.subscriptionHandler<Boolean>(DeliveryOptionsPharmaciesActivity::class.java.name)?.updateSubscription(true)
        socialLoginManager = authManager.socialLogin(
            "nhs",
            view,
            userNavigator,
            {
                if (it.matchSuccess == true)
                    orderNavigator.cancelOrder()
            },
            {
                it.onError()
                it.showError()
                orderNavigator.cancelOrder()
            })
    }

    /**
     * Leaving the screen also stops basket reloads and cancels the pending address subscription.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        basketManager.removeBasketChangeListener(listener)
        addressManager.cancelAddressSubscription()
    }

    /**
     * Cancelling first keeps a single pharmacy-picked callback active. If the picked pharmacy
     * supports repeat collection at a collection point, the option becomes a collection_point
     * medpoint collection. The basket is then updated straight away, without onConfirm.
     */
    fun selectDifferentPharmacy(model: DeliveryOptions) {
        analyticsManager.marketplace.deliveryOptionsBrowsePharmacies()
        pharmacyManager.setCommissionable(true)
        pharmacyManager.cancelViewPharmacySubscription()
        pharmacyManager.subscribeViewPharmacy({ pharmacy ->
            analyticsManager.marketplace.orderCollectionPharmacySelected()
            if (pharmacy.pharmacyDeliveryOptions?.collectionPoint?.repeat == true) {
                model.isMedpointSelected = true
                model.collectionType = "collection_point"
            }
            onOptionSelected(model, pharmacy)
        },
            { it.onError() })
        pharmacyNavigator.pharmacySearchForDeliveryOptions(postcode)
    }

    /**
     * Loads the option's pharmacy and opens its coordinates on a map.
     */
    fun showPharmacyMap(model: DeliveryOptions) {
        pharmacyManager.loadPharmacy(
            model.pharmacyId,
            { orderNavigator.showPharmacyLocation(LatLng(getSafe(it.latitude), getSafe(it.longitude))) },
            { it.onError() })
    }

    /**
     * Opens a new options screen with OtherOptions, so it lists the options other than the last
     * selected one.
     */
    fun seeOtherOptions() {
        analyticsManager.marketplace.lastSelectedOtherOptions()
        orderNavigator.deliveryOptionsOnly(request, DeliveryOptionsListType.OtherOptions)
    }

    /**
     * Gives the extension its own JVM name, because it would otherwise compile to the same
     * signature as the onError(Throwable) it forwards to.
     */
    @JvmName("onThrowableError")
    private fun Throwable.onError() = onError(this)

    @JvmName("showThrowableError")
    private fun Throwable.showError() = showError(this)
}
