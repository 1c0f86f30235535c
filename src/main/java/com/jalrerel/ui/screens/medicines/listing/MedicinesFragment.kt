/*
 * Shows a list of medicines for the presenter's dependent, with headers and add-medicine card
 * buttons mixed in, and swaps to an empty layout when there are none. The presenter drives the
 * screen through MedicinesView callbacks: it hands displayMedicines a mixed item list, and this
 * fragment picks and binds a view for each item by its itemType. Pull-to-refresh and the
 * empty-state button lead back to a presenter refresh, gated on isGpsocUser. Selecting medicines
 * to order runs in a support ActionMode whose handle is stored on the host activity through
 * ActionModeHelper, and later calls read it back from there. Add-medicine clicks and
 * dependent-list visibility are forwarded to the activity's currentFragment when it implements
 * OnAddMedicine.
 */
package com.jalrerel.ui.screens.medicines.listing

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spanned
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.view.ActionMode
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jalrerel.R
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.color
import com.jalrerel.extensions.findViewById
import com.jalrerel.extensions.viewById
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone
import com.jalrerel.extensions.setVisibleGone
import com.jalrerel.extensions.setWidthMatchParent
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.medicines.add.MedicinesEmptyViewFragment
import com.jalrerel.ui.screens.medicines.components.MedicineCardView
import com.jalrerel.ui.screens.medicines.order.ActionModeHelper
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.ui.widgets.CardButton
import com.jalrerel.ui.widgets.SimpleHeaderView
import com.jalrerel.ui.widgets.SimpleMediumHeaderView

open class MedicinesFragment<P : MedicinesPresenter> : MedicinesEmptyViewFragment<P>(), MedicinesView {

    private val textViewAddMedicineInstruction: TextView? by viewById(R.id.textViewAddMedicineInstruction)

    private val swipeRefreshLayout: SwipeRefreshLayout? by viewById(R.id.swipeRefreshLayout)

    /**
     * The list holds plain View rows, so headers, card buttons and medicine cards can share one
     * recycler.
     */
    private val recyclerViewMedicines: SmartRecyclerView<Item, View>? by viewById(R.id.recyclerViewRemedies)

    private val progressMedicines: ProgressBar? by viewById(R.id.progressMedicines)

    /**
     * Read from the presenter on every access; null whenever no presenter is injected.
     */
    val dependent: Dependent?
        get() = presenter?.dependent

    /**
     * The cast is unchecked, so it does not test the presenter against P when the getter runs.
     */
    @Suppress("UNCHECKED_CAST")
    val openPresenter: P?
        get() = presenter as P?

    val actionModeHelper: ActionModeHelper?
        get() = activity as? ActionModeHelper

    /**
     * Alias for the inherited primary button; no separate view is looked up.
     */
    private val buttonSelectOrder: ButtonPrimary?
        get() = buttonPrimary

    /**
     * Implemented by the activity's current fragment; addNewMedicine and dependentsVisibility
     * forward to it only when that fragment implements it.
     */
    interface OnAddMedicine {

        fun onAddMedicineClick()
        fun dependentsVisibility(visibility: Boolean)
    }

