/*
 * Shows a static screen, with the messaging_prohibited title and the fragment_unsupported_chat
 * layout, for when chat is unavailable. inject builds a plain BasePresenter instead of using the
 * component, and onCreateOptionsMenu hides the call icon.
 */
package com.jalrerel.ui.screens.pharmacy.messages

import android.view.Menu
import android.view.MenuInflater
import com.jalrerel.R
import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.di.FragmentComponent
import kotlin.jvm.JvmStatic

class UnsupportedChatFragment : BaseFragment<BasePresenter<BaseFragmentView>>() {

    override fun inject(fragmentComponent: FragmentComponent) {
        this.presenter = BasePresenter()
        // Without this, onCreateOptionsMenu is never called and the call icon stays visible.
        setHasOptionsMenu(true)
    }

    override fun getTitle(): String {
        return getString(R.string.messaging_prohibited)
    }

    override fun onCreateViewId(): Int {
        return R.layout.fragment_unsupported_chat
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        ChatActivity.hideCallIcon(menu)
    }

    companion object {
        @JvmStatic
        fun newInstance(): UnsupportedChatFragment {
            return UnsupportedChatFragment()
        }
    }

}
