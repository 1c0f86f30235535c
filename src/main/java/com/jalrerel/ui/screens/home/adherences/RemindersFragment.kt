/*
 * Runs the medicine-alarm screen: a week calendar strip, a list of adherence cards for the chosen
 * day, an empty-state card, and two bottom buttons for alarm settings and a new alarm.
 * onViewCreated builds the views, binds the strip to today and only then calls presenter.setup().
 * Each resume reloads the adherences. A day tap goes to onDateSelected, which tells the presenter
 * and rebinds the strip. The presenter sends results back through displayAdherenceList and
 * setTitle.
 */
package com.jalrerel.ui.screens.home.adherences

import android.content.Context
import android.os.Bundle
import android.view.View
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonFragment
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.api.model.response.PatientAdherence
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.findViewById
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.screens.home.services.book.CalendarWeekView
import org.joda.time.DateTime

class RemindersFragment : BaseButtonFragment<RemindersPresenter>(), AllRemindersView {

    private val cardViewNoAlarm get() = findViewById<EmptyStateView>(R.id.cardViewNoAlarm)
    /**
     * The base class reads the list through this property, which stays null until onViewCreated
     * assigns mRecyclerViewReminders.
     */
    override val recyclerView: SmartRecyclerView<PatientAdherence, AlarmCard>? get() = mRecyclerViewReminders
    private val layoutCalendarWeekView get() = findViewById<CalendarWeekView>(R.id.layoutCalendarWeekView)

    private var mRecyclerViewReminders: SmartRecyclerView<PatientAdherence, AlarmCard>? = null

    fun onCalenderTapped() {
        presenter.onCalenderTapped()
    }

    /**
     * The presenter is told of the new date, and the whole strip is rebound around it so the
     * selection moves with it.
     */
    fun onDateSelected(dateTime: DateTime) {
        presenter?.onDateSelected(dateTime)
        bindWeekCalendar(dateTime)
    }

    override fun inject(fragmentComponent: FragmentComponent?) {
        presenter = fragmentComponent?.remindersPresenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.removeActionBarShadow()
        activity?.setCentralisedTitle(getString(R.string.medicine_alarm))

        // The empty state is bound once here, and displayAdherenceList only toggles its
        // visibility.
        cardViewNoAlarm?.bind(
            EmptyState(
                getString(R.string.no_alarms_for_the_day),
                R.drawable.ic_calendar,
                title = "No medicine today",
            )
        )

        mRecyclerViewReminders = view.findViewById(R.id.recyclerViewAdherence)

        // Rows are AlarmCard views made by itemView. Each one gets the presenter's action
        // listener, so taps on a card are handled by the presenter.
        mRecyclerViewReminders?.smartBinder(object : SmartRecyclerView.SmartViewBinder<PatientAdherence, AlarmCard>() {
            override fun bind(view: AlarmCard, alarm: PatientAdherence) {
                view.bind(alarm, presenter.actionListener())
            }

            override fun itemView(context: Context) = AlarmCard(context)
        })

        // The primary button leads to onBottomButtonClicked (alarm settings) and the secondary to
        // onSecondaryButtonClicked (new alarm). Both get bordered styling with an icon and black
        // text.
        showSecondaryButton()

        buttonPrimary?.makePrimaryBorderButton()
        buttonPrimary?.makeBorderButton(drawableRes = R.drawable.ic_settings, color = R.color.colorPrimary, textColor = R.color.black)
        buttonSecondary?.makeBorderButton(drawableRes = R.drawable.ic_plus, color = R.color.colorPrimary, textColor = R.color.black)
        buttonPrimary?.elevation(false)

        val currentDate = DateTime.now()

        bindWeekCalendar(currentDate)

        // setup runs after the list and the calendar exist, so presenter callbacks have views to
        // fill.
        presenter?.setup()
    }

    /**
     * For each day view it asks the presenter for that day's AlarmsDayState through a callback and
     * paints the day to match. RED gets a red circle, GREEN a filled primary circle with white
     * text and WHITE_RED the red circle icon; any other state resets the background.
     */
    private fun bindWeekCalendar(dateTime: DateTime) {
        layoutCalendarWeekView?.apply {
            bind(dateTime.toLocalDate()) { dayView ->
                presenter?.dayState(dayView.dayOfWeek) { state ->
                    when (state) {
                        AlarmsDayState.RED -> dayView.updateDayTextBackground(R.drawable.shape_red_circle)
                        AlarmsDayState.GREEN -> dayView.updateDayTextBackground(R.drawable.shape_primary_color_circle, R.color.white)
                        AlarmsDayState.WHITE_RED -> dayView.updateDayTextBackground(R.drawable.ic_circle_red)
                        else -> dayView.resetDayBackground()
                    }
                }
                // While binding, the selected day's date is also sent to the presenter. It is
                // built at the current time of day.
                if (dayView.isSelected) {
                    dayView.dayOfWeek.toDateTimeAtCurrentTime()?.let { presenter?.onDateSelected(it) }
                }
                // A tap goes through onDateSelected, so it rebinds the strip as well as telling
                // the presenter.
                dayView.setOnClickListener {
                    dayView.dayOfWeek.toDateTimeAtCurrentTime()?.let(::onDateSelected)
                }
                // The lambda must return the configured day view to CalendarWeekView.
                dayView
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first one after onViewCreated.
        presenter?.reloadAdherences()
    }

    override fun onBottomButtonClicked() {
        presenter?.alarmSettings()
    }

    override fun onSecondaryButtonClicked() {
        presenter?.newAlarm()
    }

    override val horizontalButton: Boolean get() = true

    override fun buttonText(): Int = R.string.alarm_settings

    override fun secondaryButtonText(): Int = R.string.new_alarm

    override fun getContentLayoutId(): Int = R.layout.activity_reminders

    /**
     * An empty list shows the empty-state card, but the recycler still gets the empty list so old
     * cards are cleared.
     */
    override fun displayAdherenceList(items: List<PatientAdherence>) {
        cardViewNoAlarm?.visibleGone(items.isEmpty())
        mRecyclerViewReminders?.vertically(items)
    }

    override fun setTitle(title: String) {
        activity?.setCentralisedTitle(title)
    }
}