    /**
     * The empty layout and order button start hidden until the presenter calls displayNoMedicine
     * or hideNoMedicine.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutEmptyMedicines?.gone()
        buttonSelectOrder?.gone()

        buttonEmptyAddMedicine?.setOnClickListener { onAddMedicineClick() }
        buttonSelectOrder?.setOnClickListener { onSelectOrderClick() }
    }

    @Suppress("UNCHECKED_CAST")
    override fun inject(fragmentComponent: FragmentComponent?) {
        // If the component is null, the presenter stays null, and every presenter?. call in this
        // class becomes a no-op.
        presenter = fragmentComponent?.medicinesPresenter as? P
    }

    override fun showProgress() {
        progressMedicines?.visible()
    }

    override fun dismissProgress() {
        // Clears the swipe spinner and the list progress bar together.
        dismissRefreshProgress()
        progressMedicines?.gone()
    }

    override fun dismissRefreshProgress() {
        swipeRefreshLayout?.isRefreshing = false
        super.dismissProgress()
    }

    override fun showRefreshProgress() {
        activity.showProgress(true)
        swipeRefreshLayout?.isRefreshing = true
    }

    override fun onStop() {
        super.onStop()
        // Any spinner still running is hidden once the fragment stops.
        dismissProgress()
    }

    override fun onViewAttached() {
        // The refresh listener is set before the superclass attach step runs.
        swipeRefreshLayout?.setOnRefreshListener({ presenter?.refreshMedicinesManually() })
        super.onViewAttached()
    }

    /**
     * Hook for subclasses, used for every itemType other than -4, -3 and 0; the default is a
     * medicine card.
     */
    open fun otherItemView(context: Context, type: Int): View {
        return MedicineCardView(context)
    }

    /**
     * Items that are not Medicine are skipped. A subclass that makes otherItemView return another
     * view type must also override this, or the cast to MedicineCardView fails.
     */
    open fun bindOtherView(view: View, item: Item) {
        if (item is Medicine) {
            val medicineCardView = view as MedicineCardView
            val medicine = item
            // The flag is false when there is no presenter.
            medicineCardView.bind(medicine, presenter != null && presenter!!.isSelectionEnabled)
        }
    }

    /**
     * Only Medicine rows open details; taps on headers and buttons do nothing.
     */
    private fun onItemClicked(item: Item) {

        if (item is Medicine) {
            val medicine = item
            presenter?.showDetails(medicine)
        }
    }

    override fun enableRefresh() {
        // Pull-to-refresh works only for GPSOC users and is off when there is no presenter.
        swipeRefreshLayout?.isEnabled = presenter != null && presenter!!.isGpsocUser
    }

    override fun displayMedicines(remedies: List<Item>) {

        // The instruction text shows only for non-GPSOC users.
        textViewInstruction?.visibleGone(presenter != null && !presenter!!.isGpsocUser)
        enableRefresh()

        // The click listener and binder are set again on every call, replacing the earlier ones.
        recyclerViewMedicines?.setOnItemClickListener { item -> onItemClicked(item) }
        // Item types: -4 card button, -3 centred header, 0 medium header, anything else is a medicine card
        recyclerViewMedicines?.smartBinder(object : SmartRecyclerView.SmartMultipleViewBinder<Item, View>() {

            override fun getItemViewType(index: Int): Int {
                // Falls back to type 0, a medium header, when the list has no items collection.
                return recyclerViewMedicines?.items?.get(index)?.itemType ?: 0
            }

            override fun itemView(context: Context, type: Int): View {
                return when (type) {
                    -4 -> CardButton(context)
                    -3 -> SimpleHeaderView(context)
                    0 -> SimpleMediumHeaderView(context)
                    else -> otherItemView(context, type)
                }
            }

            override fun bind(view: View, item: Item) {

                when (item.itemType) {

                    0 -> {
                        // This is a hard cast, so an item with itemType 0 that is not an Action
                        // throws ClassCastException.
                        val action = item as Action
                        val headerView = view as SimpleMediumHeaderView
                        headerView.gravity = Gravity.START
                        headerView.text = action.value
                    }

                    -4 -> {
                        val cardButton = view as? CardButton


                        cardButton?.run {

                            setWidthMatchParent(60)
                            setMarginDp(16)
                            setOnClickListener { addNewMedicine() }
                            val action = item as? Action
                            setMarginDp(16)
                            setText(action?.value)
                            // A missing action or data map counts as false, which gives the plain
                            // button.
                            val showBorderButton = action?.dataMap?.getBoolean("ShowBorderButton") ?: false
                            if (showBorderButton) {
                                // The bordered variant replaces the width of 60 set above with 48.
                                setWidthMatchParent(48)
                                setGravityStart()
                                makeBorderButton(R.color.grey3, R.drawable.ic_plus_icon, R.color.dark, R.color.dark)
                                cardEndDrawable(R.drawable.ic_arrow_right)
                            } else {
                                setStartDrawable(R.drawable.ic_plus, R.color.colorPrimary)
                                setGravityStart()
                                buttonTitle?.setTextColorRes(R.color.colorPrimary)
                                // Enabled defaults to true when the key is absent; with Enabled
                                // false the button is disabled and uses the grey1 and grey4
                                // colours.
                                val isEnabled = action?.dataMap?.getBoolean("Enabled", true) ?: true
                                val startColor = context.color(R.color.grey1)
                                val endColor = context.color(R.color.grey4)
                                setEnabled(isEnabled, startColor, endColor)
                            }
                        }

                    }

                    -3 -> {
                        val simpleHeaderView = view as? SimpleHeaderView
                        val action = item as? Action
                        // Receives null when the item is not an Action.
                        simpleHeaderView?.bindCenterGray(action)
                    }

                    else -> bindOtherView(view, item)
                }
            }
        })?.verticallySavingState(remedies)
    }

