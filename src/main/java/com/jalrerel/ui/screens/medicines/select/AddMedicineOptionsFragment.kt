/*
 * Shows the screen for adding a chosen medicine and acts as the view for
 * AddMedicineOptionsPresenter. The presenter is injected, reads the medicine from the fragment
 * arguments and sends content back through the AddMedicineOptionsView methods. When the presenter
 * reports no existing orders, the two-option sheet is hidden and a single bottom button labelled
 * add_medicine is shown instead. Otherwise the bottom button stays hidden and the sheet's buttons
 * drive the flow. Bottom-button taps go to the presenter's orderNow.
 */
package com.jalrerel.ui.screens.medicines.select

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonFragment
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.findViewById
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.hideKeyboard
import com.jalrerel.extensions.viewById
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.screens.medicines.components.MedicineGreenView
import com.jalrerel.ui.widgets.BottomSheetButtonsView
import com.jalrerel.ui.widgets.ButtonData

class AddMedicineOptionsFragment : BaseButtonFragment<AddMedicineOptionsPresenter>(), AddMedicineOptionsView {

    private val medicineViewView: MedicineGreenView? by viewById(R.id.medicineView)
    /**
     * The getter repeats the lookup on each access, unlike the delegated medicineViewView above.
     */
    val optionsView: BottomSheetButtonsView? get() = findViewById(R.id.optionsView)
    val textViewInfo: AppCompatTextView? get() = findViewById(R.id.textViewInfo)

    override
    fun getContentLayoutId() = R.layout.fragment_medicine_options

    override fun inject(fragmentComponent: FragmentComponent) {
        presenter = fragmentComponent.addMedicineOptionsPresenter
    }

    override fun setHeader() {
        // The back header title is read from the arguments under a key that is itself the value of
        // a string resource.
        arguments?.let { args ->
            activity.setBackHeader(args.getString(getString(R.string.backTitle)))
        }
    }

    override fun getTitle(): String {
        return getString(R.string.add_medicine)
    }

    override fun onResume() {
        super.onResume()
        view?.hideKeyboard()
        // Keeps the soft keyboard hidden each time the screen resumes, on top of hiding it from
        // the current view.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button starts hidden in every case; only the first-order branch below shows it
        // again.
        hideBottomButton()

        // If the presenter is null the comparison with true fails, so the screen is treated as not
        // a first order.
        if (presenter?.firstOrder == true) {
            optionsView?.gone()
            showBottomButton()
            setPrimaryButtonText(R.string.add_medicine)
        }
    }

    override fun onBottomButtonClicked() {
        presenter?.orderNow()
    }

    override fun setViews(title: Int?, buttonFirst: ButtonData, buttonSecond: ButtonData) {
        optionsView?.bind(title, buttonFirst, buttonSecond)

        // Runs after bind so that the start gravity applies to the title just bound.
        optionsView?.textViewTitle?.let {
            it.setGravity(Gravity.START)
        }
    }

    override fun displayMedicineName(medicine: Medicine) {
        medicineViewView?.bind(medicine)
    }

    override fun infoTextVisible(visible: Boolean) {
        textViewInfo?.visibleGone(visible)
    }
}
