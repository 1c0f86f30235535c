/*
 * Shows a dependent built on the add-dependent screen for confirmation, with the Done button held
 * disabled until both pharmacy checkboxes are ticked. The Dependent arrives in the starting
 * intent, or in saved state after recreation, and is handed to DependentConfirmationPresenter.
 * That presenter fills the card and checkbox text through the view methods and runs addDependent
 * when Done is pressed.
 */
package com.jalrerel.ui.screens.carer

import android.os.Bundle
import android.text.Spanned
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.base.ui.BaseBackActivity
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.getExtra
import com.jalrerel.ui.screens.profile.UserProfileView
import com.jalrerel.ui.screens.profile.UserViewModel
import com.jalrerel.ui.widgets.ButtonPrimary

class DependentConfirmationActivity : BaseBackActivity<DependentConfirmationPresenter>(), CompoundButton.OnCheckedChangeListener, DependentConfirmationView {

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.dependentConfirmationPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCentralisedTitle(getString(R.string.confirm))
        buttonDone.setOnClickListener {
            doneClick()
        }

        // A fresh launch reads the Dependent from the intent; a recreated activity reads the copy
        // saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            presenter?.dependent = intent.getExtra(Dependent::class.java)
        } else {
            presenter?.dependent = savedInstanceState.getExtra(Dependent::class.java)
        }

        checkBoxPharmacyAddress.setOnCheckedChangeListener(this)
        checkBoxPharmacyConsent.setOnCheckedChangeListener(this)

        // Starts disabled so Done cannot be pressed before both checkboxes are ticked.
        disableButton()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Clearing first discards entries already in the bundle before the superclass saves its
        // own state; presenter!! throws if no presenter was injected.
        outState.clear()
        super.onSaveInstanceState(outState)
        outState.putParcelable("Dependent", presenter!!.dependent)
    }


    override fun dependentPharmacyText(charSequence: Spanned?) {
        checkBoxPharmacyAddress.text = charSequence
    }

    override fun displayDependent(model: UserViewModel) {
        cardViewDependent.apply {
            bind(model)
            // The card is read-only on this screen.
            disableEdit()
        }
    }

    private fun doneClick() {
        // Progress is shown before the request starts.
        showProgress()
        presenter?.addDependent()
    }

    override fun getLayoutId() = R.layout.activity_add_dependent_confirmation

    /**
     * Clickability, tint and enabled state are always changed together, mirrored by enableButton.
     */
    override fun disableButton() {
        this.buttonDone.isClickable = false
        this.buttonDone.tint(false)
        this.buttonDone.isEnabled = false
    }

    override fun enableButton() {
        this.buttonDone.isClickable = true
        this.buttonDone.tint(true)
        this.buttonDone.isEnabled = true
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Both checkboxes share this listener, so a change to either recomputes the combined state
        // from both; the presenter receives the flag rather than the button being toggled here.
        val enable = checkBoxPharmacyConsent.isChecked && checkBoxPharmacyAddress.isChecked
        presenter?.setButtonEnable(enable)
    }

    companion object {
        fun start(activity: BaseActivity<*>, dependent: Dependent) {
            activity.startActivity(
                    DependentConfirmationActivity::class.java,
                    dependent)
        }
    }

    /**
     * Each access calls findViewById again; nothing is cached.
     */
    private val checkBoxPharmacyAddress
        get() = findViewById<AppCompatCheckBox>(R.id.checkBoxPharmacyAddress)

    private val checkBoxPharmacyConsent
        get() = findViewById<AppCompatCheckBox>(R.id.checkBoxPharmacyConsent)

    private val cardViewDependent
        get() = findViewById<UserProfileView>(R.id.cardViewDependent)

    private val buttonDone
        get() = findViewById<ButtonPrimary>(R.id.buttonDone)

}
