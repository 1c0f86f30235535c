/*
 * Shows one recurring order schedule by reusing the order summary screen. On attach it hides the
 * base screen's terms, price, pharmacy and primary button, then asks the presenter to initialise,
 * and the presenter fills the screen through the display methods. The presenter's allowEditing
 * flag controls the edit-date link, the primary button, the pharmacy click action and the
 * pause/reactivate menu item. The menu is stored when it is created, so updateMenuState can run
 * again after displayOrderSchedule, whichever of the two comes first. Menu actions and the bottom
 * button only forward to the presenter.
 */
package com.jalrerel.ui.screens.orderSchedules

import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import com.jalrerel.R
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.daysAgo
import com.jalrerel.extensions.format
import com.jalrerel.extensions.futureDaysIncluding
import com.jalrerel.extensions.getColorString
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.html
import com.jalrerel.extensions.clickTextEffect
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.setPaddingDp
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.extensions.span
import com.jalrerel.extensions.toPixels
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.screens.orders.add.OrderSummaryFragment
import com.jalrerel.ui.screens.orders.component.OrderDetailsHelpView
import com.jalrerel.ui.screens.orders.component.OrderMedicineViewModel
import com.jalrerel.ui.widgets.CardButton
import com.jalrerel.ui.widgets.SectionHeaderView

class OrderScheduleDetailsFragment : OrderSummaryFragment(), OrderScheduleDetailsView {

    override fun inject(fragmentComponent: FragmentComponent?) {
        presenter = fragmentComponent?.orderScheduleDetailsPresenter
    }

    /**
     * This is null if the injected presenter is not an OrderScheduleDetailsPresenter, and then
     * every call made through it does nothing.
     */
    private val detailsPresenter: OrderScheduleDetailsPresenter?
        get() = presenter as? OrderScheduleDetailsPresenter

    /**
     * This is false while no details presenter is available, so editing controls stay hidden.
     */
    private val allowEditing: Boolean
        get() = detailsPresenter?.allowEditing ?: false

    /**
     * These view getters look the view up on every access and return null before the fragment's
     * view exists.
     */
    private val orderScheduleNextOrderDate: TextView?
        get() = view?.findViewById(R.id.orderScheduleNextOrderDate)

    private val textViewOrderRenew: TextView?
        get() = view?.findViewById(R.id.textViewOrderRenew)

    private val textViewEditDate: TextView?
        get() = view?.findViewById(R.id.textViewEditDate)

    private val patientNameHeaderText: SectionHeaderView?
        get() = view?.findViewById(R.id.patientNameHeaderText)

    private val cardOrderScheduleCycle: CardView?
        get() = view?.findViewById(R.id.cardOrderScheduleCycle)

    private val cardOrderScheduleStatus: CardButton?
        get() = view?.findViewById(R.id.cardOrderScheduleStatus)

    private val textViewLastOrdered: AppCompatTextView?
        get() = view?.findViewById(R.id.textViewLastOrdered)

    private val viewManagedOrder: OrderDetailsHelpView?
        get() = view?.findViewById(R.id.viewManagedOrder)

    /**
     * The menu is kept so that updateMenuState can also run from displayOrderSchedule, which may
     * arrive after the menu was created.
     */
    var menu: Menu? = null

