/*
 * Renders the summary screen for a repeat prescription order: pharmacy and surgery details,
 * delivery address and method, GP and delivery notes, item prices, payment method and an optional
 * schedule date. The presenter drives the screen by calling the OrderSummaryView methods. The
 * fragment turns taps on the card, schedule date, notes, links and bottom button into presenter
 * calls. Each view accessor calls findViewById on every read, so it returns null before the view
 * exists and after it is destroyed. This is why every write is null-safe. Presenter subscriptions
 * survive onStop and are cleared only in onDestroyView.
 */
package com.jalrerel.ui.screens.orders.add

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonFragment
import com.jalrerel.data.api.model.Address
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.api.model.response.CollectionRequest
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.payment.PaymentCard
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.futureDaysIncluding
import com.jalrerel.extensions.format
import com.jalrerel.extensions.clickEffect
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.setVisibleGone
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone
import com.jalrerel.extensions.visibleInvisible
import com.jalrerel.extensions.showBottomSheetOptions
import com.jalrerel.ui.screens.auth.components.TermsAndConditionsView
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.orders.component.AddNoteView
import com.jalrerel.ui.screens.orders.component.AddressView
import com.jalrerel.ui.screens.orders.component.DeliveryNotesDialog
import com.jalrerel.ui.screens.orders.component.EditItemView
import com.jalrerel.ui.screens.orders.component.EstimatedDeliveryView
import com.jalrerel.ui.screens.orders.component.ItemPriceView
import com.jalrerel.ui.screens.orders.component.OrderMedicinesCardView
import com.jalrerel.ui.screens.orders.component.RepeatOrderViewModel
import com.jalrerel.ui.screens.orders.payment.component.PaymentCardLayoutView
import com.jalrerel.ui.screens.orders.payment.component.PaymentOnCollectionCardView
import com.jalrerel.ui.screens.pharmacy.search.components.OrderSummaryPharmacyCard
import com.jalrerel.ui.widgets.SimpleMediumHeaderView
import com.jalrerel.utils.ViewUtils

import org.joda.time.DateTime

/**
 * Open so subclasses can override its callbacks; the bottom button from BaseButtonFragment acts as
 * the place-order button.
 */
open class OrderSummaryFragment : BaseButtonFragment<OrderSummaryPresenter>(), OrderSummaryView {

