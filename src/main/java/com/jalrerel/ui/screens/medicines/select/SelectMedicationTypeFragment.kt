/*
 * The passive side of SelectMedicationTypePresenter. The fragment pushes its responseHandler into
 * the presenter. The presenter's attach step then reads the medicine from the arguments, asks the
 * fragment to set the header, and calls back setViews and displayMedicineName. Both choices sit in
 * a BottomSheetButtonsView, so the base bottom button is hidden.
 */
package com.jalrerel.ui.screens.medicines.select

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonFragment
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.findViewById
import com.jalrerel.extensions.viewById
import com.jalrerel.ui.screens.medicines.components.MedicineGreenView
import com.jalrerel.ui.widgets.BottomSheetButtonsView
import com.jalrerel.ui.widgets.ButtonData

/**
 * Shows the medicine with two options, repeat or one-off. When responseHandler is set, the edited
 * medicine goes to it instead of on to the next screen.
 */
class SelectMedicationTypeFragment : BaseButtonFragment<SelectMedicationTypePresenter>(), SelectMedicationTypeView {

    private val medicineViewView: MedicineGreenView? by viewById(R.id.medicineView)
    /**
     * A getter that is looked up on each access. It is null when the layout has no optionsView,
     * and then both setViews calls do nothing.
     */
    val optionsView: BottomSheetButtonsView? get() = findViewById(R.id.optionsView)

    /**
     * Copied into the presenter once, in onViewAttached, so the caller must assign it before the
     * fragment attaches. A later assignment never reaches the presenter.
     */
    var responseHandler: ((Medicine) -> Unit)? = null

    override
    fun getContentLayoutId() = R.layout.fragment_select_medication_type

    override fun inject(fragmentComponent: FragmentComponent?) {
        presenter = fragmentComponent?.selectMedicationTypePresenter
    }

    override fun onViewAttached() {
        // The handler is handed on before the presenter reads the medicine.
        presenter.responseHandler = responseHandler
        super.onViewAttached()
    }

    override fun setHeader() {
        // Without arguments no back header is set. The bundle key is itself the text of
        // R.string.backTitle, resolved through getString.
        arguments?.let { args ->
            activity.setBackHeader(args.getString(getString(R.string.backTitle)))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The options view carries both choices, so the base layout's bottom button stays hidden.
        hideBottomButton()
    }

    override fun setViews(title: Int?, buttonFirst: ButtonData, buttonSecond: ButtonData) {
        optionsView?.bind(title, buttonFirst, buttonSecond)
        // Set after bind, so the start alignment applies to the title that bind has just filled.
        optionsView?.textViewTitle?.gravity = Gravity.START
    }

    override fun displayMedicineName(medicine: Medicine) {
        medicineViewView?.bind(medicine)
    }
}
