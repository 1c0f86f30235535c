/*
 * Android fragment for the run-out date screen, which forwards user actions to a
 * MedicationDatesPresenter and lets that presenter drive it through MedicationDatesView. The
 * presenter is injected from the FragmentComponent. Once the view is attached, the repeat-type and
 * cycle buttons are hidden. The presenter then binds the medicine card, the days editor and the
 * run-out date text. Both the bottom button and the editor's done action lead to
 * presenter.addMedicine, the latter only while the button is enabled.
 */
package com.jalrerel.ui.screens.medicines.schedule

import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonFragment
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.showKeyboardRequestingFocus
import com.jalrerel.ui.screens.medicines.components.MedicineGreenView
import com.jalrerel.ui.screens.medicines.details.reminders.EditQuantityView
import com.jalrerel.ui.screens.medicines.details.reminders.EditQuantityViewModel
import com.jalrerel.ui.widgets.SelectableButton
import com.jalrerel.utils.ViewUtils

open class MedicationDatesFragment :
        BaseButtonFragment<MedicationDatesPresenter>(), MedicationDatesView {

    /**
     * Set in onViewAttached, so they are null before it runs; both start hidden.
     */
    var buttonTypeRepeatOneOff: SelectableButton? = null
    var buttonMedicineCycle: SelectableButton? = null

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_schedule_medication
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        presenter = fragmentComponent.scheduleMedicationPresenter
    }

    override fun onViewAttached() {
        super.onViewAttached()
        // view!! throws if this runs before the fragment's view exists.
        buttonTypeRepeatOneOff = view!!.findViewById(R.id.buttonTypeRepeatOneOff)
        buttonMedicineCycle = view!!.findViewById(R.id.buttonMedicineCycle)

        buttonTypeRepeatOneOff?.showArrow()
        buttonMedicineCycle?.showArrow()

        buttonTypeRepeatOneOff?.gone()
        buttonMedicineCycle?.gone()

    }

    override fun setHeader() {
        arguments?.let {
            // The argument key is itself the text of a string resource; without arguments no back
            // header is set.
            activity!!.setBackHeader(it.getString(getString(R.string.backTitle)))
        }
    }

    override fun displayMedicine(medicine: Medicine) {
        view?.findViewById<MedicineGreenView>(R.id.medicineView)?.bind(medicine)
    }

    override fun updateDaysRemaining(date: String) {
        view?.findViewById<TextView>(R.id.textRunOutDate)?.text = date
    }

    override fun setRanOutView(editQuantityViewModel: EditQuantityViewModel) {
        // Binding and then focusing the dose field opens the keyboard so the user can type the day
        // count straight away.
        view?.findViewById<EditQuantityView>(R.id.editDaysView)?.run {
            bind(editQuantityViewModel)
            viewEditOption?.editTextDose?.showKeyboardRequestingFocus()
            viewEditOption?.editTextDose?.performClick()
        }
    }

    /**
     * Despite its name, the flag is passed straight through: true enables the primary button, and
     * the same value drives ViewUtils.setVisibleGone for the run-out date text.
     */
    override fun enableProceed(disable: Boolean) {
        val textRunOutDate = view?.findViewById<TextView>(R.id.textRunOutDate)

        buttonPrimary?.setEnable(disable)

        ViewUtils.setVisibleGone(disable, textRunOutDate)
    }

    /**
     * Reached from the editor's done action; it does nothing while the button is missing or
     * disabled, so an empty day count cannot be submitted this way.
     */
    override fun proceed() {
        buttonPrimary?.let {
            if (it.isEnabled)
                onBottomButtonClicked()
        }
    }

    override fun onBottomButtonClicked() {
        presenter?.addMedicine()
        // Clears accessibility focus from the button after submitting.
        buttonPrimary?.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the presenter's subscriptions together with the view.
        presenter?.clearSubscriptions()
    }

    override fun onError(throwable: Throwable) {
        presenter?.showOkAlert(throwable)
    }

    override fun buttonText(): Int {
        return R.string.proceed
    }
}