    /**
     * Computed getters, not cached fields: each read searches the current view hierarchy again and
     * yields null when the fragment has no view.
     */
    val textViewTermsConditions get() = view?.findViewById<TermsAndConditionsView>(R.id.textViewTermsConditions)
    val layoutOrderPrice get() = view?.findViewById<CardView>(R.id.layoutOrderPrice)
    val layoutExpected get() = view?.findViewById<LinearLayout>(R.id.layoutExpected)
    private val headerDeliveryCollection get() = view?.findViewById<SimpleMediumHeaderView>(R.id.headerDeliveryCollection)
    private val headerGPPharmacy: SimpleMediumHeaderView?
        get() = view?.findViewById<SimpleMediumHeaderView>(R.id.headerGPPharmacy)
    val pharmacyViewLine get() = view?.findViewById<View>(R.id.pharmacyViewLine)
    private val textViewPaymentStatus get() = view?.findViewById<TextView>(R.id.textViewPaymentStatus)
    private val textViewEstimatedTotalInfo get() = view?.findViewById<TextView>(R.id.textViewEstimatedTotalInfo)
    val pharmacyView get() = view?.findViewById<OrderSummaryPharmacyCard>(R.id.pharmacyView)
    private val surgeryView get() = view?.findViewById<AddressView>(R.id.surgeryView)
    private val textAddress get() = view?.findViewById<TextView>(R.id.textAddress)
    private val editDeliveryOptions get() = view?.findViewById<EditItemView>(R.id.editDeliveryOptions)
    private val paymentCard get() = view?.findViewById<PaymentCardLayoutView>(R.id.paymentCard)
    private val paymentLayout get() = view?.findViewById<LinearLayout>(R.id.paymentLayout)
    private val paymentCardLayout get() = view?.findViewById<LinearLayout>(R.id.paymentCardLayout)
    val addGpNotesView get() = view?.findViewById<AddNoteView>(R.id.addGpNotesView)
    private val addDeliveryNotesView
        get() = view?.findViewById<AddNoteView>(R.id.addDeliveryNotesView)
    val medicinePriceCard get() = view?.findViewById<OrderMedicinesCardView>(R.id.medicinePriceCard)
    private val textViewTotalPrice get() = view?.findViewById<TextView>(R.id.textViewTotalPrice)
    private val estimatedPriceLayout get() = view?.findViewById<RelativeLayout>(R.id.estimatedPriceLayout)
    private val viewDeliveryCharge get() = view?.findViewById<ItemPriceView>(R.id.viewDeliveryCharge)
    val viewSubTotalView get() = view?.findViewById<ItemPriceView>(R.id.viewSubTotalView)
    private val viewEstimatedDelivery get() = view?.findViewById<EstimatedDeliveryView>(R.id.viewEstimatedDelivery)
    val layoutDeliveryOptionsParent get() = view?.findViewById<LinearLayout>(R.id.layoutDeliveryOptionsParent)
    private val layoutSurgeryLayout get() = view?.findViewById<LinearLayout>(R.id.layoutSurgery)
    private val viewPayOnCollection get() = view?.findViewById<PaymentOnCollectionCardView>(R.id.viewPayOnCollection)
    val headerOrderSchedule get() = view?.findViewById<SimpleMediumHeaderView>(R.id.headerOrderSchedule)
    val layoutOrderSchedule get() = view?.findViewById<LinearLayout>(R.id.layoutOrderSchedule)
    val layoutOrderScheduleDate get() = view?.findViewById<LinearLayout>(R.id.layoutOrderScheduleDate)
    val textTitleDate get() = view?.findViewById<AppCompatTextView>(R.id.textTitleDate)
    val textDescriptionDate get() = view?.findViewById<AppCompatTextView>(R.id.textDescriptionDate)
    val textTitleOrderSchedule get() = view?.findViewById<AppCompatTextView>(R.id.textTitleOrderSchedule)
    val textScheduleOrder get() = view?.findViewById<AppCompatTextView>(R.id.textScheduleOrder)


    /**
     * Holds the most recently opened note dialog so that a save callback can dismiss it;
     * addNoteClicked replaces it on every open, and the GP and delivery notes share it.
     */
    private var notesDialog: DeliveryNotesDialog? = null

    /**
     * Left empty, so this call has no visible effect; delivery time reaches the screen through
     * displayEstimatedTime.
     */
    override fun displayDeliveryTime(displayTime: String?) {
    }

    /**
     * Shows the chosen schedule date as "dd MMM yyyy" (two-digit day, short month name, four-digit
     * year) followed by the in_d_days text filled with the count from futureDaysIncluding. It also
     * switches the bottom button label and hides the expected-delivery block.
     */
    override fun updateOrderSchedule(dateTime: DateTime) {
        layoutOrderScheduleDate?.visible()
        val days = dateTime.futureDaysIncluding()
        val orderDate = dateTime.format("dd MMM yyyy")
        textDescriptionDate?.text = "$orderDate ${context?.getString(R.string.in_d_days, days)}"
        textTitleOrderSchedule?.text = context?.getString(R.string.we_will_send_your_order)
        textScheduleOrder?.text = context?.getString(R.string.change_date)
        buttonPrimary?.setText(R.string.schedule_order)
        // Hiding this matters because showSurgeryView shows layoutExpected only while
        // layoutOrderScheduleDate is not visible, and this method has just made it visible.
        layoutExpected?.gone()
    }


    override fun getContentLayoutId(): Int {
        return R.layout.fragment_order_summary
    }

    override fun inject(fragmentComponent: FragmentComponent?) {
        // With a null component the safe call yields null, so presenter is set to null rather than
        // left unchanged.
        presenter = fragmentComponent?.reviewOrderPresenter
    }

    override fun getTitle(): String {
        return getString(R.string.place_your_order)
    }

    /**
     * Ignores the success flag; both outcomes just dismiss the progress indicator.
     */
    override fun resetAnimation(success: Boolean) {
        dismissProgress()
    }


