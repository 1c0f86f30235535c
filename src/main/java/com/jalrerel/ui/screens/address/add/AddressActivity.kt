package com.jalrerel.ui.screens.address.add

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonActivity
import com.jalrerel.data.api.model.Address
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.getExtra
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.utils.ViewUtils

open class AddressActivity : BaseButtonActivity<AddressActivityPresenter>(), AddAddressView, OnActionListener<Address>, View.OnFocusChangeListener {
    /**
     * Set to this in onCreate and null before that, so onAddressActionListener() returns null if
     * it is called earlier.
     */
    private var onAddressActionListener: OnActionListener<Address>? = null
    /**
     * Each view property below runs findViewById on every access instead of caching the view, so
     * it only works once the content layout is in place.
     */
    private val textInputEditAddressLine1: TextInputEditText
        get() = findViewById(R.id.textInputEditAddressLine1)

    private val textInputEditAddressLine2: TextInputEditText
        get() = findViewById(R.id.textInputEditAddressLine2)

    private val textInputEditCity: TextInputEditText
        get() = findViewById(R.id.textInputEditCity)

    private val textInputEditPostcode: TextInputEditText
        get() = findViewById(R.id.textInputEditPostcode)

    private val textInputEditMobile: TextInputEditText
        get() = findViewById(R.id.textInputEditMobile)

    private val radioGroupGender: RadioGroup
        get() = findViewById(R.id.radioGroupGender)

    private val textInputLayoutEditAddressLine1: TextInputLayout
        get() = findViewById(R.id.textInputLayoutEditAddressLine1)

    private val textInputLayoutPostcode: TextInputLayout
        get() = findViewById(R.id.textInputLayoutPostcode)

    private val textInputLayoutMobile: TextInputLayout
        get() = findViewById(R.id.textInputLayoutMobile)

    private val radioButtonFemale: RadioButton
        get() = findViewById(R.id.radioButtonFemale)

