/*
 * Shows the NHS login confirmation screen: the user's name and date of birth, a horizontal list of
 * GP surgeries, and a consent checkbox that gates the Proceed button. The activity only displays
 * data. onCreate finds the views and sets the listeners, then calls presenter.initialise(), which
 * sends data back through displayUserDetails and displaySurgeries. Surgery taps go to
 * presenter.onSurgerySelected, which calls back into enableProceed. Proceed, Cancel and finishing
 * all hand off to the presenter.
 */
package com.jalrerel.ui.screens.auth.nhs

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonActivity
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.screens.surgery.SurgeryCardView

class NHSUserConfirmationActivity : BaseButtonActivity<NHSUserConfirmationActivityPresenter>(),
    NHSUserConfirmationView {

    lateinit var textViewFirstName: TextView
    lateinit var textViewLastName: TextView
    lateinit var textViewDOB: TextView

    lateinit var recyclerViewSurgeries: SmartRecyclerView<GPSurgery, SurgeryCardView>
    lateinit var checkBoxConfirmDetails: AppCompatCheckBox

    override fun getContentLayoutId(): Int
        = R.layout.activity_nhs_login_confirmation

    override fun primaryButtonText(): Int
        = R.string.proceed

    override fun secondaryButtonText(): Int
        = R.string.cancel

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.getNHSUserConfirmationActivityPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showSecondaryButton()
        makeBorderButtonSecondary()

        setCentralisedTitle(getString(R.string.confirmation))
        textViewFirstName = findViewById(R.id.textViewFirstName)
        textViewLastName = findViewById(R.id.textViewLastName)
        textViewDOB = findViewById(R.id.textViewDOB)
        recyclerViewSurgeries = findViewById(R.id.recyclerViewSurgeries)
        checkBoxConfirmDetails = findViewById(R.id.checkBoxConfirmDetails)
        // The tapped GPSurgery goes to the presenter, which moves the selection flag to it and
        // refreshes the list.
        recyclerViewSurgeries.setOnItemClickListener {
            presenter.onSurgerySelected(it)
        }

        recyclerViewSurgeries.smartBinder(object :
            SmartRecyclerView.SmartViewBinder<GPSurgery, SurgeryCardView>() {
            override fun itemView(context: Context): SurgeryCardView = SurgeryCardView(context)

            override fun bind(view: SurgeryCardView, surgery: GPSurgery) {
                // Each card also gets the list's current item count, read when the card is bound.
                view.bindForHorizontalList(surgery, recyclerViewSurgeries.items.size)
            }

        })

        // Runs once before any checkbox change, so Proceed starts disabled while the box is
        // unticked.
        enableProceed()
        checkBoxConfirmDetails.setOnCheckedChangeListener { _, _ -> enableProceed() }

        // This must come after the views are found, because initialise calls displayUserDetails
        // and displaySurgeries straight away.
        presenter.initialise()
    }

    override val recyclerView: SmartRecyclerView<GPSurgery, SurgeryCardView>
        get() = recyclerViewSurgeries

    /**
     * Both conditions must hold: with the box ticked, Proceed is still disabled if the presenter
     * reports that there are several surgeries and none is selected.
     */
    override fun enableProceed() {
        buttonPrimary?.setEnable(
            enable = checkBoxConfirmDetails.isChecked && presenter.canEnableProceed
        )
    }

    override fun onPrimaryButtonClicked() {
        presenter.proceed()
    }

    override fun onSecondaryButtonClicked() {
        presenter.cancel()
    }

    /**
     * Finishing the screen takes the same path as the Cancel button, including the possible
     * logout.
     */
    override fun onFinish(): Boolean {
        presenter?.cancel()
        return true
    }

    override fun displayUserDetails(forename: String?, surname: String?, dateOfBirth: String?) {
        textViewFirstName.text = forename
        textViewLastName.text = surname
        textViewDOB.text = dateOfBirth
    }

    override fun displaySurgeries(surgeries: ArrayList<GPSurgery>) {
        recyclerViewSurgeries.horizontally(surgeries)
    }

}
