/*
 * Reuses the add-dependent form to edit an existing dependent. onCreate hides the registered
 * address and introduction, relabels the action button to save, and hands the Dependent from the
 * launching intent to the presenter, which fills the fields.
 */
package com.jalrerel.ui.screens.carer

import android.os.Bundle
import com.jalrerel.R
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.getExtra
import com.jalrerel.utils.ViewUtils

class EditDependentActivity : AddDependentActivity<EditDependentPresenter>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.setCentralisedTitle(getString(R.string.edit_dependents_profile))
        ViewUtils.setGone(textInputLayoutRegisteredAddress)
        ViewUtils.setGone(textViewIntroduction)
        actionProgressButton.setText(R.string.save)

        // With no Dependent in the intent the screen closes at once, because bindDependent and the
        // save path both do nothing without one.
        presenter?.dependent = intent.getExtra(Dependent::class.java)
        if (presenter?.dependent != null) {
            presenter?.bindDependent()
        } else {
            finish()
        }
    }

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.getEditDependentPresenter()
    }

    override fun shouldDisplayCameraIcon(): Boolean {
        return true
    }
}