    private val radioButtonMale: RadioButton
        get() = findViewById(R.id.radioButtonMale)

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.getAddAddressActivityPresenter()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_add_address
    }

    /**
     * Any address received, including null, goes straight to the presenter.
     */
    override fun onAction(address: Address?) {
        presenter.setResultAndFinish(address)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onAddressActionListener = this
        setCentralisedTitle(getViewTitle())
        buttonPrimary?.setText(getButtonText())
        makeRedButtonSecondary()
        // Arguments reach the presenter before the text watchers below are attached, so text the
        // presenter sets during this call does not fire validateProceed through them.
        presenter?.setAddressArguments(intent.extras)
        textInputEditAddressLine1.onFocusChangeListener = this
        textInputEditPostcode.onFocusChangeListener = this
        textInputEditMobile.onFocusChangeListener = this
        textInputEditAddressLine1.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            override fun afterTextChanged(s: Editable?) { presenter.validateProceed() }
        })
        textInputEditPostcode.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            override fun afterTextChanged(s: Editable?) { presenter.validateProceed() }
        })
        textInputEditMobile.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            override fun afterTextChanged(s: Editable?) { presenter.validateProceed() }
        })
        // Ids other than the two buttons, such as -1 when the group is cleared, are ignored.
        // Checking a button from setFemaleSelected or setMaleSelected also fires this listener.
        radioGroupGender.setOnCheckedChangeListener { _, checkedId ->
            when(checkedId) {
                R.id.radioButtonFemale -> presenter.femaleSelected()
                R.id.radioButtonMale -> presenter.maleSelected()
            }
        }
    }

    override fun onPrimaryButtonClicked() {
        presenter.onSaveClicked()
    }

    override fun onSecondaryButtonClicked() {
        deleteAddressClick()
    }

    /**
     * Views are matched by equality against fresh findViewById lookups, and any other view is
     * ignored. The presenter is told first, then the end icon is updated.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when(v) {
            textInputEditAddressLine1 -> {
                presenter.onAddressLine1FocusChanged(hasFocus)
                onFocusChange(textInputLayoutEditAddressLine1, textInputEditAddressLine1)
            }
            textInputEditPostcode -> {
                presenter.onPostCodeFocusChanged(hasFocus)
                onFocusChange(textInputLayoutPostcode, textInputEditPostcode)
            }
            textInputEditMobile -> {
                presenter.onMobileNumberFocusChanged(hasFocus)
                onFocusChange(textInputLayoutMobile, textInputEditMobile)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search_address, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.ic_search) {
            presenter.searchAddress()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the search screen is used; a null data Intent reaches the
        // presenter as a null address.
        if(resultCode == Activity.RESULT_OK && requestCode == SEARCH_ADDRESS) {
            presenter.onAddressSelected(data?.getExtra(Address::class.java))
        }
    }

    /**
     * Hides the end icon only when the field has lost focus and holds text. For example, an
     * unfocused field containing text gets END_ICON_NONE, while a focused or empty one gets the
     * clear-text icon.
     */
    fun onFocusChange(textInputLayout: TextInputLayout, textInputEditText: TextInputEditText) {
        val editable = textInputEditText.text
        if(!textInputEditText.hasFocus() && editable != null && editable.toString().isNotEmpty()) {
            textInputLayout.endIconMode = TextInputLayout.END_ICON_NONE
        } else {
            textInputLayout.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
        }
        // Re-registers this activity after the end icon mode change, so it stays the focus
        // listener for the field.
        textInputEditText.onFocusChangeListener = this@AddressActivity
    }

    /**
     * Falls back to the default title when there is no intent or the Title extra is missing; it is
     * open so subclasses can supply their own title.
     */
    open fun getViewTitle(): String{
        return intent?.getStringExtra("Title")?: getString(R.string.add_your_address)
    }

    fun getButtonText(): String{
        // Same fallback rule as the title, using the ButtonText extra.
        return intent?.getStringExtra("ButtonText")?: getString(R.string.continue_text)
    }

    /**
     * Only the Yes choice deletes the address; the No choice passes no listener.
     */
    private fun deleteAddressClick() {
        showConfirmationAlert(getString(R.string.delete_address),
                getString(R.string.are_you_sure_you_want_to_delete_this_address),
                getString(R.string.yes), getString(R.string.no),
                DialogInterface.OnClickListener { _, _ -> presenter?.deleteDeliveryAddress() },null)
    }

    override fun setAddressLine1(addressLine1: String?) {
        textInputEditAddressLine1.setText(addressLine1)
    }

    override fun setAddressLine2(addressLine2: String?) {
        textInputEditAddressLine2.setText(addressLine2)
    }

    override fun setPostCode(postcode: String?) {
        textInputEditPostcode.setText(postcode)
    }

    override fun setCity(city: String?) {
        // The trim removes leading and trailing characters at or below a space, so "  Town\n"
        // becomes "Town".
        textInputEditCity.setText(city?.trim { it <= ' ' })
    }

    override fun onAddressActionListener() = onAddressActionListener

    override fun getAddressLine1Text(): String = ViewUtils.getText(textInputEditAddressLine1)

    override fun getAddressLine2Text(): String = ViewUtils.getText(textInputEditAddressLine2)

    override fun getCityAddress(): String = ViewUtils.getText(textInputEditCity)

    override fun getPostCodeText(): String = ViewUtils.getText(textInputEditPostcode)

    override fun onAddressLine1EmptyError(isError: Boolean) {
        // True shows the address prompt and false clears the error.
        textInputLayoutEditAddressLine1.error = if(isError) getString(R.string.please_enter_address) else null
    }

    override fun onMobileNumberEmptyError(error: String?) {
        textInputLayoutMobile.error = error
    }

    override fun resetMobileNumberError() {
        textInputLayoutMobile.error = null
    }

    override fun resetPostCodeError() {
        textInputLayoutPostcode.error = null
    }

    override fun resetAddressLine1Error() {
        textInputLayoutEditAddressLine1.error = null
    }

    override fun onPostcodeEmptyError() {
        textInputLayoutPostcode.error = getString(R.string.please_enter_postcode)
    }

    override fun deleteThisAddressVisibility(visibility: Boolean) {
        // Shows or hides the delete button, whose clicks go through onSecondaryButtonClicked to
        // the confirmation dialog.
        buttonSecondary?.visibleGone(visibility)
    }

    override fun secondaryButtonText(): Int {
        return R.string.delete_this_address
    }

    override fun setMobileNumber(telephone: String?) {
        textInputEditMobile.setText(telephone)
    }

    override fun getMobileNumber(): String = ViewUtils.getText(textInputEditMobile)

    override fun disableProceed(disable: Boolean) {
        // The flag is inverted here: disable true passes false to tint.
        buttonPrimary?.tint(!disable)
    }

    override fun isGenderSelected(): Boolean {
        // -1 is the RadioGroup id for no checked button.
        return radioGroupGender.checkedRadioButtonId != -1
    }

    override fun setFemaleSelected() {
        radioButtonFemale.isChecked = true
    }

    override fun setMaleSelected() {
        radioButtonMale.isChecked = true
    }

    companion object {
        // Request code for the address search screen
        const val SEARCH_ADDRESS = 1
    }
}
