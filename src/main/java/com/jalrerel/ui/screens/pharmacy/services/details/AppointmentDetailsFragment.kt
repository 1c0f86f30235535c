/*
 * Shows one appointment's details in a single child view component and sends user actions on to
 * AppointmentDetailsPresenter. The presenter pushes data in through the AppointmentDetailsView
 * methods. The fragment reads back the presenter's pharmacy and userManager to tint the service
 * icon and, when not in marketplace mode, to recolour the screen, toolbar and menu icon. Edit
 * clicks go straight to the presenter, while calendar clicks first ask the host activity for
 * calendar permissions. showViews and hideViews switch the edit link and the calendar button
 * together.
 */
package com.jalrerel.ui.screens.pharmacy.services.details

import com.jalrerel.R
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.data.api.AppError
import com.jalrerel.data.api.GlideManager
import com.jalrerel.data.api.model.response.Appointment
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.isWhite
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.screens.MainActivity
import com.jalrerel.utils.TimeUtils
import com.jalrerel.utils.Utils
import com.jalrerel.utils.ViewUtils

class AppointmentDetailsFragment : BaseFragment<AppointmentDetailsPresenter>(), AppointmentDetailsView {

    override fun onCreateViewId(): Int {

        return R.layout.fragment_appointment_details
    }

    override fun inject(fragmentComponent: FragmentComponent) {

        presenter = fragmentComponent.appointmentDetailsPresenter
    }

    /**
     * Looked up from the fragment's root view on every access rather than cached, so callers must
     * run while that view exists.
     */
    private val viewAppointmentDetails: AppointmentDetailsViewComponent
        get() = view.findViewById<AppointmentDetailsViewComponent>(R.id.viewAppointmentDetails)

    fun displayStatus(status: String?) {

        viewAppointmentDetails.textViewStatus.text = Utils.capitaliseFirst(status)
    }

    fun displayDateTime(dateTime: String?) {

        viewAppointmentDetails.textViewDateTime.text = dateTime
    }

    override fun displayAddress(address: String?) {

        viewAppointmentDetails.textViewPharmacyAddress.text = address
    }

    override fun displayServiceDetails(serviceName: String?, serviceIcon: String?) {

        viewAppointmentDetails.textTitle.text = serviceName
        GlideManager.loadCircled(serviceIcon, viewAppointmentDetails.imageViewService)

        // The icon is tinted with the pharmacy's primary dark colour; with no pharmacy the icon is
        // left untinted.
        val pharmacy = presenter?.pharmacy
        pharmacy?.let {

            val primaryDarkColor = pharmacy.getPrimaryDarkColor(viewContext)
            viewAppointmentDetails.imageViewService.setColorFilter(primaryDarkColor)
        }
    }

    /**
     * Applies the primary colour to the root background, calendar button, edit link text and click
     * effect, and toolbar; the menu icon theme changes only when the host is MainActivity, chosen
     * by whether that colour is white.
     */
    private fun applyPharmacyTheme(primaryColor: Int, secondaryColor: Int) {

        view.setBackgroundColor(primaryColor)

        viewAppointmentDetails.circleProgressAddToCalendar.setBackgroundAndSpinningBarColor(primaryColor)

        viewAppointmentDetails.textViewEditAppointment.setTextColor(primaryColor)
        ViewUtils.clickTextEffect(viewAppointmentDetails.textViewEditAppointment, primaryColor)

        activity.setToolBarColor(primaryColor)

        (activity as? MainActivity)?.changeMenuIconTheme(primaryColor.isWhite())
    }

    override fun onTitleChanged() {
        super.onTitleChanged()

        presenter?.pharmacy?.let {

            // Comparing to false means a missing presenter, which yields null, also skips theming;
            // only an explicit non-marketplace mode applies it.
            val shouldApplyTheme = presenter?.userManager?.isMarketPlaceMode == false

            if (shouldApplyTheme) {

                applyPharmacyTheme(it.getPrimaryColor(viewContext), it.getSecondaryColor(viewContext))
            }
        }
    }

    override fun onViewAttached() {
        super.onViewAttached()

        viewAppointmentDetails.apply {

            // Edit goes through the presenter, which navigates only when pharmacy, service and
            // appointment are all present.
            registerEditAppointmentClick { presenter?.editAppointment() }
            registerAddToCalenderClick { addToCalendar() }
        }
    }

    override fun getTitle(): String {

        // Falls back to a fixed English title when the fragment has no context.
        return context?.getString(R.string.appointment_details) ?: "Appointment Details"
    }

    override fun addToCalendar() {

        // The presenter inserts the event only when every requested permission was granted;
        // otherwise the user sees an error asking them to allow the permission.
        baseActivity.requestCalendarPermissions { permissions, allGranted ->

            if(allGranted) {

                presenter?.addToCalendar()
            } else{

                onError(AppError(ViewUtils.getString(viewContext, R.string.please_allow_permission_to_use_this_feature)))
            }
        }
    }

    override fun displayAppointmentEditText(editAppointment: Int) {

        // editAppointment is a string resource id, so this uses the resource overload of setText.
        viewAppointmentDetails.textViewEditAppointment.setText(editAppointment)
    }

    /**
     * Called by the presenter after a failed cancel, restoring the controls that hideViews made
     * invisible.
     */
    override fun showViews() {

        ViewUtils.setVisible(viewAppointmentDetails.textViewEditAppointment)
        ViewUtils.setVisible(viewAppointmentDetails.circleProgressAddToCalendar)
    }

    override fun hideViews() {

        // Invisible rather than gone, so the layout keeps its space while a cancel request is
        // running.
        ViewUtils.setInVisible(viewAppointmentDetails.textViewEditAppointment)
        ViewUtils.setInVisible(viewAppointmentDetails.circleProgressAddToCalendar)
    }

    override fun display(appointment: Appointment) {

        viewAppointmentDetails.textViewName.text = appointment.patientFullName()
        displayStatus(appointment.status)
        displayDateTime(TimeUtils.asAppointmentFormat(appointment.appointmentTime))

        // The edit link is visible only for an appointment time after now; a past or null time
        // hides it.
        viewAppointmentDetails.textViewEditAppointment.visibleGone(
            appointment.appointmentTime?.isAfterNow() == true)
    }
}
