/*
 * Shows one pharmacy service's details and lets the user pick a date and time slot to request an
 * appointment. The fragment connects the calendar, the time-slot list and the booking button to
 * its presenter, which holds the pharmacy and calls back through the ServiceDetailsView methods.
 * Picking a date asks the presenter for timings, which come back through displayAvailabilities and
 * the show/hide availability-text pair. The date listener and past-date limit are set inside
 * applyPharmacyTheme, so they exist only after a non-null pharmacy has been themed.
 */
package com.jalrerel.ui.screens.pharmacy.services.details

import android.content.Context
import android.view.View
import android.widget.CalendarView
import android.widget.ImageView
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.api.GlideManager
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.PharmacyService
import com.jalrerel.data.api.model.response.ServiceAvailability
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.nowUTC
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.utils.TimeUtils
import com.jalrerel.utils.ViewUtils
import org.joda.time.DateTime

open class ServiceDetailsFragment<P : ServiceDetailsPresenter> : BaseFragment<P>(), ServiceDetailsView {

    /**
     * Null until onViewAttached assigns it, so earlier calls to displayAvailabilities do nothing
     * and getRecyclerView returns null.
     */
    private var recyclerViewTimings: SmartRecyclerView<ServiceAvailability, AppointmentTimeView>? = null

    /**
     * These getters call findViewById on every access, so they only work while the fragment's view
     * exists.
     */
    private val textViewTimesAvailability: TextView
        get() = view.findViewById(R.id.textViewTimesAvailability)

    val calendarView: CalendarView
        get() = view.findViewById(R.id.calendarView)

    val requestAppointmentProgressButton: ButtonPrimary
        get() = view.findViewById(R.id.requestAppointmentProgressButton)

    private val textTitle: TextView
        get() = view.findViewById(R.id.textTitle)

    private val textDetails: TextView
        get() = view.findViewById(R.id.textDetails)

    private val view3: View
        get() = view.findViewById(R.id.view3)

    private val imageViewService: ImageView
        get() = view.findViewById(R.id.imageViewService)

    override fun shouldDisplayTransparentProgress() = true

    override fun inject(fragmentComponent: FragmentComponent) {
        // The as? cast leaves presenter null when the component's presenter is not a P, and every
        // presenter?. call below is then skipped.
        presenter = fragmentComponent.serviceDetailsPresenter as? P
    }

    override fun onViewAttached() {
        super.onViewAttached()

        recyclerViewTimings = view.findViewById(R.id.recyclerViewTimings)
        recyclerViewTimings?.apply {
            setOnItemClickListener {
                presenter?.onTimeClicked(it)
            }

            smartBinder(object : SmartRecyclerView.SmartViewBinder<ServiceAvailability, AppointmentTimeView>() {
                override fun itemView(context: Context) = AppointmentTimeView(context)

                override fun bind(view: AppointmentTimeView, data: ServiceAvailability) {
                    // Rows are bound only when the presenter already has a pharmacy, since both
                    // slot colors come from it.
                    presenter?.pharmacy?.let { pharmacy ->
                        view.bind(
                            data,
                            pharmacy.getPrimaryColor(view.context),
                            pharmacy.getSecondaryColor(view.context)
                        )
                    }
                }
            })
        }

        requestAppointmentProgressButton.setOnClickListener {
            presenter?.onBookAppointmentClicked()
        }
    }

    override fun displayAvailabilities(serviceAvailabilities: List<ServiceAvailability>, indexToScroll: Int) {
        recyclerViewTimings?.horizontally(serviceAvailabilities)
        // The list is replaced first so that the presenter-chosen index refers to the new items.
        recyclerViewTimings?.scrollToPosition(indexToScroll)
    }

    override fun getRecyclerView() = recyclerViewTimings

    override fun applyPharmacyTheme(pharmacy: Pharmacy?) {
        if (pharmacy == null) return
        val color = pharmacy.getPrimaryColor(viewContext)
        val darkColor = pharmacy.getPrimaryDarkColor(viewContext)

        view?.setBackgroundColor(color)
        // A pharmacy with its own primary color turns off the overscroll effect on the colored
        // background.
        view.overScrollMode = if (pharmacy.hasPrimaryColor()) View.OVER_SCROLL_NEVER
        else View.OVER_SCROLL_ALWAYS

        requestAppointmentProgressButton.setBackgroundAndSpinningBarColor(darkColor)

        activity.setToolBarColor(color)

        requestAppointmentProgressButton.setBackgroundAndSpinningBarColor(darkColor)

        // Disallow picking dates in the past
        calendarView.minDate = TimeUtils.nowUTC().millis

        // Load available timings for the picked date
        calendarView.setOnDateChangeListener { _, year, month, dayOfMonth ->
            val localDate = nowUTC().withDate(year, month + 1, dayOfMonth)
            setSelectedDate(localDate)
        }
    }

    override fun onTitleChanged() {
        super.onTitleChanged()
        // Theming waits for a loaded pharmacy, which also attaches the date listener.
        presenter?.pharmacy?.let { pharmacy ->
            applyPharmacyTheme(pharmacy)
        }
    }

    fun setSelectedDate(dateTime: DateTime) {
        presenter?.getAvailableTimings(dateTime)
    }

    override fun dismissProgress() {
        super.dismissProgress()
    }

    override fun hideNotAvailableText() {
        ViewUtils.setGone(textViewTimesAvailability)
        // The message and the slot list are toggled as a pair, so exactly one of them is visible.
        ViewUtils.setVisible(getRecyclerView())
    }

    override fun showNotAvailableText() {
        ViewUtils.setVisible(textViewTimesAvailability)
        ViewUtils.setGone(getRecyclerView())
    }

    override fun enableBottomButton() {
        requestAppointmentProgressButton.setEnable(true)

        // After enabling, the button is recolored with the pharmacy's dark primary color when a
        // pharmacy is loaded.
        presenter?.pharmacy?.let { pharmacy ->
            val color = pharmacy.getPrimaryDarkColor(viewContext)
            requestAppointmentProgressButton.setBackgroundAndSpinningBarColor(color)
        }
    }

    override fun disableBottomButton() {
        requestAppointmentProgressButton.setEnable(false)
    }

    override fun onAppointmentBooked() {
        // The confirmation title and message are resolved here and handed to the presenter to
        // show.
        presenter?.onSuccessAnimationFinished(
            getString(R.string.booking_confirmed),
            getString(R.string.you_will_be_notified_booking_requested)
        )
    }

    override fun setServiceDetails(pharmacyService: PharmacyService?) {
        textTitle.text = pharmacyService?.serviceName
        textDetails.text = pharmacyService?.serviceDescription
        // The divider view3 takes its visibility from the result of the textDetails visibility
        // call.
        ViewUtils.setVisibleGone(view3, ViewUtils.setVisibleGone(textDetails))
        GlideManager.loadCircled(pharmacyService?.serviceIcon, imageViewService)

        presenter?.pharmacy?.let { pharmacy ->
            val color = pharmacy.getPrimaryDarkColor(viewContext)
            // The service icon is tinted with the pharmacy's dark primary color, matching the
            // booking button.
            imageViewService.setColorFilter(color)
        }
    }

    override fun setBottomButtonText(strResId: Int) = requestAppointmentProgressButton.setText(strResId)

    override fun onCreateViewId() = R.layout.fragment_service_details
}
