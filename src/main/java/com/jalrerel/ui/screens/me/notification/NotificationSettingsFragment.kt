/*
 * Displays the notification switches and the alarm time row, and hands each user action to
 * NotificationSettingsPresenter. The presenter pushes stored values in through the setters. Each
 * setter sets its switch's checked state before attaching the change listener, so on the first
 * call no listener exists yet to report that change as a user toggle. Tapping the alarm row asks
 * the presenter to open a time picker, which later writes the chosen time back through setTime.
 */
package com.jalrerel.ui.screens.me.notification

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalrerel.R
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.visibleGone

class NotificationSettingsFragment : BaseFragment<NotificationSettingsPresenter>(),
    NotificationSettingsView {

        /**
         * Each getter runs a fresh findViewById on every access, so they work only after the
         * layout from onCreateViewId has been inflated into the fragment's view.
         */
        private val switchMedicineAlarm: SwitchCompat get() = view.findViewById(R.id.switchMedicineAlarm)
        private val switchAdherenceAlarm: SwitchCompat get() = view.findViewById(R.id.switchAdherenceAlarm)
        private val switchMedicineSkip: SwitchCompat get() = view.findViewById(R.id.switchMedicineSkip)
        private val layoutSetAlarm: ConstraintLayout get() = view.findViewById(R.id.layoutSetAlarm)
        private val textViewAlarmTime: TextView get() = view.findViewById(R.id.textViewAlarmTime)

    companion object {

        fun newInstance(): NotificationSettingsFragment = NotificationSettingsFragment()
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        // The presenter comes from the injected component rather than being constructed here, so
        // its dependencies are supplied by the graph.
        presenter = fragmentComponent.notificationPresenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        layoutSetAlarm.setOnClickListener{
            onViewClicked()
        }
    }

    override fun getTitle(): String {
        // Besides returning the title, this call opts the fragment into options menu callbacks
        // whenever the title is requested.
        setHasOptionsMenu(true)
        return getString(R.string.notifications)
    }

    override fun setAdherenceNotification(onOff: Boolean) {
        switchAdherenceAlarm.isChecked = onOff
        // The listener is attached after the initial state is set, so that first assignment cannot
        // trigger a presenter call.
        switchAdherenceAlarm.setOnCheckedChangeListener { compoundButton, on ->
            presenter?.onAdherenceAlarmChanged(compoundButton, on)
        }
    }

    override fun setMedicineNotification(onOff: Boolean) {
        switchMedicineAlarm.isChecked = onOff
        switchMedicineAlarm.setOnCheckedChangeListener { compoundButton, on ->
            presenter?.onMedicineNotificationChanged(compoundButton, on)
        }
    }

    override fun setMedicineSkipNotification(onOff: Boolean) {
        switchMedicineSkip.isChecked = onOff
        switchMedicineSkip.setOnCheckedChangeListener { compoundButton, on ->
            presenter?.onMedicineSkipNotificationChanged(compoundButton, on)
        }
    }

    /**
     * The presenter drives this from the adherence flag, both on attach and on each adherence
     * toggle.
     */
    override fun setAlarmVisibility(onOff: Boolean) {
        layoutSetAlarm.visibleGone(onOff)
    }

    override fun setTime(time: String) {
        textViewAlarmTime.text = time
    }

    /**
     * This layout must contain every id the getters above look up.
     */
    override fun onCreateViewId(): Int = R.layout.fragment_notifications

    private fun onViewClicked() {
        presenter?.showTimePicker()
    }
}
