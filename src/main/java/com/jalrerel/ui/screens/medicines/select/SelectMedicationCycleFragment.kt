/*
 * Screen where the user picks how many days a medicine's cycle repeats, paired with
 * SelectMedicationCyclePresenter. On attach the presenter calls displayCycleOptions, which
 * disables the primary button until the EditCycleView reports a choice through its callbacks. Each
 * reported change also scrolls to the bottom of the content. The bottom button hides the cycle
 * keyboard and calls presenter.proceed, which reads the choice back through getSelectedCycle. A
 * responseHandler set by the caller is copied into the presenter on attach and makes buttonText
 * return save instead of proceed.
 */
package com.jalrerel.ui.screens.medicines.select

import android.view.View
import androidx.annotation.StringRes
import androidx.core.widget.NestedScrollView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonFragment
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.viewById
import com.jalrerel.ui.screens.medicines.components.MedicineGreenView
import com.jalrerel.ui.screens.medicines.schedule.EditCycleView
import com.jalrerel.ui.widgets.ButtonPrimary

class SelectMedicationCycleFragment : BaseButtonFragment<SelectMedicationCyclePresenter>(), SelectMedicationCycleView {

    private val repeatCycleView: EditCycleView? by viewById(R.id.repeatCycleView)

    /**
     * Assign this before onViewAttached runs; a later assignment does not reach the presenter
     * until the next attach.
     */
    var responseHandler: ((Medicine) -> Unit)? = null
    private val buttonTextStringRes
        get() = if(responseHandler == null) R.string.proceed else R.string.save

    val layoutNestedScrollView get() = view.findViewById<NestedScrollView>(R.id.layoutNestedScrollView)

    override
    fun getContentLayoutId() = R.layout.fragment_select_medication_cycle

    override fun inject(fragmentComponent: FragmentComponent?) {
        presenter = fragmentComponent?.selectMedicationCyclePresenter
    }

    override fun onViewAttached() {
        super.onViewAttached()
        presenter.responseHandler = responseHandler
    }

    override fun setHeader() {
        arguments?.let { args ->
            activity.setBackHeader(args.getString(getString(R.string.backTitle)))
            buttonPrimary?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
        }
    }

    override fun displayMedicineName(medicine: Medicine) {
        view?.findViewById<MedicineGreenView>(R.id.medicineView)?.bind(medicine)
    }

    override fun displayCycleOptions() {
        buttonPrimary?.setEnable(false)
        // The medicine's current repeatCycle seeds the picker. The first callback always enables
        // the button, and the second passes on its own enable flag.
        repeatCycleView?.onScheduleActionListener(presenter?.medicine?.repeatCycle,
                { enableButton(true) }, ::enableButton)
    }

    fun enableButton(enable: Boolean) {
        buttonPrimary?.setEnable(enable)

        // Scrolls to the height of the first child, which brings the bottom of the scroll content
        // into view; with no child it scrolls to 0.
        layoutNestedScrollView?.smoothScrollTo(
                0, layoutNestedScrollView?.getChildAt(0)?.height ?: 0)
    }

    override fun onBottomButtonClicked() {
        repeatCycleView?.hideCycleKeyboard()
        // Hidden from accessibility while proceeding; setHeader sets it back to YES when the
        // header is set up again.
        buttonPrimary?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)
        presenter.proceed()
    }

    override fun updateButtonText(@StringRes buttonText: Int) {
        buttonPrimary?.setText(buttonText)
    }

    /**
     * Returns -1 when the cycle view is missing. The presenter stores the value as is, so -1 takes
     * its non-zero branch.
     */
    override fun getSelectedCycle(): Int = repeatCycleView?.getSelectedCycle() ?: -1

    override fun buttonText() = buttonTextStringRes

    override fun onResume() {
        super.onResume()
        repeatCycleView?.hideCycleKeyboard()
    }

}
