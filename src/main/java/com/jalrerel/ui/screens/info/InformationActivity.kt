/*
 * Shows a title and a block of text that its presenter pushes in through InfoView. The activity
 * component supplies the presenter during injection, and the content comes from the
 * activity_information layout.
 */
package com.jalrerel.ui.screens.info

import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.di.ActivityComponent

class InformationActivity : BaseActivity<InformationActivityPresenter>(), InfoView {

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.informationActivityPresenter
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_information
    }

    override fun setViewTitle(title: String?) {
        setCentralisedTitle(title)
    }

    /**
     * Looked up again on every access rather than cached, so it only works after the layout has
     * been set.
     */
    private val textViewDetails: TextView
        get() = findViewById(R.id.textViewDetails)

    override fun setInfo(info: String?) {
        textViewDetails.text = info
    }
}
