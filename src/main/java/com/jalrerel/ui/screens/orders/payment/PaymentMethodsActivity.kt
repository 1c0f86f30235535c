/*
 * Shows the customer's saved payment cards in a list, with an edit menu item, an add-payment
 * button and a pay-on-collection option, and passes every user action to its presenter. The
 * presenter answers through the view methods here, which set the menu title and visibility,
 * replace the card list, show or enable the bottom button and set the pay-on-collection state. In
 * onCreate the click listeners and list binder are set before the presenter is initialised, and
 * the bottom button is then hidden until the presenter enables it. Destroying the screen tells the
 * presenter to clear its customer instance.
 */
package com.jalrerel.ui.screens.orders.payment

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonActivity
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.payment.PaymentCard
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.screens.orders.payment.component.PaymentCardView
import com.jalrerel.ui.screens.orders.payment.component.PaymentOnCollectionView
import com.jalrerel.utils.ViewUtils

open class PaymentMethodsActivity : BaseButtonActivity<PaymentMethodsActivityPresenter>(),
        SelectPaymentMethodView {

    override lateinit var recyclerView: SmartRecyclerView<PaymentCard, View>
    /**
     * Null until onCreateOptionsMenu runs, so earlier updateViews or menuVisibility calls leave
     * the menu unchanged.
     */
    private var menuItemEdit: MenuItem? = null

    /**
     * Both getters look the view up again on each access instead of keeping it.
     */
    private val buttonAddPaymentMethod: TextView get() = findViewById<TextView>(R.id.buttonAddPaymentMethod)
    private val viewPayOnCollection: PaymentOnCollectionView get() = findViewById<PaymentOnCollectionView>(R.id.viewPayOnCollection)

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.paymentMethodsActivityPresenter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_payment_card, menu)
        menuItemEdit = menu.findItem(R.id.action_edit)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when {
        item.itemId == R.id.action_edit -> {
            presenter.onEditClicked()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * The pay-on-collection visibility comes from the presenter and is not a parameter.
     */
    override fun updateViews(optionText: String?, addCardVisibility: Boolean) {
        menuItemEdit?.title = optionText
        ViewUtils.setVisibleGone(addCardVisibility, buttonAddPaymentMethod)
        ViewUtils.setVisibleGone(presenter.payOnCollectionVisibility(), viewPayOnCollection)
    }

    override fun getContentLayoutId() = R.layout.fragment_selected_payment_method

    override fun primaryButtonText() = R.string.next
    /**
     * Does nothing here, so the bottom button shows no progress.
     */
    override fun showButtonProgress() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCentralisedTitle(getString(R.string.payment_methods))

        buttonAddPaymentMethod.setOnClickListener { presenter.addPayment() }

        recyclerView = findViewById(R.id.recyclerViewCards)
        recyclerView.showLines()
        recyclerView.setOnItemClickListener { presenter.onCardSelected(it) }
        recyclerView.smartBinder(object : SmartRecyclerView.SmartMultipleViewBinder<PaymentCard, View>() {
            // Each card picks its view type through itemType, but itemView returns a
            // PaymentCardView for every type.
            override fun getItemViewType(index: Int) = recyclerView.getItem(index).itemType

            override fun itemView(context: Context, type: Int): View {
                return PaymentCardView(context)
            }

            override fun bind(view: View, item: PaymentCard) {
                bindCard(view, item)
            }
        }).vertically(arrayListOf())
        presenter.initialise()
        // Runs after initialise, so the button stays hidden until enableBottomButton shows it.
        hideBottomButton()
    }

    /**
     * Subclasses can override this. The cast holds because itemView creates only PaymentCardView,
     * and the delete callback hands this card to the presenter.
     */
    open fun bindCard(view: View, item: PaymentCard) {
        (view as PaymentCardView).bindCard(item) { presenter.deleteCard(item) }
    }

    override fun enableBottomButton(enable: Boolean) {
        // Shows the button first, so even a disabled call makes it visible, then tints it by the
        // flag.
        showBottomButton()
        buttonPrimary?.tint(enable)
    }

    override fun onPrimaryButtonClicked() {
        presenter.proceedNext()
    }

    override fun displayCards(items: ArrayList<PaymentCard>) {
        recyclerView.vertically(items)
    }

    override fun menuVisibility(visibility: Boolean) {
        menuItemEdit?.isVisible = visibility
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.clearCustomerInstance()
    }

    override fun displayPayOnCollection(checked: Boolean, visibility: Boolean) {
        viewPayOnCollection.visibleGone(visibility)
        // Each call binds the listener again, and every selection change goes to the presenter.
        viewPayOnCollection.bindSelect(checked, {   presenter.payOnCollectionSelection(it)    })
    }

    override fun deselectPayOnCollection() {
        viewPayOnCollection.deselect()
    }

}
