/*
 * Dialog that hosts a ChangePasswordView and hands it the caller's listener, which receives the
 * ChangePasswordRequest. There is no presenter. It changes the soft-input mode on attach and
 * restores adjust-pan on dismiss.
 */
package com.jalrerel.ui.screens.profile.account

import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.model.request.ChangePasswordRequest
import com.jalrerel.ui.screens.base.CloseableDialog
import com.jalrerel.ui.screens.base.OnActionListener

class ChangePasswordDialog(
        activity: BaseActivity<*>,
        actionListener: OnActionListener<ChangePasswordRequest>)
    : CloseableDialog(activity) {

    init {
        addView(ChangePasswordView(activity, actionListener))
        setTitle(R.string.change_your_password)
    }

    override val defaultHeight = 45

    override fun onViewAttached() {
        super.onViewAttached()
        setSoftInputModeChanged()
    }

    override fun dismiss() {
        setSoftInputModeAdjustPan()
        super.dismiss()
    }
}
