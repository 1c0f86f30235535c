/*
 * Pager adapter with one page per selectable item. It records each fragment it creates by
 * position, so callers can reach a page through currentFragment. Subclasses only supply
 * fragment(position).
 */
package com.jalrerel.ui.screens.me

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalrerel.ui.model.SelectableItem

abstract class PatientsAdapter constructor(fm: FragmentActivity, items: List<SelectableItem>) : FragmentStateAdapter(fm) {

    var items: List<SelectableItem> = items
    private val fragments = SparseArray<Fragment>()

    /**
     * Unchecked cast to the caller's type; returns null for positions whose fragment was never
     * created.
     */
    fun <F : Fragment> currentFragment(position: Int): F? {
        val fragment = fragments[position]
        return if (fragment is Fragment) {
            fragment as F?
        } else null
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Final so that every created fragment goes through the record; creating a position again
     * overwrites its earlier entry.
     */
    final override fun createFragment(position: Int): Fragment {
        val fragment = fragment(position)
        fragments.put(position, fragment)
        return fragment
    }

    abstract fun fragment(position: Int): Fragment
}
