/*
 * Lists a reminder's frequency options in a recycler that builds each row by its item type, and
 * reports the choice through a presenter supplied by the fragment component. The list starts
 * empty. presenter.init() then pushes the real items back through displayOptions. The done button,
 * whose tint enableButton sets, triggers saveScheduleInput. The class is open and generic over its
 * presenter type.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.findViewById
import com.jalrerel.extensions.viewById
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.medicines.Frequency
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.utils.ViewUtils

open class MedicineReminderFrequencyFragment<P : MedicineReminderFrequencyPresenter<*>> :
    BaseFragment<P>(), MedicineReminderFrequencyView {

    val textTitle: TextView
        get() = findViewById<TextView>(R.id.textTitle)!!

    val buttonDone: ButtonPrimary? by viewById(R.id.buttonDone)

    private lateinit var optionsList: SmartRecyclerView<Item, View>

    override fun inject(fragmentComponent: FragmentComponent?) {
        // The safe cast leaves presenter null when the component is missing or its presenter is
        // not a P, and the later presenter?. calls then do nothing.
        @Suppress("UNCHECKED_CAST")
        presenter = fragmentComponent?.medicineScheduleOptionsPresenter as? P
    }

    override fun getTitle(): String =
        getString(R.string.set_alarm_days)

    override fun getViewBackground() =
        ViewUtils.getColor(viewContext, R.color.white)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        optionsList = view.findViewById(R.id.optionsList)
        optionsList.showLines()

        buttonDone?.setOnClickListener { presenter?.saveScheduleInput() }

        optionsList.smartBinder(object : SmartRecyclerView.SmartMultipleViewBinder<Item, View>() {

            override fun bind(currentView: View?, item: Item?) {

                // Each branch casts to the same view class that itemView creates for that type, so
                // the two whens must stay in step or the cast fails.
                when (item?.itemType) {
                    Frequency.EVERY_X_DAYS.ordinal -> {
                        (currentView as EditQuantityView).bind(item as EditQuantityViewModel)
                    }

                    Frequency.DAYS_OF_WEEK.ordinal -> {
                        (currentView as WeekDaysView).bind(item as WeekDaysViewModel)
                    }

                    Frequency.BIRTH_CONTROL_CYCLE.ordinal -> {
                        (currentView as EditQuantityView).bind(item as EditQuantityViewModel)
                    }

                    else -> {
                        (currentView as MedicineFrequencyView).bind(item as MedicineFrequencyViewModel)
                    }
                }

            }

            override fun getItemViewType(index: Int): Int {
                // The view type is the item's itemType, compared with Frequency ordinals, so
                // reordering Frequency changes which view each item gets.
                return optionsList.getItem(index).itemType
            }

            override fun itemView(context: Context, type: Int): View? {
                return when (type) {
                    Frequency.EVERY_X_DAYS.ordinal -> {
                        EditQuantityView(context)
                    }

                    Frequency.DAYS_OF_WEEK.ordinal -> {
                        WeekDaysView(context)
                    }

                    Frequency.BIRTH_CONTROL_CYCLE.ordinal -> {
                        EditQuantityView(context)
                    }

                    else -> {
                        // Any type other than the three frequencies listed gets a
                        // MedicineFrequencyView, matching the else branch in bind.
                        MedicineFrequencyView(context)
                    }
                }
            }

        }).vertically(mutableListOf())

        // Runs after the binder is set, because displayOptions needs optionsList to be
        // initialised.
        presenter?.init()
    }

    override fun enableButton(enable: Boolean) {
        buttonDone?.tint(enable)
    }

    override fun displayOptions(options: ArrayList<Item>) {
        optionsList.vertically(options)
    }

    override fun hideKeyBoard() {
        ViewUtils.hideKeyboard(viewContext, view)
    }

    override fun onDestroy() {
        ViewUtils.hideKeyboard(viewContext, view)
        super.onDestroy()
    }

    override fun onCreateViewId(): Int {
        return R.layout.fragment_medicine_schdule_options
    }

}