    override fun onViewAttached() {
        super.onViewAttached()

        //hide not necessary stuff
        textViewTermsConditions?.gone()
        //order summary
        layoutOrderPrice?.gone()

        detailsPresenter?.initialise()

        buttonPrimary?.gone()

        // The status card is styled as a flat, non-clickable notice and stays hidden until
        // displayOrderSchedule finds the schedule failed, retrying or paused.
        cardOrderScheduleStatus?.apply {
            this.setMarginDp(16)
            isClickable = false
            setCardBackgroundColor(context.getColor(R.color.lightRed))
            buttonTitle?.setPaddingDp(8)
            buttonTitle?.setTextColorRes(R.color.grey4)
            elevation = 0f
            radius = toPixels(8)
            (buttonTitle?.layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.START
            gone()
        }

        textViewEditDate?.clickTextEffect(R.color.colorPrimary)
        textViewEditDate?.setOnClickListener {
            detailsPresenter?.editScheduleDate()
        }

        // The edit-date link is shown only when the presenter allows editing.
        textViewEditDate?.visibleGone(allowEditing)

        // The pharmacy section stays hidden until displayPharmacy shows it.
        pharmacyView?.gone()
        pharmacyViewLine?.gone()
    }

    override fun getTitle(): String = getString(R.string.order_schedule)

    override fun setUpButtons() {
        super.setUpButtons()
        // The text comes from the presenter's current schedule, so it is null if no schedule is
        // loaded yet.
        buttonPrimary?.text = detailsPresenter?.orderSchedule?.cardButtonText
        buttonPrimary?.visibleGone(allowEditing)
    }

    override fun displayManagedOrder(title: CharSequence, description: CharSequence) {
        viewManagedOrder?.visible()
        viewManagedOrder?.bind(
            title,
            description,
            R.drawable.ic_info2,
            context?.getString(R.string.view_details),
            { detailsPresenter?.managedOrderDetails() }
        )
    }

    override fun displayPharmacy(isDelivery: Boolean, pharmacy: Pharmacy) {
        pharmacyView?.visible()
        pharmacyViewLine?.visible()

        // Without edit permission, null is passed to the pharmacy view instead of a listener, so
        // no change-delivery action is attached.
        val clickListener = if (allowEditing) {
            View.OnClickListener {
                detailsPresenter?.changeDeliveryOptions()
            }
        } else null

        pharmacyView?.bindPharmacyEditDeliveryOptions(pharmacy, clickListener)
    }

    override fun displayOrderItems(request: RepeatPrescriptionOrderRequest) {
        bindOrderRemedies(request.remedies)
    }

    override fun bindOrderRemedies(medicines: List<OrderMedicineViewModel>?) {
        // A null list leaves the medicine card as it was.
        if (medicines != null) {
            medicinePriceCard?.bindOrderItems(
                medicines,
                false,
                true,
                false,
                false,
                editClickListener = detailsPresenter?.editClickListener
            )
        }
    }

    override fun showSurgeryView(visibility: Boolean) {
        super.showSurgeryView(visibility)
        // After the base class applies the surgery visibility, the expected-date and GP-notes
        // views are hidden on this screen.
        layoutExpected?.gone()
        addGpNotesView?.gone()
    }

    override fun displayOrderSchedule(orderSchedule: OrderSchedule?) {
        // A null schedule is ignored and any content shown before stays.
        if (orderSchedule == null) return

        // date
        orderSchedule.lastOrder?.dateCreated?.daysAgo()?.let { days ->
            var daysAgoText: String? = null
            // A value of 0 days shows the "today" string, and for example 3 uses the days_ago
            // plural with 3 as the count. The line is set only when the last order has a creation
            // date.
            daysAgoText = when (days) {
                0 -> presenter?.getString(R.string.today)
                else -> presenter?.getQuantityString(R.plurals.days_ago, days, days)
            }
            textViewLastOrdered?.text = presenter.getString(R.string.last_ordered, daysAgoText)

            textViewLastOrdered?.visibleGone()
            textViewLastOrdered?.setOnClickListener {
                detailsPresenter?.orderDetails()
            }
        }

        //status
        cardOrderScheduleStatus?.visibleGone(orderSchedule.failed || orderSchedule.retry || orderSchedule.isPaused)
        cardOrderScheduleStatus?.buttonTitle?.text = orderSchedule.statusText
        cardOrderScheduleStatus?.buttonTitle?.visibleGone()

        buttonPrimary?.visibleGone(allowEditing)
        // The enabled state changes only when the schedule is neither orderNow nor retry. In that
        // case the button is enabled unless the schedule is approved and not paused, so an
        // approved, active schedule disables it.
        if (!orderSchedule.orderNow && !orderSchedule.retry) {
            buttonPrimary?.setEnable(!orderSchedule.isApproved || orderSchedule.isPaused)
        }

        // This refreshes the pause/reactivate item now that the presenter's schedule may have
        // changed.
        updateMenuState()

        this.cardOrderScheduleCycle?.visible()

        this.patientNameHeaderText?.setText(orderSchedule.patient?.fullName)
        this.textViewOrderRenew?.text = getString(
            R.string.schedule_details_this_order_will_be_renew_every_d_days,
            viewContext.getColorString(R.color.colorPrimary),
            orderSchedule.cycleLength
        ).html()

        // If the schedule gives no button text, the button shows the default approve label.
        buttonPrimary?.text = orderSchedule.cardButtonText ?: getString(R.string.approve_this_order)

        val daysRemaining = orderSchedule.comingOrderDate?.futureDaysIncluding()
        val orderDate = orderSchedule.comingOrderDate?.format("dd MMM yyyy")
        // The schedule's own description, read as HTML, wins over the built-in sentence that holds
        // the remaining days and the date.
        val nextOrderInfoText = orderSchedule.cardDescriptionText?.html()
            ?: getString(R.string.next_order_will_be_requested_in_days_date_if_you_approve, daysRemaining, orderDate).html()
        // highlight from the first digit up to and including the last closing bracket
        val spanStartIndex: Int = nextOrderInfoText.indexOfFirst { it.isDigit() }
        val spanEndIndex: Int = nextOrderInfoText.indexOfLast { it == ')' } + 1

        orderScheduleNextOrderDate?.span(nextOrderInfoText, null, R.color.blueGreen, spanStartIndex, spanEndIndex)
    }

    /**
     * The menu is stored and refreshed at once, so a schedule that loaded earlier is already
     * reflected.
     */
    override fun createOptionsMenu(menu: Menu, inflater: MenuInflater): Boolean? {
        inflater.inflate(R.menu.menu_order_schedule, menu)
        this.menu = menu
        updateMenuState()
        return true
    }

    /**
     * This does nothing until both the menu and the presenter's schedule exist. The item reads
     * "reactivate" for a paused schedule and "pause" otherwise, and it is visible only when
     * editing is allowed.
     */
    private fun updateMenuState() {
        menu?.let {
            detailsPresenter?.orderSchedule?.let { orderSchedule ->
                val pauseResumeStringId = if (orderSchedule.isPaused) R.string.reactivate else R.string.pause
                it.findItem(R.id.action_pause_resume)?.apply {
                    setTitle(pauseResumeStringId)
                    isVisible = allowEditing
                }
            }
        }
    }

    /**
     * Home closes the activity. Cancel and pause/resume go to the presenter. Any other item goes
     * to the base class, and its result is returned.
     */
    override fun menuOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> activity.finish()
            R.id.action_cancel -> {
                detailsPresenter?.cancelOrderSchedule()
                return true
            }
            R.id.action_pause_resume -> {
                detailsPresenter?.suspendResumeOrderSchedule()
                return true
            }

            else -> {
                return super.menuOptionsItemSelected(item)
            }
        }
        return true
    }

    /**
     * The bottom button sends the schedule update through the presenter.
     */
    override fun onBottomButtonClicked() {
        detailsPresenter?.updateOrderSchedule()
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_order_schedule_details
}
