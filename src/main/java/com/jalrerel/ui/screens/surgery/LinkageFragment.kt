/*
 * Lets the user link their account with a GP by entering a linkage key, an account ID and an ODS
 * code. The presenter fills in the profile header, the user details and the ODS code through the
 * view methods. It reads the key and the account ID back through properties that query the fields.
 * Edits to the key or account fields ask the presenter to revalidate. The presenter then switches
 * the proceed button through enableProceed.
 */
package com.jalrerel.ui.screens.surgery

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.jalrerel.R
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.text
import com.jalrerel.ui.screens.medicines.details.ActionTitleView
import com.jalrerel.ui.screens.medicines.details.TitleActionItem
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.utils.ViewUtils

open class LinkageFragment : BaseFragment<LinkagePresenter>(), LinkageView {

    /**
     * Each getter calls findViewById on every access, so it only works once the layout is
     * inflated.
     */
    private val editTextLinkageKey: TextInputEditText get() = view.findViewById(R.id.editTextLinkageKey)
    private val editTextAccountID: TextInputEditText get() = view.findViewById(R.id.editTextAccountID)
    private val editTextODSCode: TextInputEditText get() = view.findViewById(R.id.editTextODSCode)
    private val buttonProceed: ButtonPrimary get() = view.findViewById(R.id.buttonProceed)
    /**
     * This is lateinit and is assigned in onViewAttached; reading it earlier throws. It is open,
     * so subclasses may override it.
     */
    open lateinit var buttonSkip: TextView

    private val editProfileView: ActionTitleView get() = view.findViewById(R.id.editProfileView)
    private val textViewDateOfBirth: TextView get() = view.findViewById(R.id.textViewDateOfBirth)
    private val textViewName: TextView get() = view.findViewById(R.id.textViewName)

    override fun inject(fragmentComponent: FragmentComponent?) {
        presenter = fragmentComponent?.linkagePresenter
    }

    override fun onCreateViewId(): Int = R.layout.fragment_emis_linking

    override fun getViewBackground() = ViewUtils.getColor(viewContext, R.color.white)

    override fun getTitle(): String = getString(R.string.link_with_gp)

    override fun onViewAttached() {
        super.onViewAttached()
        // Assigned before presenter.init, so setOptionalButton still works if the presenter calls
        // it during init.
        buttonSkip = view.findViewById(R.id.buttonSkip)
        presenter.init()
        // Proceed starts disabled, whatever the fields already contain.
        enableProceed(false)
        // Only the key and account fields are watched; editing the ODS code triggers no
        // revalidation.
        editTextLinkageKey.addTextChangedListener(textWatcher)
        editTextAccountID.addTextChangedListener(textWatcher)
        buttonProceed.setOnClickListener { presenter.proceed() }
        buttonSkip.setOnClickListener { presenter.doLater() }
    }

    override fun bindProfileView(titleActionItem: TitleActionItem) {
        editProfileView.bind(titleActionItem)
    }

    override fun setUserDetails(fullName: String?, dateOfBirth: String?) {
        textViewDateOfBirth.text = dateOfBirth
        textViewName.text = fullName
    }

    override fun setODSCode(surgeryId: String?) {
        editTextODSCode.setText(surgeryId)
    }

    /**
     * Only afterTextChanged does anything. It runs once per edit, after the text has changed.
     */
    private val textWatcher = object : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            presenter.validateProceed()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    }

    /**
     * Read from the field each time it is accessed, so the presenter always sees the current
     * input.
     */
    override val accountID: String get() = editTextAccountID.text()

    override val linkageKey: String get() = editTextLinkageKey.text()

    override fun enableProceed(enable: Boolean) {
        buttonProceed.setEnable(enable)
    }

    /**
     * Shows or hides the skip button.
     */
    override fun setOptionalButton(visible: Boolean) {
        ViewUtils.setVisibleGone(buttonSkip, visible)
    }
}
