/*
 * Shows the legal and about screen: a list of Action rows, a version label and two logos, filled
 * by AboutPresenter through the AboutView methods. inject takes the presenter from the fragment
 * component, then sets up the list's click listener and binder. A row tap passes both the action
 * and its position, so the presenter can choose a link by index. The presenter fills the list and
 * version text again each time the view resumes.
 */
package com.jalrerel.ui.screens.about

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.widgets.ActionItemView
import com.jalrerel.utils.Utils
import com.jalrerel.utils.ViewUtils

class AboutFragment: BaseFragment<AboutPresenter>(), AboutView {

    companion object {
        fun newInstance() = AboutFragment()
    }

    /**
     * Each getter looks the view up again on every read, so these need the fragment's view from
     * onCreateViewId to exist when read.
     */
    private val aboutOptions: SmartRecyclerView<Action, ActionItemView> get() = view.findViewById<SmartRecyclerView<Action, ActionItemView>>(R.id.recyclerViewAboutOptions)
    private val versionText: TextView get() = view.findViewById<TextView>(R.id.textViewVersion)
    private val logoImage: ImageView get() = view.findViewById<ImageView>(R.id.imageViewLogo)
    private val logoPoweredImage: ImageView get() = view.findViewById<ImageView>(R.id.imageViewLogoPowered)

    //region: VIEW METHODS
    override fun inject(fragmentComponent: FragmentComponent) {
        this.presenter = fragmentComponent.getAboutPresenter()

        this.aboutOptions.showLines()
        aboutOptions.setOnItemPositionClickListener { action, index ->
            presenter?.onItemClicked(action, index)
        }
        aboutOptions.smartBinder(object: SmartRecyclerView.SmartViewBinder<Action, ActionItemView>() {
            override fun bind(view: ActionItemView, action: Action) {
                view.bind(action)
            }
            override fun itemView(context: Context): ActionItemView {
                return ActionItemView(context, 1, true)
            }
        })
        versionText.setOnClickListener { onTextVersionClicked() }

        // The powered-by logo is gone when the Utils check returns true and visible otherwise.
        logoPoweredImage.visibleGone(!Utils.isHealthera())
    }

    override fun onCreateViewId(): Int {
        return R.layout.fragment_about
    }

    override fun getTitle(): String {
        return getString(R.string.legal_and_about)
    }

    override fun displayActions(actions: List<Action>) {
        aboutOptions.vertically(actions)
    }

    override fun setVersion(version: String) {
        versionText.text = version
    }

    override fun setImageViewTint(color: Int) {
        ViewUtils.tintImageView(logoImage, color)
    }

    //endregion VIEW METHODS

    fun onTextVersionClicked() {
        presenter?.checkForUpdates()
    }
}
