/*
 * Hosts the chat in a fragment container. On first creation the presenter loads the pharmacy and
 * swaps in either the messages fragment or the unsupported one. The toolbar's call action is
 * passed to the messages fragment, and hideCallIcon lets other screens in the chat drop that
 * action from the menu.
 */
package com.jalrerel.ui.screens.pharmacy.messages

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.jalrerel.R
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent

/**
 * The chat screen, opened with the pharmacy's id under "PharmacyId" and, optionally, a message to
 * put in the input under "Message".
 */
class ChatActivity : BaseFragmentActivity<ChatActivityPresenter>() {

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.chatActivityPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showAsBackArrow()
        // On recreation the framework restores the chat fragment itself.
        if (savedInstanceState == null) {
            presenter.loadPharmacy(intent.getStringExtra("PharmacyId"), intent.getStringExtra("Message"))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_chat, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_call) {
            (currentFragment as? PharmacyChatMessagesFragment)?.callToPharmacy()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * For screens inside the chat that offer no call.
         */
        @JvmStatic
        fun hideCallIcon(menu: Menu) {
            // A menu without the call item is left unchanged.
            menu.findItem(R.id.action_call)?.isVisible = false
        }
    }
}
