/*
 * Shows bookable time slots for a service as a three-column grid of TextViewCard cells, filtered
 * by a morning, afternoon or evening radio group. init installs the grid binder and the radio
 * listener. bind must run before any period change or cell click, because both read the lateinit
 * serviceAvailabilities. Choosing a period hands that period's list to updateItems, which refills
 * the grid. A cell click clears the previous selection, redraws both changed cells through the
 * adapter and reports the clicked slot to onServiceAvailabilitySelected.
 */
package com.jalrerel.ui.screens.home.services.book

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.ServiceAvailability
import com.jalrerel.extensions.color
import com.jalrerel.extensions.setMarginAll
import com.jalrerel.extensions.toPixels
import com.jalrerel.extensions.viewById
import com.jalrerel.extensions.visibleGone

class ServiceSlotsView : BaseCardLayout {

    private val textViewHeaderTitle: TextView? by viewById(R.id.textViewHeaderTitle)

    private var recyclerViewTimings: SmartRecyclerView<ServiceAvailability, TextViewCard>? = null

    private val viewTimesAvailability: ViewGroup? by viewById(R.id.viewTimesAvailability)

    private var groupDayTimes: RadioGroup? = null

    /**
     * Called with the clicked slot after the grid has been redrawn; bind replaces it on each call.
     */
    var onServiceAvailabilitySelected: ((ServiceAvailability) -> Unit)? = null

    lateinit var serviceAvailabilities: ServiceAvailabilities

    /**
     * Fill colour for selected cells; bind replaces it with the pharmacy's dark primary colour
     * when the pharmacy has isEdition true.
     */
    var primaryColor: Int = context.color(R.color.colorPrimary)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    /**
     * The full-width, flat, square-cornered card set here is the default look; makeCard overrides
     * it for edition pharmacies.
     */
    override fun init(context: Context) {
        super.init(context)
        recyclerViewTimings = findViewById(R.id.recyclerViewTimings)
        groupDayTimes = findViewById(R.id.groupDayTimes)
        setWidthMatchParent()
        setElevation(0f)
        setPreventCornerOverlap(false)
        setRadius(0f)
        // The grid starts empty with three columns, so it shows nothing until bind supplies slots.
        recyclerViewTimings?.smartBinder(
            object : SmartRecyclerView.SmartViewBinder<ServiceAvailability, TextViewCard>() {

                override fun itemView(context: Context): TextViewCard = TextViewCard(context)

                override fun bind(view: TextViewCard, item: ServiceAvailability) {
                    // Uses the slot's own time label when present, otherwise its start time as
                    // hours and minutes, e.g. 09:30.
                    view.textViewContent?.text = item.time ?: item.startTime.toString("HH:mm")
                    view.setCardBackgroundColor(item.background(context, primaryColor))
                    // Selected cells get white text on primaryColor, and the rest get dark text on
                    // the background chosen by background.
                    view.textViewContent?.setTextColor(if (item.isSelected) context.color(R.color.white) else context.color(R.color.dark))
                    view.setOnClickListener {
                        // Read before the clicked item changes, so the earlier selection can be
                        // cleared and its cell redrawn.
                        val selectedAvailability = serviceAvailabilities.items.find { it.isSelected }
                        item.isSelected = isSelected.not()
                        selectedAvailability?.let { serviceAvailability ->
                            serviceAvailability.isSelected = false
                            recyclerViewTimings?.baseAdapter?.updateAndNotify(serviceAvailability)
                        }
                        recyclerViewTimings?.baseAdapter?.updateAndNotify(item)
                        onServiceAvailabilitySelected?.invoke(item)
                    }
                    // Set after setOnClickListener, which makes a view clickable again, so
                    // unavailable slots stay unclickable.
                    view.isClickable = item.isAvailable
                }
            }
        )?.grid(mutableListOf(), 3)

        groupDayTimes?.setOnCheckedChangeListener { _, id ->
            handleGroupCheck(id)
        }

    }

    /**
     * Turns the flat strip into an inset card with a corner radius of 8 converted to pixels; it
     * only runs for edition pharmacies.
     */
    private fun makeCard() {
        setMarginAll(
            R.dimen.default_margin_padding,
            R.dimen.default_margin_padding_half,
            R.dimen.default_margin_padding,
            R.dimen.default_margin_padding_half
        )
        setElevation(0f)
        setPreventCornerOverlap(false)
        setRadius(toPixels(8))
    }

    /**
     * Swaps in the new list with the same three-column layout and passes the list's emptiness to
     * viewTimesAvailability's visibility.
     */
    private fun updateItems(items: List<ServiceAvailability>) {
        recyclerViewTimings?.grid(items, 3)
        viewTimesAvailability?.visibleGone(items.isEmpty())
    }

    /**
     * Any unknown id, such as -1 after the group is cleared, falls back to the morning slots.
     */
    private fun handleGroupCheck(checkedId: Int) {
        when (checkedId) {
            R.id.buttonMorning -> serviceAvailabilities.morning
            R.id.buttonAfternoon -> serviceAvailabilities.afternoon
            R.id.buttonEvening -> serviceAvailabilities.evening
            else -> serviceAvailabilities.morning
        }.let {
            updateItems(it)
        }

    }

    /**
     * Each call replaces the data and the callback, then resets the view to the morning period.
     */
    fun bind(
        pharmacy: Pharmacy?,
        serviceAvailabilities: ServiceAvailabilities,
        onServiceAvailabilitySelected: ((ServiceAvailability) -> Unit)? = null
    ) {
        if (pharmacy?.isEdition == true) {
            makeCard()
            // Set before the list is loaded so the cells bound afterwards use this colour.
            primaryColor = pharmacy.getPrimaryDarkColor(context)
        }
        this.onServiceAvailabilitySelected = onServiceAvailabilitySelected
        // Assigned before the radio check below, because that check can call the listener, which
        // reads this field.
        this.serviceAvailabilities = serviceAvailabilities
        textViewHeaderTitle?.text = serviceAvailabilities.headerTitle
        // check does not call the listener when morning is already checked, so the explicit call
        // below still refreshes the grid on a repeat bind.
        groupDayTimes?.check(R.id.buttonMorning)
        handleGroupCheck(groupDayTimes?.checkedRadioButtonId ?: R.id.buttonMorning)
    }

    override fun getLayoutId(): Int = R.layout.view_service_slots
}