    /**
     * The exact reverse of displayNoMedicine.
     */
    override fun hideNoMedicine() {
        recyclerViewMedicines?.visible()
        buttonSelectOrder?.visible()
        layoutEmptyMedicines?.gone()
    }

    override fun displayNoMedicine(nhsLoginVisibility: Boolean) {
        buttonSelectOrder?.gone()
        recyclerViewMedicines?.gone()
        layoutEmptyMedicines?.visible()
        // These views are found by id on each call rather than through the cached delegates.
        val textViewOR = findViewById<TextView>(R.id.textViewOR)
        val layoutNHSLogin = findViewById<View>(R.id.layoutNHSLogin)
        // With false, both the "or" text and the NHS login layout are hidden.
        setVisibleGone(nhsLoginVisibility, textViewOR, layoutNHSLogin)
    }

    override fun noMedicineText(spanned: Spanned) {
        textViewAddMedicineInstruction?.text = spanned
    }

    override fun addMedicineText(addMedicineText: String) {
        buttonEmptyAddMedicine?.text = addMedicineText
    }

    override val recyclerView: SmartRecyclerView<Item, View>? get() {
        return recyclerViewMedicines
    }

    /**
     * GPSOC users get a refresh instead of the add flow.
     */
    override fun onAddMedicineClick() {
        if (presenter != null && presenter!!.isGpsocUser) {
            presenter?.refreshMedicinesManually()
        } else {
            addNewMedicine()
        }
    }

    /**
     * Not called from this class; it asks the presenter to subscribe again, after onPause has
     * cleared subscriptions.
     */
    fun onSelected() {
        presenter?.subscribeForNewOrders()
    }

    /**
     * Notifies the current fragment first and then the presenter.
     */
    override fun addNewMedicine() {
        (activity?.currentFragment as? OnAddMedicine)?.onAddMedicineClick()
        presenter?.addMedicineClicked()
    }

    override fun performSelectOrderClick() {
        presenter.selectOrderClick()
    }

