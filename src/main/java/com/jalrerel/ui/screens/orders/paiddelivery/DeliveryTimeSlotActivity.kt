/*
 * Screen that lists delivery time slots and lets the user pick one and proceed. The presenter
 * drives it through the view interface. It loads data once `onCreate` is done, pushes a mixed list
 * of headers and slots into `displayTimeSlots`, and toggles the proceed button. Slot taps and
 * proceed clicks go back to the presenter. The thank-you dialog's OK button also returns control
 * to the presenter to finish.
 */
package com.jalrerel.ui.screens.orders.paiddelivery

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.html
import com.jalrerel.extensions.setPaddingDp
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.base.ConfirmationDialogWithImage
import com.jalrerel.ui.screens.orders.paiddelivery.component.DeliveryTimeSlotView
import com.jalrerel.ui.screens.orders.paiddelivery.component.DeliveryTimeSlotViewModel
import com.jalrerel.ui.widgets.ButtonPrimary

open class DeliveryTimeSlotActivity : BaseActivity<DeliveryTimeSlotActivityPresenter>(), DeliveryTimeSlotActivityView {

    lateinit var timeSlotRecyclerView: SmartRecyclerView<Item, View>

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.deliveryTimeSlotActivityPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCentralisedTitle(getString(R.string.available_delivery_slots))
        // Proceed starts disabled; the presenter re-enables it through `enableProceed`.
        enableProceed(false)
        // This must be assigned before `displayData`, since the presenter may reach the lateinit
        // list through `timesRecyclerView` or `displayTimeSlots` and would throw if it were unset.
        timeSlotRecyclerView = findViewById(R.id.timeSlotRecyclerView)

        buttonProceed.setOnClickListener { presenter?.proceed() }
        presenter?.displayData()
    }

    /**
     * A getter, so every access repeats the `findViewById` lookup.
     */
    private val buttonProceed: ButtonPrimary
        get() = findViewById(R.id.buttonProceed)

    private val textViewNoSlots: TextView
        get() = findViewById(R.id.textViewNoSlots)

    override fun enableProceed(enable: Boolean) {
        buttonProceed.tint(enable)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_delivery_timeslots
    }

    override fun timesRecyclerView(): SmartRecyclerView<Item, View> {
        return timeSlotRecyclerView
    }

    override fun displayTimeSlots(items: List<Item>) {
        val isEmpty = items.isEmpty()
        // The "no slots" message depends only on whether this list is empty; the list is bound
        // either way.
        textViewNoSlots.visibleGone(isEmpty)

        timeSlotRecyclerView.smartBinder(object : SmartRecyclerView.SmartMultipleViewBinder<Item, View>() {
            override fun getItemViewType(index: Int): Int {
                // Types come from the items themselves, so `itemView` must know every type they
                // can carry.
                return items[index].itemType
            }

            // Item type 51 is a time slot, 0 is a section header
            override fun itemView(context: Context, type: Int): View {
                return when (type) {
                    51 -> DeliveryTimeSlotView(context)
                    0 -> TextView(context)
                    else -> View(context)
                }
            }

            override fun bind(view: View, t: Item) {
                // Slot views are bound to their view model, and a tap on their text sends that
                // same item back to the presenter as the selection.
                val timeSlotView = view as? DeliveryTimeSlotView

                timeSlotView?.let {
                    it.bind(t as DeliveryTimeSlotViewModel)
                    timeSlotView.textViewTimeSlot?.setOnClickListener { presenter?.onTimeSlotClicked(t) }
                } ?: run {
                    // Any other view is styled only when it is a `TextView` and the item is an
                    // `Action`, showing the action's value as a bold header.
                    val action = t as? Action

                    action?.let { action1 ->
                        val text = view as? TextView

                        text?.let { textView ->
                            textView.text = action1.value
                            textView.textSize = 16f
                            textView.typeface = Typeface.DEFAULT_BOLD
                            textView.setPaddingDp(16, 16, 8, 8)
                        }
                    }
                }
            }
        }).vertically(items)
    }

    override fun displayNoSlots() {
        textViewNoSlots.visible()
    }

    override fun showConfirmationDialog(estimatedDelivery: String) {
        val dialog = ConfirmationDialogWithImage(this)
        // This renames the screen for analytics while the dialog shows; `onResume` restores the
        // slot-selection name.
        setScreenName(getString(R.string.delivery_slot_thank_you))

        dialog.show(getString(R.string.thank_you),
                estimatedDelivery.html(),
                R.drawable.ic_success, getString(R.string.ok), {
            // Dismisses first, then lets the presenter finish the flow.
            dialog.dismiss()
            presenter?.finish()
        }, R.color.black)
    }

    override fun onResume() {
        super.onResume()
        setScreenName(getString(R.string.select_delivery_slot))
    }
}
