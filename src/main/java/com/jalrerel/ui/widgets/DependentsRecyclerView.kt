/*
 * A horizontal list that shows each item as a UserTabView, with dependents drawn as selectable
 * tabs and other items as an add tab. Item types pick the branch in bind: a dependent is bound
 * from its Patient icon and forename, while other items are bound from their Action value only
 * when shouldShowAddDependent is true. Selection is kept on the items themselves, so selectedIndex
 * rewrites every flag and then refreshes the whole list.
 */
package com.jalrerel.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.api.model.Patient
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.SelectableItem
import com.jalrerel.ui.screens.medicines.components.UserTabView

class DependentsRecyclerView : SmartRecyclerView<SelectableItem, View> {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    var shouldShowAddDependent: Boolean = true
    var progressVisibility: Boolean = true

    /**
     * The JVM name keeps this function from clashing with the property setter of
     * progressVisibility.
     */
    @JvmName("changeProgressVisibility")
    fun setProgressVisibility(visible: Boolean) {
        progressVisibility = visible
    }

    private fun init() {
        smartBinder(object : SmartMultipleViewBinder<SelectableItem, View>() {

            override fun getItemViewType(index: Int): Int {
                // Throws when no item exists at the index, since the result is forced non-null.
                return getItem(index)!!.itemType
            }

            // All view types build the same UserTabView, so the type only changes how bind fills
            // it.
            override fun itemView(context: Context, type: Int): View = UserTabView(context)

            override fun bind(view: View, item: SelectableItem?) {
                val userTabView = view as? UserTabView
                if (item == null) return
                // item types 16, 53 and 18 are dependents, anything else is the add tab
                when(item.itemType) {
                    16, 53, 18 -> {
                        userTabView?.let {
                            (item as? Patient)?.let { dependent ->
                                it.bind(dependent.iconUrl, dependent.forename)
                                it.selected(dependent.isSelected)
                            }
                        }
                    }
                    else -> {
                        // When this flag is false, a non-dependent item is bound to nothing, so
                        // its tab keeps whatever was there before.
                        if (shouldShowAddDependent) {
                            val addTab = item as? Action
                            addTab?.let {
                                userTabView?.run {
                                    bind("", it.value)
                                    selected(false)
                                    showAsAddButton()
                                }
                            }
                        }
                    }
                }
            }
        }).horizontally(mutableListOf())
    }

    /**
     * Change selected item position, and refresh
     */
    fun selectedIndex(activeIndex: Int) {
        // Exactly one item ends up selected; an index outside the list clears every selection.
        items.onEachIndexed { index, selectableItem ->
            getItem(index)?.isSelected = index == activeIndex
        }
        notifyDataSetChanged()
    }

    fun index(selectableItem: SelectableItem) : Int {
        return items.indexOf(selectableItem)
    }

    /**
     * indexOf gives -1 for a null or missing item, and the result is raised to a minimum: with the
     * add tab shown, -1 and 0 both become 1 and 3 stays 3; without it, -1 becomes 0.
     */
    fun indexDefaultZero(selectableItem: SelectableItem?) : Int {
        return if (shouldShowAddDependent)
            items.indexOf(selectableItem).coerceAtLeast(1)
        else
            items.indexOf(selectableItem).coerceAtLeast(0)
    }

}
