/*
 * Shows the user's appointments in a list screen. onCreate sets up the title bar and finds the
 * SmartRecyclerView. It then registers a binder that creates one AppointmentView per row and binds
 * each AppointmentViewModel together with the presenter's action listener. Data arrives only
 * through displayAppointments, which the presenter calls and which hands the list to the recycler
 * view to lay out vertically.
 */
package com.jalrerel.ui.screens.home

import android.content.Context
import android.os.Bundle
import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.screens.home.adherences.AppointmentView
import com.jalrerel.ui.screens.home.adherences.AppointmentViewModel

class AppointmentsActivity : BaseActivity<AppointmentsActivityPresenter>(), AppointmentsActivityView {

    /**
     * Stays null until onCreate finds the view, so displayAppointments does nothing if it is
     * called before onCreate.
     */
    var recyclerViewAppointments: SmartRecyclerView<AppointmentViewModel, AppointmentView>? = null

    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.appointmentsActivityPresenter
    }

    override fun getLayoutId(): Int = R.layout.activity_appointments

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        removeActionBarShadow()
        setCentralisedTitle(getString(R.string.appointments))

        recyclerViewAppointments = findViewById(R.id.recyclerViewAppointments)
        // The binder is registered before any data arrives, so rows that displayAppointments
        // supplies later are created and bound through it.
        recyclerViewAppointments?.smartBinder(
            object : SmartRecyclerView.SmartViewBinder<AppointmentViewModel, AppointmentView>() {
                override fun itemView(context: Context): AppointmentView = AppointmentView(context)
                override fun bind(view: AppointmentView, appointment: AppointmentViewModel) {
                    // presenter.appointmentActionListener() runs on every bind, so each bound row
                    // gets the listener that pharmacyManager returns for that call.
                    view.bind(appointment, presenter.appointmentActionListener())
                }
            }
        )
    }

    override fun displayAppointments(items: ArrayList<AppointmentViewModel>) {
        recyclerViewAppointments?.vertically(items)
    }
}
