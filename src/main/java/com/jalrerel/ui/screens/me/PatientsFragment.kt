/*
 * Keeps a horizontal strip of patients in step with a ViewPager2 that has one page per patient.
 * Strip clicks move the pager, and page changes move the strip. presenter.init answers through
 * displayDependents, which fills both. When shouldShowAddDependent is true, the strip starts with
 * an add-dependent header that has no page, so strip indices run one ahead of pager positions.
 */
package com.jalrerel.ui.screens.me

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2

import com.jalrerel.R
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.data.api.model.Patient
import com.jalrerel.extensions.executeWithDelay
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.SelectableItem
import com.jalrerel.ui.widgets.DependentsRecyclerView

abstract class PatientsFragment<V : PatientsView, P : PatientsPresenter<V>> : BaseFragment<P>(),
        PatientsView {

    val viewPager: ViewPager2?
        get() = view?.findViewById(R.id.viewPagerOrders)

    val recyclerViewDependents: DependentsRecyclerView
        get() = view.findViewById(R.id.recyclerViewDependents)

    /**
     * Returns the current pager page, or 0 when there is no pager. selectedIndex(Int) compares
     * against it to decide which way to scroll.
     */
    open val selectedIndex: Int
        get() = viewPager?.currentItem ?: 0

    val adapter: PatientsAdapter?
        get() = viewPager?.adapter as? PatientsAdapter

    val textTitle: AppCompatTextView?
        get() = view?.findViewById<AppCompatTextView>(R.id.textTitle)

    override fun onCreateViewId() = R.layout.activity_patients

    /**
     * The cast is unchecked, so a caller expecting the wrong fragment type fails with
     * ClassCastException where it uses the result, not with null here.
     */
    @Suppress("UNCHECKED_CAST")
    fun <F : BaseFragment<*>> currentPagerFragment(): F? =
            adapter?.currentFragment(selectedIndex) as F?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerViewDependents.shouldShowAddDependent = shouldShowAddDependent
        recyclerViewDependents.setOnItemClickListener(::onItemClicked)
        // Keeps up to three pages on each side of the current one alive, so nearby patients' pages
        // are not recreated while swiping.
        viewPager?.offscreenPageLimit = 3
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // With the header shown, page 0 matches strip item 1; for example, page 2
                // highlights strip item 3.
                val index = if (shouldShowAddDependent) position + 1 else position
                selectedIndex(index)
            }
        })
        // Runs last, so the click listener and page callback are in place before dependents
        // arrive.
        presenter?.init()
    }

    open fun selectedIndex(position: Int) {
        var index = position
        recyclerViewDependents.selectedIndex(index)
        // The strip only scrolls for indices above 2, and it goes one item past the target in the
        // direction of travel. For example, index 5 with selectedIndex 4 scrolls to 6, and index 3
        // with selectedIndex 5 scrolls to 4.
        if (index > 2) {
            index = if (index > selectedIndex) {
                index + 1
            } else {
                if (index != selectedIndex) {
                    selectedIndex - 1
                } else {
                    index
                }
            }
            recyclerViewDependents.scrollToPosition(index)
        }
    }

    open fun onItemClicked(item: SelectableItem) {
        // The header action opens the add-dependent flow and changes no selection.
        if (item is Action) {
            presenter?.addDependent()
            return
        }
        val index = recyclerViewDependents.indexDefaultZero(item)
        viewPager?.currentItem = updatedIndex(index)
        adapter?.notifyItemChanged(index)
        setSelectedDependent(item)
    }

    override fun dependentsVisibility(visibility: Boolean) {
        recyclerViewDependents.visibleGone(visibility)
    }

    // The pager has no page for the "add dependent" header item
    private fun updatedIndex(index: Int) = if (shouldShowAddDependent) {
        index - 1
    } else {
        index
    }

    private fun setSelectedDependent(item: SelectableItem) {
        if (item is Patient) {
            presenter?.setSelectedPatient(item.id)
        }
    }

    override fun displayDependents(items: List<SelectableItem>, previousPatientId: String?) {
        recyclerViewDependents.run {
            setProgressVisibility(false)
            horizontally(items)
            previousPatientId?.let { id ->
                val index = indexDefaultZero(items.find { (it as? Patient)?.id == id })
                // Deferred rather than run at once, so it can take effect after the pager adapter
                // is assigned below.
                executeWithDelay({
                    viewPager?.currentItem = updatedIndex(index)
                }, 1)
            }
        }
        val list = ArrayList<SelectableItem>()
        list.addAll(items)
        if (shouldShowAddDependent) {
            // Drops the header the presenter put first, so list positions line up with pager
            // pages.
            list.removeAt(0)
        }
        // Any exception while building or setting the adapter is swallowed, so the pager may keep
        // its earlier adapter.
        runCatching {
            viewPager?.adapter = patientsAdapter(list)
        }
    }

    open fun patientsAdapter(items: List<SelectableItem>): PatientsAdapter? {
        // Returns null when the host is not a PatientsActivity, which leaves the pager with no
        // adapter.
        return (activity as? PatientsActivity)?.patientsAdapter(items)
    }

    override val shouldShowAddDependent: Boolean
        get() = false
}
