/*
 * Shows the per-patient reminder pages and adds a calendar menu action. The action tells the
 * visible page's RemindersFragment that the calendar was tapped. It then opens a date picker and
 * hands the chosen date to that same fragment.
 */
package com.jalrerel.ui.screens.home.adherences

import android.view.Menu
import android.view.MenuItem

import com.jalrerel.R
import com.jalrerel.extensions.nowLocal
import com.jalrerel.ui.model.SelectableItem
import com.jalrerel.ui.screens.me.PatientsActivity
import com.jalrerel.ui.screens.me.PatientsAdapter
import com.jalrerel.ui.screens.me.PatientsDefaultFragment

class RemindersActivity : PatientsActivity() {
    override fun patientsAdapter(items: List<SelectableItem>?): PatientsAdapter = RemindersAdapter(this, items.orEmpty())

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_calendar, menu)
        return true
    }

    private fun getCurrentPagerFragment(): RemindersFragment? {
        val fragment = currentFragment
        if (fragment is PatientsDefaultFragment) {
            // This returns null when the current fragment is not a PatientsDefaultFragment, and
            // then the calendar tap does nothing.
            return fragment.currentPagerFragment() as RemindersFragment?
        }
        return null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_calender) {
            getCurrentPagerFragment()?.let {
                it.onCalenderTapped()
                val time = nowLocal()
                // Dates can be picked from one year before now to one year after.
                showDatePickerDialog(time, time.minusYears(1), time.plusYears(1)) { selectedDate ->
                    it.onDateSelected(selectedDate)
                }
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
