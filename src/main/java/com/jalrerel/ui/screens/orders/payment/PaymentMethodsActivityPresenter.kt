/*
 * Presents the saved payment cards for an order and lets the user pick one, switch to paying on
 * collection, or enter an edit mode to delete cards. initialise loads the cards once through
 * PaymentClient and also registers a listener that replaces the list on later changes; detach
 * removes that listener, so the two calls are meant to be paired. paymentCards, isEditEnabled,
 * selectedPaymentMethod and payOnCollection are shared state that the handlers read and rewrite
 * before redrawing the view. Several methods are open hooks that do nothing or return false here.
 */
package com.jalrerel.ui.screens.orders.payment

import android.content.DialogInterface
import android.content.Intent
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.payment.PaymentCard
import com.jalrerel.data.payment.PaymentClient
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import javax.inject.Inject

open class PaymentMethodsActivityPresenter @Inject constructor(dataManager: DataManager,
                                                                private val userManager: UserManager,
                                                                val orderNavigator: OrderNavigator,
                                                                val paymentClient: PaymentClient,
                                                                val ordersManager: OrdersManager,
                                                                val analyticsManager: AnalyticsManager,
                                                                val pharmacyManager: PharmacyManager
) : BasePresenter<SelectPaymentMethodView>(dataManager) {

    /**
     * Replaced wholesale by each load or listener update rather than merged, so a local removal
     * lasts only until the next update.
     */
    var paymentCards = ArrayList<PaymentCard>()
    var isEditEnabled = false
    var selectedPaymentMethod: PaymentCard? = null
    var paymentSelected = false
    /**
     * Kept exclusive with selectedPaymentMethod: choosing a card clears this flag, and checking
     * this flag clears the card.
     */
    var payOnCollection = false

    open fun initialise() {
        showProgress()
        // Only this one-off load dismisses the progress shown above; listener updates just redraw.
        paymentClient.paymentCards({
            this.paymentCards = it
            updateViews()
            dismissProgress()
        }, { this.onError(it) })
        paymentClient.registerCardsListener {
            this.paymentCards = it
            updateViews()
        }
    }

    open fun updateViews() {
        view?.displayCards(paymentCards)
        // The edit menu is offered only when at least one card exists.
        view?.menuVisibility(paymentCards.isNotEmpty())
        // Passes false as the checked state on every redraw, with visibility taken from the
        // overridable hook below.
        view?.displayPayOnCollection(false, payOnCollectionVisibility())
    }

    open fun payOnCollectionVisibility(): Boolean = false

    open fun addPayment() {
        analyticsManager.payment.paymentCardAddNew()
        orderNavigator.addPaymentMethod()
    }

    open fun onStripeValidationResponse(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    open fun onCardSelected(cardSelected: PaymentCard?) {
        // Every card's isSelected is reset. The card equal to cardSelected gets selection set,
        // becomes selectedPaymentMethod and turns pay-on-collection off. Passing null therefore
        // only clears the flags and redraws.
        for (card in paymentCards) {
            card.isSelected = false
            if (cardSelected != null && card == cardSelected) {
                card.selection = true
                selectedPaymentMethod = card
                payOnCollection = false
                view.deselectPayOnCollection()
            }
        }
        view.displayCards(paymentCards)
    }

    fun onEditClicked() {
        // The title reads "done" while editing and "edit" otherwise; the second argument is true
        // only outside edit mode.
        isEditEnabled = !isEditEnabled
        val title = getString(if (isEditEnabled) R.string.done else R.string.edit)
        view.updateViews(title, !isEditEnabled)

        for (card in paymentCards) {
            card.editMode = isEditEnabled
        }

        // Entering edit mode only hides the bottom button and refreshes the list; leaving it runs
        // a full updateViews to restore the normal screen.
        if (isEditEnabled) {
            enableEdit()
        } else {
            updateViews()
        }
    }

    private fun enableEdit() {
        view?.hideBottomButton()
        view?.recyclerView?.notifyDataSetChanged()
    }

    open fun proceedNext() {

    }

    fun deleteCard(item: PaymentCard) {
        analyticsManager.payment.paymentCardRemove()
        // The listener runs the remote delete. The local list changes only after the server call
        // succeeds; on failure the error message is shown in an OK alert and the list is left as
        // it was.
        orderNavigator.showConfirmationAlert(getString(R.string.delete), "Are you sure to delete this card?",
                getString(R.string.yes), getString(R.string.cancel), DialogInterface.OnClickListener { dialog, which ->
                    val paymentMethodId = item.paymentMethodId
                    view?.showProgress()
                    paymentClient.deletePaymentMethod(paymentMethodId, {
                        delete(item)
                        view?.dismissProgress()
                    }, {
                        orderNavigator.currentActivity().showOKAlert(it.localizedMessage)
                        view?.dismissProgress()
                    })
                })
    }

    /**
     * Drops the card locally. When that empties the list, the edit flag is flipped (leaving edit
     * mode if it was on), the title is reset and the menu hidden, since nothing is left to edit.
     */
    protected open fun delete(item: PaymentCard) {
        paymentCards.remove(item)
        if (paymentCards.isEmpty()) {
            isEditEnabled = !isEditEnabled
            view?.let {
                val title = getString(if (isEditEnabled) R.string.done else R.string.edit)
                it.updateViews(title, !isEditEnabled)
            }
            view?.menuVisibility(false)
        }
        view?.recyclerView?.notifyDataSetChanged()
    }

    override fun detach() {
        super.detach()
        paymentClient.removeCardsListener()
    }

    open fun clearCustomerInstance() {
        paymentClient.clearCustomerInstance()
    }

    fun enableButton(enable: Boolean) {
        // While editing, the bottom button stays hidden, so requests to enable or disable it are
        // ignored.
        if (!isEditEnabled) {
            view?.enableBottomButton(enable)
        }
    }

    open fun hidePaymentMethodsForCollection(): Boolean = false

    fun payOnCollectionSelection(checked: Boolean) {
        payOnCollection = checked
        // Checking clears any chosen card through onCardSelected(null). Unchecking enables the
        // button only if a card is still selected. For example, choosing a card, ticking the box,
        // then unticking it leaves the button disabled, because ticking cleared the card.
        if (checked) {
            selectedPaymentMethod = null
            onCardSelected(null)
        } else {
            enableButton(selectedPaymentMethod != null)
        }
    }
}
