/*
 * Lists Patient and Action items in a SmartRecyclerView, each tapped row going back to the
 * presenter. On each resume the activity asks the injected presenter to display patients and tints
 * the screen with the presenter's pharmacy colour. display, the PatientsView callback, maps each
 * item's itemType to a row view and binds patient rows to patientSelected and action buttons to
 * addDependent. After binding, the list scrolls to the first selected patient.
 */
package com.jalrerel.ui.screens.home.services.book

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseToolbarActivity
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.base.ui.SmartRecyclerView.SmartMultipleViewBinder
import com.jalrerel.data.api.model.Patient
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.setMargin
import com.jalrerel.extensions.setPaddingDp
import com.jalrerel.extensions.setWidthMatchParent
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.widgets.SectionHeaderView
import com.jalrerel.ui.widgets.SelectableIconButton

class PatientsListActivity : BaseToolbarActivity<PatientsListPresenter>(), PatientsView {

    /**
     * Looked up with findViewById on every access, and null when the layout has no view with that
     * id.
     */
    val smartRecyclerView: SmartRecyclerView<Item, View>?
        get() = findViewById(R.id.smartRecyclerView)

    override fun getContentLayoutId(): Int = R.layout.activity_smart_recyclerview

    override fun inject(activityComponent: ActivityComponent?) {
        // presenter stays null when no component is given, and every later use goes through ?., so
        // the screen then shows nothing.
        presenter = activityComponent?.patientsListPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCentralisedTitle(R.string.booking_for)
    }

    /**
     * A null pharmacy changes nothing and leaves the default look. Otherwise the content
     * background and the toolbar take the primary colour, and the title is set again.
     */
    private fun applyPharmacyTheme(pharmacy: Pharmacy?) {
        if (pharmacy != null) {
            val primaryColor = pharmacy.getPrimaryColor(viewContext)
            frameLayoutContent?.setBackgroundColor(primaryColor)
            setToolBarColor(primaryColor)
            setCentralisedTitle(R.string.booking_for)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen refreshes both the list and the
        // theme.
        presenter?.displayPatients()
        applyPharmacyTheme(presenter?.pharmacy)
    }

    override fun display(items: List<Item>) {
        smartRecyclerView?.smartBinder(object : SmartMultipleViewBinder<Item, View>() {
            override fun bind(view: View, item: Item) {
                // Views are matched by their class, not by itemType, so a row built as a plain
                // TextView gets no binding here.
                when (view) {
                    is SelectableIconButton -> {
                        if (item is Patient) {
                            view.isChecked = item.isSelected
                            view.bind(item.iconUrl, item.fullName)

                            view.setOnClickListener {
                                presenter?.patientSelected(item)
                            }

                        } else {
                            // Every Action shown as a button starts addDependent, whatever its
                            // icon or value.
                            if (item is Action) {
                                val icon = item.icon
                                val value = item.value
                                view.bind(icon, value, true)
                                view.setOnClickListener {
                                    presenter?.addDependent()
                                }
                            }
                        }
                    }
                    is SectionHeaderView -> {
                        if (item is Action) {
                            view.setText(item.value)
                            // item.color is passed to getColor, so it has to be a colour resource
                            // id.
                            view.textViewHeader?.setTextColor(view.context.getColor(item.color))
                        }
                    }
                }

            }

            // Reads the items list captured by this display call, so view types always match the
            // list given to vertically.
            override fun getItemViewType(index: Int): Int = items[index].itemType

            override fun itemView(context: Context, type: Int): View {
                // Types -4, 16, 18 and 53 share the button view and type 0 is a section header.
                // Any other type gets a TextView that bind leaves empty.
                return when (type) {
                    -4, 16, 18, 53 -> {
                        SelectableIconButton(context, null, R.attr.selectableButtonStyle).apply {
                            setWidthMatchParent()
                            setPaddingDp(12)
                            setMargin(16, 8)
                        }
                    }

                    0 -> {
                        SectionHeaderView(context)
                    }
                    else -> TextView(context)
                }
            }
        })?.vertically(items)

        // Scroll to the first selected patient
        val index = items.indexOfFirst {
            when (it.itemType) {
                // A type-53 item is cast to Patient, so an item of that type that is not a Patient
                // throws ClassCastException.
                53 -> {
                    (it as Patient).isSelected
                }
                else -> false
            }
        }

        // indexOfFirst gives -1 when no patient is selected.
        smartRecyclerView?.smoothScrollToPosition(index)
    }

}
