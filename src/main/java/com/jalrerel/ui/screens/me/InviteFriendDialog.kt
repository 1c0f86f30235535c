/*
 * Shows the invite card in a transparent dialog with its close button hidden and wires both click
 * handlers. isAutomatic keeps its default of false, so the don't-ask controls stay hidden.
 */
package com.jalrerel.ui.screens.me

import android.content.Context
import android.view.View
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.ui.screens.base.TransparentDialog

class InviteFriendDialog(activity: BaseActivity<*>) : TransparentDialog(activity) {

    fun show(onShareClickListener: View.OnClickListener, onDontAskListener: View.OnClickListener) {
        val view = InviteFriendView(activity as Context)
        hideCloseButton()
        view.bind(onShareClickListener, onDontAskListener)
        show(view)
    }
}
