/*
 * Renders the medicine details screen as one vertical list of mixed rows, all supplied and acted
 * on by MedicationDetailsPresenter. inject wires the presenter and enables the options menu.
 * onViewAttached locates the list before calling presenter.init. The presenter then reaches the
 * screen only through the MedicationDetailsView calls: rows, notes dialog, end-date picker, alerts
 * and delete visibility. addViews pairs each row's itemType with a widget in itemView and fills
 * that widget in bind. Presenter subscriptions survive onStop and are cleared in onDestroyView.
 */
package com.jalrerel.ui.screens.medicines.details

import android.content.Context
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.api.notNull
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.asDayMonthShortText
import com.jalrerel.extensions.clickTextEffect
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.extensions.setWidthMatchParent
import com.jalrerel.extensions.showDatePicker
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.medicines.components.MedicineGreenView
import com.jalrerel.ui.widgets.ListItemResource
import com.jalrerel.ui.widgets.SectionHeader
import com.jalrerel.ui.widgets.SectionHeaderView
import com.jalrerel.ui.widgets.SelectableButton
import com.jalrerel.utils.ViewUtils

class MedicationDetailsFragment : BaseFragment<MedicationDetailsPresenter>(),
    MedicationDetailsView {

    /**
     * Assigned in onViewAttached; a setMedicineDetails call before that throws
     * UninitializedPropertyAccessException because the property is lateinit.
     */
    private lateinit var medicineDetailsRecyclerView: SmartRecyclerView<Item, View>

    override fun getTitle(): String {
        return "Medicine Details"
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        presenter = fragmentComponent.medicationsDetailsPresenter
        // Without this the fragment's onCreateOptionsMenu is never invoked, so the delete action
        // would not appear.
        setHasOptionsMenu(true)
    }

    override fun getViewBackground(): Int {
        return ViewUtils.getColor(getViewContext(), R.color.white)
    }

    override fun onCreateViewId(): Int {
        return R.layout.fragment_medication_details
    }

    /**
     * Null until the menu is inflated, so earlier menuVisibility calls are lost;
     * onCreateOptionsMenu therefore reapplies the presenter's getCanDelete.
     */
    private var menuItemDelete: MenuItem? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_medicine_details, menu)
        menuItemDelete = menu.findItem(R.id.action_remove)
        // A null presenter or a false getCanDelete both hide the delete action.
        menuVisibility(presenter?.getCanDelete() == true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Delete is handed to the presenter and consumed by returning true; any other item falls
        // through to the superclass.
        if (item.itemId == R.id.action_remove) {
            presenter?.deleteMedicine()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    override fun menuVisibility(visible: Boolean) {
        menuItemDelete?.isVisible = visible
    }

    override fun onViewAttached() {
        super.onViewAttached()
        // The list is found before presenter.init so that any setMedicineDetails call made during
        // init finds it ready.
        medicineDetailsRecyclerView = view.findViewById(R.id.medicineDetailsView)
        presenter?.init()
    }

    override fun shouldClearSubscriptionsOnStop(): Boolean {
        // Overrides the base onStop policy; this fragment clears the presenter's subscriptions
        // itself in onDestroyView.
        return false
    }

    override fun showNotesDialog(medicineName: String, noteText: String, note: Note?) {
        val dialog = TransparentNotesDialog(activity)
        // The callback gets the edited text as it and closes the dialog first. An unchanged or
        // empty result does nothing. If the old text was empty the presenter adds a note,
        // otherwise it updates the given note. With noteText "" and input "Take with food",
        // addNote("Take with food") runs; with "A" changed to "B", updateNote(note, "B") runs.
        dialog.show(medicineName, noteText) {
            dialog.dismiss()
            if (noteText == it) return@show

            if (it.isNotEmpty()) {
                if (noteText.isEmpty()) {
                    presenter?.addNote(it)
                } else {
                    presenter?.updateNote(note, it)
                }
            }
        }
    }

    override fun setMedicineDetails(items: ArrayList<Item>) {
        addViews(medicineDetailsRecyclerView, items)
    }

    private fun addViews(recyclerView: SmartRecyclerView<Item, View>, items: ArrayList<Item>) {
        // Installs a multi-type binder, then hands the rows to the list with vertically(items);
        // the view type of each position is read back from that row's itemType.
        recyclerView.smartBinder(
            object :
                SmartRecyclerView.SmartMultipleViewBinder<Item, View>() {
                override fun getItemViewType(index: Int): Int {
                    return recyclerView.getItem(index).itemType
                }

                override fun itemView(context: Context, type: Int): View {
                    // endDate, medicineType and 6 share SelectableButton. Any other unmatched type
                    // gets a plain View, which bind leaves untouched because bind has no else
                    // branch.
                    return when (type) {
                        Int.endDate,
                        Int.medicineType,
                        6 -> SelectableButton(context)
                        Int.endDateInfo -> TextView(context)
                        0 -> SectionHeaderView(context)
                        11 -> MedicineGreenView(context)
                        Int.reminders -> MedicineReminderView(context)
                        else -> View(context)
                    }
                }

                override fun bind(view: View, item: Item) {
                    // Null whenever the row is not a ListItemResource; several branches read
                    // resourceFirst from it.
                    val resourceModel = item as? ListItemResource

                    when (item.itemType) {
                        // Both casts are safe casts, so a mismatched row or view is skipped
                        // silently; only the trailing header text gets the click listener and the
                        // click effect.
                        0 -> {
                            (item as? SectionHeader)?.let { header ->
                                (view as? SectionHeaderView)?.let { headerView ->
                                    headerView.setText(header.valueStart, header.valueEnd)
                                    headerView.textViewHeader2?.setOnClickListener(header.valueEndClickListener)
                                    headerView.textViewHeader2?.clickTextEffect(R.color.colorPrimary)
                                }
                            }
                        }
                        Int.reminders -> {
                            val clickableView = view as? MedicineReminderView

                            clickableView?.apply {
                                // Reminder rows without a resource model are not bound at all.
                                if (resourceModel == null) return@apply
                                selectableButton.text = resourceModel.resourceFirst?.value?.value
                                selectableButton.setOnClickListener(resourceModel.resourceFirst?.clickListener)
                                // The arrow is shown only when resourceFirst's clickListener
                                // passes notNull; otherwise the button is marked not selectable.
                                if (resourceModel.resourceFirst?.clickListener?.notNull == true) {
                                    selectableButton.showArrow()
                                } else {
                                    selectableButton.notSelectable()
                                }
                                viewStopReminder.text =
                                    resourceModel.resourceFirst?.valueEnd?.value

                                // Falls back to colorPrimary when valueEnd carries no color.
                                viewStopReminder.setTextColorRes(
                                    resourceModel.resourceFirst?.valueEnd?.color ?: R.color.colorPrimary
                                )

                                // The stop-reminder tap always calls remindersClickAction,
                                // whatever the row holds.
                                viewStopReminder.setOnClickListener {
                                    presenter?.remindersClickAction()
                                }

                                viewStopReminder.visibleGone()
                            }
                        }
                        Int.endDateInfo -> {
                            (view as? TextView)?.let { endDateInfoView ->
                                endDateInfoView.setWidthMatchParent()
                                endDateInfoView.setMarginDp(8)
                                endDateInfoView.text = resourceModel?.resourceFirst?.value?.value

                                endDateInfoView.gravity = Gravity.CENTER

                            }
                        }
                        11 -> {
                            // Type 11 rows are bound as Medicine objects drawn by
                            // MedicineGreenView.
                            val greenHexagonView = view as MedicineGreenView
                            greenHexagonView.setWidthMatchParent()
                            greenHexagonView.setMarginDp(8)
                            greenHexagonView.bind(item as Medicine)
                        }
                        Int.endDate,
                        Int.medicineType,
                        6 -> {
                            (view as? SelectableButton)?.apply {
                                setWidthMatchParent()
                                setMarginDp(8)

                                // Resource rows take their text and listener from resourceFirst.
                                // Otherwise a Note row shows its text with its time on a second
                                // line, and a tap sends it to editNote. A row that is neither only
                                // gets width and margins.
                                if (resourceModel != null) {
                                    if (resourceModel.resourceFirst?.clickListener?.notNull == true) {
                                        showArrow()
                                    } else {
                                        notSelectable()
                                    }
                                    setOnClickListener(resourceModel.resourceFirst?.clickListener)
                                    text = resourceModel.resourceFirst?.value?.value
                                } else {
                                    val note = item as? Note
                                    if (note != null) {
                                        val noteText = note.note
                                        val time = note.time
                                        // For note "Take with food" the button reads that text, a
                                        // newline, then the time formatted by asDayMonthShortText.
                                        text = "$noteText\n${time.asDayMonthShortText}"
                                        showArrow()
                                        setOnClickListener {
                                            presenter.editNote(note)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        ).vertically(items)
    }

    override fun showEndDatePicker() {
        // Inside run, medicineEndDate and calenderStartDate are read from the presenter, and the
        // picked date goes to updateEndDate. Nothing opens when the presenter or activity is null.
        presenter?.run {
            activity?.let {
                it.showDatePicker(
                    medicineEndDate,
                    calenderStartDate
                ) { datePicker_date ->
                    presenter?.updateEndDate(datePicker_date)
                }
            }
        }
    }

    override fun showAlert(title: String, message: String) {
        // A single OK alert whose button just dismisses it.
        activity.showOKAlert(title, message) { dialog, _ -> dialog.dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with shouldClearSubscriptionsOnStop returning false, ending presenter work when
        // the view is torn down.
        presenter?.clearSubscriptions()
    }
}
