/*
 * Shows a pharmacy-app download prompt inside a TransparentDialog. Each call to show builds and
 * binds a fresh view, with both button listeners supplied by the caller.
 */
package com.jalrerel.ui.screens.register

import android.view.View
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.ui.screens.base.TransparentDialog

class DownloadPharmacyAppDialog(context: BaseActivity<*>) :
    TransparentDialog(context) {

    fun show(
        pharmacy: Pharmacy,
        loginMethod: String,
        downloadClickListener: View.OnClickListener,
        notRemindClickListener: View.OnClickListener
    ) {
        val view = DownloadWhiteLabelPharmacyAppView(context)
        view.bind(pharmacy, loginMethod, downloadClickListener, notRemindClickListener)
        show(view)
    }
}