    /**
     * Progress is dismissed before the view is torn down, and subscriptions are cleared here
     * because shouldClearSubscriptionsOnStop returns false. As a result, results arriving while
     * another screen covers this one still reach the presenter.
     */
    override fun onDestroyView() {
        resetAnimation(false)
        super.onDestroyView()
        presenter?.clearSubscriptions()
    }

    override fun shouldClearSubscriptionsOnStop(): Boolean {
        return false
    }

    /**
     * Keeps the delivery options section hidden until showSurgeryView reveals it. It binds the
     * three legal links and wires the taps that go to the presenter.
     */
    override fun onViewAttached() {
        super.onViewAttached()
        layoutDeliveryOptionsParent?.gone()
        removeFitsSystemWindows()
        textViewTermsConditions?.bind(onTermsAndConditionsClicked = {
            showTermsAndConditions()
        }, onPrivacyPolicyClicked = {
            openPrivacyPolicyScreen()
        }, onPurchaseTermsClicked = {
            openPurchaseTermsScreen()
        })

        // Whether this tap can fire depends on clickability: displaySelectPaymentMethodView sets
        // it clickable and displayPaymentStatus makes it read-only.
        textViewPaymentStatus?.setOnClickListener { presenter?.selectCard() }
        textViewEstimatedTotalInfo?.setOnClickListener { onEstimatedTotalInfoClicked() }
        textScheduleOrder?.setOnClickListener {
            textScheduleOrder?.clickEffect()
            presenter?.orderScheduleDate()
        }
        // The schedule section starts visible; showSurgeryView may later hide it through
        // orderScheduleVisibility.
        headerOrderSchedule?.visible()
        layoutOrderSchedule?.visible()
    }

    /**
     * Always places the order through the presenter, even when updateOrderSchedule has relabelled
     * the button as schedule_order.
     */
    override fun onBottomButtonClicked() {
        presenter?.onPlaceOrderClicked()
    }

    /**
     * Opens the URL held in a string resource through the base activity; nothing happens when
     * there is no base activity.
     */
    private fun showTermsAndConditions() {
        getBaseActivity()?.openUrl(getString(R.string.url_terms_and_conditions))
    }

    private fun openPrivacyPolicyScreen() {
        getBaseActivity()?.openUrl(getString(R.string.url_privacy_policy))
    }

    private fun openPurchaseTermsScreen() {
        getBaseActivity()?.openUrl(getString(R.string.url_purchase_terms))
    }

    /**
     * Appends on a new line only while the pharmacy card is visible; each further call appends the
     * option text again.
     */
    override fun displayMedpointCollection(collection: CollectionRequest) {
        if (pharmacyView?.visibility == View.VISIBLE) {
            pharmacyView?.textViewPharmacyName?.append("\n" + collection.optionText)
        }
    }

    /**
     * The tap on the pharmacy card opens a bottom sheet with two labels. The chosen label is
     * matched by string equality, so if both resources held the same text, the first branch,
     * viewConsent, would always win.
     */
    override fun displayPharmacy(isDelivery: Boolean, pharmacy: Pharmacy) {
        viewContext?.run {
            val fulfilledBy = getString(R.string.fulfilled_by)
            pharmacyView?.bindPharmacyNominationTerms(fulfilledBy, pharmacy) {
                val viewNomination = getString(R.string.view_nomination)
                val viewPharamcyDetails = getString(R.string.view_pharmacy_details)
                activity.showBottomSheetOptions(
                    arrayListOf(
                        viewNomination,
                        viewPharamcyDetails
                    )
                ) { sequence ->
                    when (sequence) {
                        viewNomination -> presenter?.viewConsent()
                        viewPharamcyDetails -> presenter?.pharmacyDetails()
                    }
                }
            }
        }
    }

    override fun displaySurgery(title: String?, address: String?) {
        surgeryView?.bindSurgery(title, address)
    }

    override fun displayDeliveryOptions(address: Address?) {
        textAddress?.text = address?.toAddressString()
    }

    override fun displayOptionHeader(text: String?) {
        headerDeliveryCollection?.setText(text)
    }

