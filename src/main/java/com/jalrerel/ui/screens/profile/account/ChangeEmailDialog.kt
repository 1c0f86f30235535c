/*
 * Bottom dialog for changing the account email. On attach it takes a presenter from the
 * application component, registers itself as its view, switches the soft-input mode and adds a
 * ChangeEmailView whose submit goes to presenter.changeEmail. Errors and progress dismissal go
 * through the activity's presenter, while the progress indicator is shown over this dialog's
 * content layout.
 */
package com.jalrerel.ui.screens.profile.account

import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.ui.screens.base.CloseableDialog

class ChangeEmailDialog(activity: BaseActivity<*>) : CloseableDialog(activity), ChangeEmailDialogView {

    lateinit var presenter: ChangeEmailDialogPresenter

    override fun onError(throwable: Throwable) {
        activity.presenter.onError(throwable)
    }

    override fun showProgress() {
        mContentLayout?.let { activity.showProgress(it) }
    }

    override fun dismissProgress() {
        activity.presenter.dismissProgress()
    }

    override val defaultHeight = 55

    override fun dismiss() {
        // Restores adjust-pan before closing, undoing the mode set on attach.
        setSoftInputModeAdjustPan()
        super.dismiss()
    }

    override fun displayEmailUpdatedAlert(newEmail: String?) {
        // Empty title; the positive button opens an email client chooser.
        activity.showConfirmationAlert("",
                activity.getString(R.string.email_updated_alert, newEmail),
                activity.getString(R.string.open_my_email),
                activity.getString(R.string.dismiss)) { _, _ -> activity.openEmail("Choose client") }
    }

    override fun onViewAttached() {
        super.onViewAttached()
        presenter = activity.applicationComponent.getChangeEmailDialogPresenter()
        // Must be set before onViewAttached, because the presenter's user lookup reports errors
        // through view.
        presenter.view = this
        presenter.onViewAttached()

        setSoftInputModeChanged()

        setTitle(R.string.change_your_email)
        addView(ChangeEmailView(activity) { presenter.changeEmail(it) })
    }
}
