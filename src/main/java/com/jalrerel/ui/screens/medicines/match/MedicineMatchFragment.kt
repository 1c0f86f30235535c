/*
 * Shows a source medicine name above a selectable list of candidate matches and passes user input
 * to MedicineMatchPresenter. Row clicks go to onItemSelected and the Next button goes to
 * updateSelectedMedicine. The presenter drives the screen back through displayMedicines,
 * enableProceed, setProgress and updateTitle. medicineList is assigned in onViewAttached, so
 * displayMedicines and getRecyclerView depend on that having run first.
 */
package com.jalrerel.ui.screens.medicines.match

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.di.FragmentComponent
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.SelectableItem
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.utils.ViewUtils

class MedicineMatchFragment : BaseFragment<MedicineMatchPresenter>(), MedicineMatchView {

    /**
     * These getters repeat findViewById on every access, so they work only while the fragment's
     * view exists.
     */
    private val textMedicineName: TextView get() = view.findViewById(R.id.textMedicineName)
    private val matchProgressBar: ProgressBar get() = view.findViewById(R.id.matchProgressBar)
    private val buttonNext: ButtonPrimary get() = view.findViewById(R.id.buttonNext)

    /**
     * Reading this before onViewAttached throws UninitializedPropertyAccessException.
     */
    private lateinit var medicineList: SmartRecyclerView<SelectableItem, View>

    override fun onCreateViewId(): Int = R.layout.fragment_match_medicines

    override fun inject(fragmentComponent: FragmentComponent) {
        presenter = fragmentComponent.getMedicineMatchPresenter()
    }

    override fun updateTitle(title: String) {
        setTitle(title)
    }

    override fun getViewBackground(): Int = ViewUtils.getColor(getViewContext(), R.color.white)

    override fun setProgress(progress: Int) {
        matchProgressBar.progress = progress
    }

    override fun onViewAttached() {
        super.onViewAttached()
        medicineList = view.findViewById(R.id.medicineList)
        medicineList.showLines()
        medicineList.setOnItemClickListener { item -> presenter.onItemSelected(item) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buttonNext.setOnClickListener { presenter.updateSelectedMedicine() }
    }

    override fun displayMedicines(gpsocMedicineName: String, healtheraMedicines: ArrayList<SelectableItem>) {
        // A new list always starts with Next disabled, and only a later enableProceed(true) from
        // the presenter turns it on.
        enableProceed(false)
        textMedicineName.text = gpsocMedicineName

        medicineList.smartBinder(object : SmartRecyclerView.SmartMultipleViewBinder<SelectableItem, View>() {

            override fun getItemViewType(position: Int): Int {
                // The view type comes from each item's itemType. itemView returns a
                // MedicineMatchItemView whatever the type, so the type only steers which bind
                // overload runs.
                return medicineList.getItem(position).itemType
            }

            override fun itemView(context: Context, viewType: Int): View {
                return MedicineMatchItemView(context)
            }

            override fun bind(item: View, data: SelectableItem) {
                val itemView = item as MedicineMatchItemView
                // Type 1 rows are cast to Action and all others to Medicine, so an item whose
                // class disagrees with its itemType throws ClassCastException.
                if (data.itemType == 1) {
                    itemView.bind(data as Action)
                } else {
                    itemView.bind(data as Medicine)
                }
            }
        }).vertically(healtheraMedicines)
    }

    override fun enableProceed(enable: Boolean) {
        buttonNext.setEnable(enable)
    }

    override fun getRecyclerView(): SmartRecyclerView<SelectableItem, View>{
        return medicineList
    }
}
