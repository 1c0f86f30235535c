/*
 * Shows action events as a horizontal list of cards inside a linear layout. Both constructors run
 * init, which makes the view full width, sets the background and looks up the recycler view by id.
 * bind then gives that recycler a binder that picks a card class per item type and sends card
 * clicks and close requests to the caller's listeners.
 */
package com.jalrerel.ui.screens.home.adherences

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.util.Consumer
import com.jalrerel.R
import com.jalrerel.base.ui.BaseLinearLayout
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.base.OnActionListener

open class ActionEventsView : BaseLinearLayout {

    var eventsRecyclerView: SmartRecyclerView<Item, View>? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    fun init() {
        setWidthMatchParent()

        // If no view with this id is found, the field stays null and every later bind call does
        // nothing.
        eventsRecyclerView = findViewById(R.id.eventsRecyclerView) as SmartRecyclerView<Item, View>?;
        setBackgroundResource(R.color.colorBackground)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_events
    }

    fun bind(events: ActionEvents, onClickEvent: OnActionListener<ActionEventViewModel>,
             onClose: Consumer<ActionEventViewModel>?) {
        val actionEvents = events.actionEvents;

        eventsRecyclerView?.smartBinder(object : SmartRecyclerView.SmartMultipleViewBinder<Item, View>() {
            override fun getItemViewType(position: Int): Int {
                // Falls back to 0 when the recycler or the item is missing, so such positions get
                // the small card.
                return eventsRecyclerView?.getItems()?.get(position)?.getItemType() ?: 0
            }

            // item type 24 uses the large card, every other type the small one
            override fun itemView(context: Context, viewType: Int): View {
                if (viewType == 24) {
                    return ActionEventViewLarge(context)
                } else {
                    return ActionEventView(context)
                }
            }

            override fun bind(view: View, actionEvent: Item) {
                val itemType = actionEvent.getItemType();
                // Item types other than 24 and 25 get no data bound, only the click listener
                // below.
                when (itemType) {
                    24 -> {
                        val actionEventViewLarge = view as? ActionEventViewLarge;
                        (actionEvent as? ActionEventViewModel)?.let { actionEvent ->
                            actionEventViewLarge?.bindEvent(actionEvent)
                        }
                    }
                    // Type 25 small cards get a close callback that forwards to onClose, which may
                    // be null, and a click listener that forwards to onClickEvent.
                    25 -> {
                        val actionEventView = view as? ActionEventView;
                        (actionEvent as? ActionEventViewModel)?.let { actionEvent ->
                            actionEventView?.bindEvent(actionEvent, {
                                actionEvent ->
                                // removes only from a copy; the shown list stays unchanged
                                actionEvents.toMutableList().remove(actionEvent)
                                onClose?.accept(actionEvent)
                             }, View.OnClickListener {
                                onClickEvent.onAction(actionEvent)
                            })
                        }
                    }
                }
                // This runs after the type-specific binding for every item type, so tapping the
                // card itself reports the event. Items that are not ActionEventViewModel get a
                // listener that does nothing.
                view.run { setOnClickListener { (actionEvent as? ActionEventViewModel)?.let { onClickEvent.onAction(it) } } }

            }

        })?.horizontally(actionEvents)
    }
}
