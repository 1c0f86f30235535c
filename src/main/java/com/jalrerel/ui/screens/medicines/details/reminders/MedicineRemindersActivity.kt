/*
 * Hosts the reminder schedule screen: a recycler list whose rows are created and bound by integer
 * item type, with a primary button that asks the presenter to save the schedule. The presenter
 * fills the screen through displayOptions and enableProceed, which this activity implements as its
 * view. In onCreate the activity first registers itself as the schedule update listener, then
 * wires the button and sets the binder with an empty list, and only then calls presenter.init, so
 * the presenter's first options reach a ready recycler. Schedule choices returned from another
 * screen arrive in onActivityResult and travel through the listener to
 * presenter.updateScheduleInput.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonActivity
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.getExtra
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.medicines.ScheduleInput
import com.jalrerel.ui.screens.medicines.components.MedicineGreenView
import com.jalrerel.ui.widgets.ListItemResource
import com.jalrerel.ui.widgets.SectionHeader
import com.jalrerel.ui.widgets.SectionHeaderView
import com.jalrerel.ui.widgets.SelectableIconButton
import com.jalrerel.utils.DisplayMetricsUtils

open class MedicineRemindersActivity : BaseButtonActivity<MedicineRemindersPresenter>(),
    MedicineRemindersView, ScheduleUpdateLister {

    /**
     * Assigned in onCreate; recyclerView reads it, so reading either before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scheduleOptions: SmartRecyclerView<Item, View>
    /**
     * Set to this activity itself by addScheduleUpdateListener; onActivityResult routes returned
     * schedules through it.
     */
    private lateinit var scheduleUpdateLister: ScheduleUpdateLister


    override val recyclerView: SmartRecyclerView<Item, View>
        get() = scheduleOptions

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.medicineRemindersPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must happen before any activity result is delivered, because onActivityResult reads this
        // lateinit field.
        addScheduleUpdateListener(this)

        findViewById<View>(R.id.buttonPrimary).setOnClickListener {
            presenter.saveSchedule()
        }

        setCentralisedTitle(getString(R.string.set_alarm_times))

        scheduleOptions = findViewById(R.id.scheduleOptions)
        scheduleOptions.smartBinder(object : SmartRecyclerView.SmartMultipleViewBinder<Item, View>() {

            // The row's itemType picks both the view class itemView creates and the branch bind
            // runs, so the two when blocks must agree.
            override fun getItemViewType(index: Int): Int {
                return scheduleOptions.getItem(index).itemType
            }

            override fun itemView(context: Context, viewType: Int): View {
                // Any type without a case, such as -2, gets a plain TextView.
                return when (viewType) {
                    0 -> SectionHeaderView(context)
                    7 -> SelectableIconButton(context)
                    33 -> ReminderItemView(context)
                    10 -> MealTagLayout(context)
                    11 -> MedicineGreenView(context)
                    else -> TextView(context)
                }
            }

            override fun bind(view: View, item: Item?) {
                when (item?.itemType) {
                    -2 -> {
                        view as TextView
                        view.layoutParams =
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        // With a 16 dp base, the text gets 16 dp padding at the sides and bottom
                        // and 32 dp at the top.
                        val padding = DisplayMetricsUtils.convertDpToPixel(16)
                        view.setPadding(padding, padding * 2, padding, padding)
                        view.textSize = 16f
                        view.gravity = Gravity.CENTER
                        view.setTextColorRes(R.color.textColorSecondaryGray)
                        view.text = (item as Action).value
                    }
                    0 -> {
                        view as SectionHeaderView
                        view.setText((item as SectionHeader).valueStart)
                    }
                    33 -> {
                        view as ReminderItemView
                        view.bind(item as ReminderItem)
                    }
                    10 -> {
                        // Checked rather than cast, so a type-10 item on a different view is
                        // skipped instead of crashing.
                        if (view is MealTagLayout) {
                            view.bind(item as ListItemResource)
                        }
                    }
                    7 -> {
                        // A type-7 item that is not a ListItemResource leaves the button unbound
                        // rather than throwing.
                        view as SelectableIconButton
                        (item as? ListItemResource)?.let { view.bind(it.resourceFirst) }
                    }
                    11 -> {
                        view as MedicineGreenView

                        view.setWidthMatchParent()
                        view.setMarginDp(16)

                        view.bind(item as Medicine)
                    }
                }
            }
        }).vertically(arrayListOf())

        // Called last so the presenter can push options into the recycler through displayOptions.
        presenter.init()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results for this request code are forwarded; a null data intent passes a
        // null ScheduleInput on.
        if (resultCode == RESULT_OK && requestCode == REC_SCHEDULE_INPUT) {
            scheduleUpdateLister.onFrequencyDaysSelected(data?.getExtra(ScheduleInput::class.java))
        }
    }

    companion object {
        const val REC_SCHEDULE_INPUT = 40
    }

    private fun addScheduleUpdateListener(scheduleUpdateLister: MedicineRemindersActivity) {
        this.scheduleUpdateLister = scheduleUpdateLister
    }

    override fun getContentLayoutId(): Int
        = R.layout.activity_medicine_reminder

    override fun displayOptions(options: ArrayList<Item>) {
        // Replaces the displayed rows with the presenter's list.
        scheduleOptions.vertically(options)
    }

    override fun enableProceed(enable: Boolean) {
        // The safe call makes this a no-op when there is no primary button.
        buttonPrimary?.setEnable(enable)
    }


    /**
     * Reached from onActivityResult through scheduleUpdateLister; the presenter decides what a
     * null input means.
     */
    override fun onFrequencyDaysSelected(scheduleInput: ScheduleInput?) {
        presenter.updateScheduleInput(scheduleInput)
    }


    override fun primaryButtonText(): Int
        = R.string.next
}
