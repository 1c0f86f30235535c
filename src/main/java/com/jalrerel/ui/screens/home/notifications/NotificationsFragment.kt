/*
 * Hosts the notifications list. The fragment inflates the notifications layout, gets its presenter
 * from the fragment component and acts as the view that presenter drives. On attach it sets the
 * centred title, finds the recycler and empty-state views, and installs a binder that wires each
 * row's dismiss, action and click callbacks back to the presenter. The presenter then calls
 * displayEvents, which fills the list and toggles the empty state.
 */
package com.jalrerel.ui.screens.home.notifications

import android.content.Context
import androidx.core.util.Consumer
import com.jalrerel.MainThreadExecutor
import com.jalrerel.R
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.screens.home.adherences.ActionEventView
import com.jalrerel.ui.screens.home.adherences.ActionEventViewModel
import com.jalrerel.ui.screens.home.adherences.EmptyState
import com.jalrerel.ui.screens.home.adherences.EmptyStateView

class NotificationsFragment : BaseFragment<NotificationsActivityPresenter>(),
        AppointmentsActivityView {

    /**
     * This field is nullable, so binding and displaying skip the list if the layout lacks it.
     * viewEmptyState, by contrast, must be assigned in onViewAttached before displayEvents runs.
     */
    private var recyclerViewNotifications: SmartRecyclerView<ActionEventViewModel, ActionEventView>? = null
    private lateinit var viewEmptyState: EmptyStateView

    override fun inject(fragmentComponent: FragmentComponent?) {
        // Presenter stays null when no component is supplied.
        presenter = fragmentComponent?.notificationsActivityPresenter
    }

    override fun onCreateViewId() = R.layout.fragment_home_notifications

    override fun onViewAttached() {
        super.onViewAttached()
        activity.setTitleColor(R.color.black)
        activity.setCentralisedTitle(getString(R.string.notifications))
        recyclerViewNotifications = view.findViewById(R.id.recyclerViewNotifications)
        viewEmptyState = view.findViewById(R.id.viewEmptyState)
        viewEmptyState.bind(EmptyState(
                "",
                icon = R.drawable.ic_notification_bell,
                title = getString(R.string.you_have_no_notifications_yet)
        ))
        recyclerViewNotifications?.smartBinder(object : SmartRecyclerView.SmartViewBinder<ActionEventViewModel, ActionEventView>() {
            override fun bind(view: ActionEventView, model: ActionEventViewModel) {
                // The consumer receives the dismissed item and forwards its id and action. The
                // trailing lambda and a click anywhere on the row both select the event.
                view.bindEvent(model, Consumer {
                    presenter?.onDismissActionEvent(it.actionId, it.eventAction)
                }) {
                    presenter.onEventSelected(model)
                }
                view.setOnClickListener {
                    presenter.onEventSelected(model)
                }
            }

            override fun itemView(context: Context) = ActionEventView(context)
        })
    }

    override fun getTitle(): String {
        // Re-apply the centred title shortly after, once the activity has settled
        MainThreadExecutor().execute({
            activity.setCentralisedTitle(getString(R.string.notifications))
        }, 100)
        return super.getTitle()
    }

    /**
     * Runs on every fresh fetch; the empty-state view is toggled on whether the list has zero
     * items.
     */
    override fun displayEvents(actionEvents: List<ActionEventViewModel>) {
        recyclerViewNotifications?.vertically(actionEvents)
        viewEmptyState.visibleGone(actionEvents.isEmpty())
    }
}