    /**
     * The mode is stored in the helper before presenter.selectAndOrder runs, so presenter
     * callbacks such as showSelectAll or showSelectedMedicines can find it.
     */
    override fun selectionMode() {

        dependentsVisibility(false)

        val mode = activity.startSupportActionMode(object : ActionMode.Callback {

            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                // The subtitle starts blank until showSelectedMedicines fills in a count.
                mode.title = presenter?.dependent?.fullName
                mode.subtitle = ""
                val inflater = mode.menuInflater
                inflater.inflate(R.menu.menu_medicines_options, menu)
                return true
            }

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {

                // Any item other than Select All is treated as Clear All.
                if (item.itemId == R.id.action_select_all) {
                    presenter?.selectAll()
                } else {
                    presenter?.clearAll()
                }
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode) {
                // Runs however the mode ends, whether the user closes it or finish() is called in
                // resetActionMode, modeChange or hideMenu. It clears the stored mode, cancels the
                // selection and shows the dependents again.
                actionModeHelper?.setActionMode(null)
                presenter?.cancelMedicineSelection()
                dependentsVisibility(true)
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                return false
            }
        })
        actionModeHelper?.setActionMode(mode)
        presenter?.selectAndOrder()
    }

    override fun onPause() {
        super.onPause()
        // Subscriptions end on every pause; onSelected is what starts them again.
        presenter?.clearSubscriptions()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_dependents_medicines
    }

    private fun onSelectOrderClick() {
        // The presenter records the select-order click before checkout begins.
        performSelectOrderClick()
        presenter?.beginCheckout()
    }

    override fun buttonText(): Int {
        // Falls back to the place-order label when there is no presenter or it gives no text.
        return presenter?.buttonText ?: R.string.place_order
    }

    override fun enableSelectOrder() {
        buttonSelectOrder?.tint(true)
    }

    override fun disableSelectOrder() {
        buttonSelectOrder?.tint(false)
    }

    override fun showSelectAll() {
        modeChange(actionModeHelper?.getActionMode(), true)
    }

    override fun showClearAll() {
        modeChange(actionModeHelper?.getActionMode(), false)
    }

    /**
     * showAll true shows only Select All and false shows only Clear All. A mode without a menu is
     * finished, and a null mode does nothing.
     */
    private fun modeChange(mode: ActionMode?, showAll: Boolean) {
        val menu: Menu? = mode?.menu
        if (menu != null) {
            if (showAll) {
                // Hide Clear All
                menu.findItem(R.id.action_clear_all).isVisible = false
                // Show Select All
                menu.findItem(R.id.action_select_all).isVisible = true
            } else {
                // Hide Select All
                menu.findItem(R.id.action_select_all).isVisible = false
                // Show Clear All
                menu.findItem(R.id.action_clear_all).isVisible = true
            }
        } else {
            mode?.finish()
        }
    }

    override fun hideMenu() {
        val mode = actionModeHelper?.getActionMode()
        // A missing mode or menu ends the mode instead of hiding items; otherwise both items are
        // hidden and the mode stays open.
        if (mode == null || mode.menu == null) {
            mode?.finish()
            return
        }
        // Hide Clear All
        mode.menu.findItem(R.id.action_clear_all).isVisible = false
        // Hide Select All
        mode.menu.findItem(R.id.action_select_all).isVisible = false
    }

    override fun showSelectedMedicines(count: Int) {
        // A count of 0 blanks the subtitle; a count of 3 sets it to select_medicines formatted
        // with 3.
        if (count == 0) {
            actionModeHelper?.getActionMode()?.let { mode ->
                mode.subtitle = ""
            }
        } else {
            actionModeHelper?.getActionMode()?.let { it.subtitle = context?.getString(R.string.select_medicines, count) }
        }
    }

    override fun dependentsVisibility(visibility: Boolean) {
        (activity?.currentFragment as? OnAddMedicine)?.dependentsVisibility(visibility)
    }

    override fun resetActionMode() {
        val actionMode = actionModeHelper?.getActionMode()
        actionMode?.finish()
    }

    override fun showDependentSurgerySelection(title: String, message: String) {
        // OK calls selectSurgery; Cancel has no listener and only closes the alert.
        showConfirmationAlert(title, message, getString(R.string.ok),
                getString(R.string.cancel), DialogInterface.OnClickListener { _, _ -> presenter?.selectSurgery() }, null)
    }

    companion object {

        fun newInstance(): MedicinesFragment<MedicinesPresenter> {
            return MedicinesFragment<MedicinesPresenter>()
        }

        /**
         * The dependent is passed to setArguments on a fresh instance that uses the base
         * MedicinesPresenter type.
         */
        fun newInstance(dependent: Dependent?): MedicinesFragment<*> {

            val fragment = newInstance()
            fragment.setArguments(dependent)
            return fragment
        }
    }
}