    /**
     * deliveryMethod is a string resource id resolved through the presenter. When that lookup
     * gives null, the edit view keeps its previous text.
     */
    override fun deliveryMethod(deliveryMethod: Int, isDelivery: Boolean) {
        presenter?.getString(deliveryMethod)?.let { editDeliveryOptions?.bind(it) }
    }

    /**
     * A chosen card shows the card layout and hides the status text and the pay-on-collection
     * card. The primary button is tinted with true here and with false in
     * displaySelectPaymentMethodView.
     */
    override fun displayPaymentCard(cardViewModel: PaymentCard) {
        setVisibleGone(true, paymentLayout, paymentCardLayout)
        setVisibleGone(false, textViewPaymentStatus, viewPayOnCollection)
        paymentCard?.bindCardEdit(cardViewModel) {
            presenter?.selectCard()
        }
        buttonPrimary?.tint(true)
    }

    /**
     * With no method chosen, the status text is made tappable so that tapping it opens card
     * selection through the listener set in onViewAttached.
     */
    override fun displaySelectPaymentMethodView(statusText: String?) {
        setVisibleGone(false, paymentCardLayout, viewPayOnCollection)
        textViewPaymentStatus?.setClickable(true)
        buttonPrimary?.tint(false)
        displayStatusText(statusText)
    }

    /**
     * Shared by both status methods; it always hides the card layout and shows the payment section
     * with the status text.
     */
    private fun displayStatusText(text: String?) {
        textViewPaymentStatus?.text = text
        paymentCardLayout?.gone()
        setVisibleGone(true, paymentLayout, textViewPaymentStatus)
    }

    /**
     * Same layout as displaySelectPaymentMethodView, but the status text cannot be tapped and the
     * button tint is left unchanged.
     */
    override fun displayPaymentStatus(statusText: String?) {
        textViewPaymentStatus?.setClickable(false)
        displayStatusText(statusText)
    }

    /**
     * The guard matters because Fragment.getString needs an attached context. Tapping opens the
     * dialog prefilled with the presenter's current GP note, not the note that was passed in.
     */
    override fun displayNotesView(note: String?) {
        if (!isDetached && context != null) {
            addGpNotesView?.bind(
                note,
                getString(R.string.note_to_gp),
                getString(R.string.add_note_to_gp)
            ) {
                addNoteClicked(presenter?.getGpNote(), getString(R.string.note_to_gp)) { value ->
                    notesDialog?.dismiss()
                    presenter?.saveGpNote(value)
                }
            }
        }
    }

    /**
     * A null note opens the dialog with an empty string. The listener receives the saved text and
     * is responsible for dismissing notesDialog.
     */
    private fun addNoteClicked(
        note: CharSequence?,
        title: String,
        onSaveActionListener: OnActionListener<String>
    ) {
        notesDialog = DeliveryNotesDialog(activity)
        notesDialog?.show(note ?: "", title) { value ->
            onSaveActionListener.onAction(value)
        }
    }

    /**
     * Inside context?.apply, getString resolves to Context.getString, so this works without the
     * fragment-level guard used for GP notes; the dialog title (delivery_note) differs from the
     * row label (note).
     */
    override fun displayDeliveryNote(deliveryNote: String?) {
        context?.apply {
            addDeliveryNotesView?.bind(
                deliveryNote,
                getString(R.string.note),
                getString(R.string.add_delivery_note)
            ) {
                addNoteClicked(presenter?.getDeliveryNote(), getString(R.string.delivery_note)) { value ->
                    notesDialog?.dismiss()
                    presenter?.saveDeliveryNote(value)
                }
            }
        }
    }

    override fun deliveryNoteVisibility(visibility: Boolean) {
        addDeliveryNotesView?.visibleInvisible(visibility)
    }

    /**
     * Both item bindings pass true as the third argument; only this one forwards the paid flag.
     */
    override fun displayItemPrice(
        requestViewModel: RepeatOrderViewModel,
        isPaid: Boolean
    ) {
        medicinePriceCard?.bindOrderItems(requestViewModel, isPaid, true)
    }

    override fun displayOrderItems(request: RepeatPrescriptionOrderRequest) {
        // Order requests are always bound as unpaid.
        medicinePriceCard?.bindOrderItems(request as RepeatOrderViewModel, false, true)
    }


