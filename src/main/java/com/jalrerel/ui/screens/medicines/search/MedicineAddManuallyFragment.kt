/*
 * Collects a medicine's name, form and strength on a screen with a bottom button. The presenter
 * pulls the trimmed field values through `MedicineAddManuallyView` when the button is clicked.
 * Each edit of the name field decides again whether the button is enabled, which needs at least
 * three characters. `displayMedicine` prefills the name and form from a medicine supplied by the
 * presenter and applies the same rule.
 */
package com.jalrerel.ui.screens.medicines.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonFragment
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.fromHtml
import com.jalrerel.extensions.getTrimText

class MedicineAddManuallyFragment : BaseButtonFragment<MedicineAddManuallyFragmentPresenter>(), MedicineAddManuallyView {

    override fun getTitle(): String = getString(R.string.add_manually)
    override fun buttonText(): Int = R.string.continue_text
    override fun getContentLayoutId(): Int
        = R.layout.fragment_add_medication_manually

    /**
     * These getters call `requireView`, so they work only while the fragment's view exists;
     * otherwise `requireView` throws `IllegalStateException`.
     */
    private val medicineNameEditText: EditText get() = requireView().findViewById(R.id.medicineNameEditText)
    private val medicineFormEditText: EditText get() = requireView().findViewById(R.id.medicineFormEditText)
    private val medicineStrengthEditText: EditText get() = requireView().findViewById(R.id.medicineStrengthEditText)
    private val addMedicineNameText: TextView get() = requireView().findViewById(R.id.addMedicineNameText)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addMedicineNameText.text = getString(R.string.add_medicine_name_asterisk).fromHtml()

        // Only `afterTextChanged` acts; the other two callbacks are required by `TextWatcher` and
        // left empty.
        medicineNameEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                enableButton(s?.toString())
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        setBannerText(R.string.add_medicine_manually_banner)
    }

    override fun setHeader() {
        activity?.title = getString(R.string.add_manually)
    }

    override fun onBottomButtonClicked() {
        // If injection left `presenter` null, the click does nothing.
        presenter?.proceedToAddMedicine()
    }

    override fun inject(fragmentComponent: FragmentComponent?) {
        presenter = fragmentComponent?.medicineAddManuallyPresenter
    }

    override fun getMedicineName(): String? {
        return medicineNameEditText.getTrimText()
    }

    override fun getMedicineForm(): String? {
        return medicineFormEditText.getTrimText()
    }

    override fun getMedicineStrength(): String? {
        return medicineStrengthEditText.getTrimText()
    }

    /**
     * The length is counted on the raw text, so spaces count. For example, "Ab" gives 2 and
     * disables the button, "Abc" gives 3 and enables it, and null counts as 0 and disables it.
     */
    fun enableButton(text: String?) {
        buttonPrimary?.setEnable((text?.length ?: 0) >= 3)
    }

    /**
     * Only name and form are prefilled; the strength field is left as it was.
     */
    override fun displayMedicine(medicine: Medicine?) {
        medicineNameEditText.setText(medicine?.medicineName)
        medicineFormEditText.setText(medicine?.type)
        enableButton(medicine?.medicineName)

    }
}
