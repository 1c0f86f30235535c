/*
 * Screen for adding a card payment method with a cardholder name and a billing address. The
 * activity only collects input and displays state: it prefills the name from the presenter and
 * asks the presenter to set up a default billing address. It forwards the add-address action,
 * selected addresses and the primary button tap to the presenter. The presenter calls back through
 * the AddPaymentMethodView methods to enable the button, show an address or flag a bad name.
 */
package com.jalrerel.ui.screens.orders.payment

import android.content.Intent
import android.os.Bundle
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonActivity
import com.jalrerel.data.api.model.Address
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.afterTextChanged
import com.jalrerel.extensions.getExtra
import com.jalrerel.extensions.visible
import com.jalrerel.ui.screens.address.AddressesActivity
import com.jalrerel.ui.screens.orders.component.EditItemView
import com.jalrerel.ui.screens.orders.component.MultilineAddressView
import com.jalrerel.utils.ViewUtils
import com.stripe.android.view.CardMultilineWidget

open class AddPaymentActivity : BaseButtonActivity<AddPaymentActivityPresenter>(),
    AddPaymentMethodView {
    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.addPaymentActivityPresenter
    }

    /**
     * All views are fetched by id on each access through these getters.
     */
    private val addPaymentMethodCardInputView: CardMultilineWidget
        get() = findViewById(R.id.addPaymentMethodCardInputView)
    private val textInputEditUserName: TextInputEditText
        get() = findViewById(R.id.textInputEditUserName)
    private val textInputLayoutEditUserName: TextInputLayout
        get() = findViewById(R.id.textInputLayoutEditUserName)
    private val addressViewBilling: MultilineAddressView
        get() = findViewById(R.id.addressViewBilling)
    private val billingAddress: EditItemView
        get() = findViewById(R.id.billingAddress)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCentralisedTitle(getString(R.string.add_payment_method))
        addPaymentMethodCardInputView.setShouldShowPostalCode(false)

        // Any name error shown by onCardHolderNameError is cleared as soon as the user edits the
        // field.
        this.textInputEditUserName.afterTextChanged {
            textInputLayoutEditUserName.error = null
        }

        this.textInputEditUserName.setText(presenter?.getUserName())

        // The billing row starts in its add state; the presenter may then replace it by calling
        // bindAddress with a default address.
        bindAddViews(getString(R.string.billing_address), getString(R.string.add))
        presenter?.setupDefaultBillingAddress()
    }


    override fun enableBottomButton(enable: Boolean) {
        buttonPrimary?.setEnable(enable)
    }


    /**
     * Makes the billing address view visible before filling it.
     */
    override fun bindAddress(address: Address) {
        addressViewBilling.visible()
        addressViewBilling.bind(address)
    }


    override fun bindAddViews(title: String, actionText: String) {
        billingAddress.bind(title, actionText) {
            presenter.addBillingAddress()
        }
    }

    override fun getCardHolderName(): String {
        return ViewUtils.getText(textInputEditUserName)
    }

    override fun onCardHolderNameError() {
        textInputLayoutEditUserName.error = getString(R.string.please_enter_valid_name)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled, so a cancelled address picker leaves the billing
        // details unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                AddressesActivity.REC_SELECT_ADDRESS -> {
                    data?.let {
                        presenter.billingDetails(it.getExtra(Address::class.java))
                    }
                }
            }
        }
    }

    override fun primaryButtonText(): Int {
        return presenter.getButtonText()
    }

    override fun onPrimaryButtonClicked() {
        // Passes the widget's card parameters, which Stripe's widget gives as null when the
        // entered card is not valid.
        presenter.addPaymentMethodAndProceed(addPaymentMethodCardInputView.paymentMethodCard)
    }

    /**
     * Same presenter path as a picker result, for callers that already hold an Address.
     */
    fun onAddressSelected(address: Address) {
        presenter.billingDetails(address)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_add_payment_method
    }
}