    private fun saveNote(note: String) {
        notesDialog?.dismiss()
        presenter?.saveGpNote(note)
    }

    /**
     * Sets the text before showing the layout; a later displayPriceLayout(false) hides it again.
     */
    override fun displayEstimatedPrice(totalPrice: String?) {
        textViewTotalPrice?.text = totalPrice
        estimatedPriceLayout?.visible()
    }

    /**
     * Public entry point through which an address picked elsewhere reaches the presenter.
     */
    fun onAddressAdded(address: Address?) {
        presenter?.onAddressSelected(address)
    }

    private fun onEstimatedTotalInfoClicked() {
        activity.showOKAlert(getString(R.string.estimated_price_details))
    }

    /**
     * Every result is forwarded, unfiltered, after the base handling; the presenter receives the
     * raw request code, result code and data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter?.onStripeValidationResponse(requestCode, resultCode, data)
    }

    override fun displayDeliveryCharge(deliveryCharge: Float) {
        viewDeliveryCharge?.bindPrice(getString(R.string.delivery_charge), deliveryCharge)
    }

    /**
     * Hidden unless positive: 0f hides the row and 4.5f shows it. The price is bound in either
     * case.
     */
    override fun displaySubTotal(subTotal: Float) {
        viewSubTotalView?.visibleGone(subTotal > 0f)
        viewSubTotalView?.bindPrice(getString(R.string.sub_total), subTotal)
    }

    /**
     * Toggles four views together, so showing them makes the subtotal visible again even after
     * displaySubTotal hid it for a zero value.
     */
    override fun displayPriceLayout(visibility: Boolean) {
        setVisibleGone(
            visibility,
            paymentLayout,
            viewDeliveryCharge,
            viewSubTotalView,
            estimatedPriceLayout
        )
    }

    override fun displayMoreInfo(infoVisibility: Boolean) {
        textViewEstimatedTotalInfo?.visibleGone(infoVisibility)
    }

    /**
     * Binds the slot before making the view visible.
     */
    override fun displayEstimatedTime(timeSlot: String) {
        viewEstimatedDelivery?.bindDeliveryTime(timeSlot)
        viewEstimatedDelivery?.visible()
    }

    /**
     * Picks the header text and reveals the delivery options parent that onViewAttached hid. The
     * surgery block follows the visibility flag.
     */
    override fun showSurgeryView(visibility: Boolean) {
        headerGPPharmacy?.setText(if (visibility) R.string.pharmacy_and_gp_details else R.string.pharmacy_details)
        layoutDeliveryOptionsParent?.visible()
        layoutSurgeryLayout?.visibleGone(visibility)
        // The expected-delivery block only shows while no schedule date is displayed
        layoutExpected?.visibleGone(visibility && layoutOrderScheduleDate?.let { it.visibility != View.VISIBLE } == true)
        // The schedule section needs both the flag and hasOrderSchedules == false. For example,
        // true with hasOrderSchedules true hides it, and a null presenter also hides it because
        // null == false is false.
        orderScheduleVisibility(visibility && presenter?.hasOrderSchedules == false)
    }

    override fun orderScheduleVisibility(visibility: Boolean) {
        layoutOrderSchedule?.visibleGone(visibility)
        headerOrderSchedule?.visibleGone(visibility)
    }

    override fun hidePaymentMethod() {
        paymentLayout?.gone()
    }

    /**
     * Shows the pay-on-collection card in place of the status text and the saved card. A tap on it
     * opens card selection, and editable is passed through to the card.
     */
    override fun displayPayOnCollection(editable: Boolean) {
        ViewUtils.setVisibleGone(true, paymentLayout, viewPayOnCollection)
        ViewUtils.setVisibleGone(false, textViewPaymentStatus, paymentCardLayout)
        viewPayOnCollection?.bind({
            presenter.selectCard()
        }, editable)
        buttonPrimary?.tint(true)
    }

    /**
     * Initial bottom button label; updateOrderSchedule overrides it with schedule_order.
     */
    override fun buttonText(): Int {
        return R.string.place_order
    }
}
