/*
 * A dialog base with a title, a home icon that dismisses the dialog, and a content frame.
 * onViewAttached finds the title and the icon and wires the icon to popUpBack, while
 * setContentView finds the content frame inside the view it is given. setTitle and addView do
 * nothing until those lookups have succeeded. The fullyRounded flag, fixed at construction, picks
 * one of two layout resources.
 */
package com.jalrerel.ui.screens.base

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.BasicDialog
import com.jalrerel.utils.ViewUtils

/**
 * Clean simple dialog box with a header to display a title and the home icon. This dialog can
 * be used as different modules in dialog fragments.
 */
abstract class CloseableDialog : BasicDialog {

    var mContentLayout: FrameLayout? = null
    protected var mTitle: TextView? = null
    var mHomeImage: ImageView? = null
    /**
     * Only the two-argument constructor sets this, and getLayoutId reads it to choose the rounded
     * layout.
     */
    private var fullyRounded: Boolean = false

    /**
     * @param activity - The activity
     */
    constructor(activity: BaseActivity<*>) : super(activity)
    constructor(activity: BaseActivity<*>, fullyRounded: Boolean) : super(activity) {
        this.fullyRounded = fullyRounded
    }


    protected fun getContentLayoutId(): Int {

        return 0
    }

    override fun getLayoutId(): Int? {
        return if (fullyRounded) {
            R.layout.dialog_cloaseable_rounded
        } else {
            R.layout.dialog_cloaseable
        }
    }

    override fun onViewAttached() {
        super.onViewAttached()
        mTitle = findViewById(R.id.textViewTitle) as TextView?
        mHomeImage = findViewById(R.id.imageViewHome) as ImageView?

        if (mHomeImage != null)
            mHomeImage!!.setOnClickListener { onHomeIconClicked() }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        // The frame is looked up inside the passed view, so that view must contain
        // frameLayoutContent for addView to have any effect.
        mContentLayout = view.findViewById(R.id.frameLayoutContent) as FrameLayout?
        if (getContentLayoutId() > 0 && mContentLayout != null) {
            mContentLayout!!.addView(ViewUtils.inflate(context, getContentLayoutId()))
        }
    }

    /**
     * The home icon and popUpBack both end in dismiss, so the icon closes the whole dialog.
     */
    fun onHomeIconClicked() {
        popUpBack()
    }

    /**
     * A title set before onViewAttached has found the title view is dropped without error.
     */
    override fun setTitle(title: Int) {
        if (mTitle != null)
            mTitle!!.setText(title)
    }

    fun setTitle(title: String) {
        if (mTitle != null)
            mTitle!!.setText(title)
    }

    private fun makeBackArrow() {
        if (mHomeImage != null)
            mHomeImage!!.setImageResource(R.drawable.ic_back_arrow)
    }

    private fun makeHomeIcon() {
        if (mHomeImage != null)
            mHomeImage!!.setImageResource(R.drawable.ic_close)
    }

    fun addView(view: View) {
        if (mContentLayout != null)
            mContentLayout!!.addView(view)
    }

    /**
     * Puts the fragment into the dialog's frameLayoutContent container through the activity's
     * changeFragment.
     */
    fun addToBackStack(baseFragment: BaseFragment<*>) {
        activity.changeFragment(R.id.frameLayoutContent, baseFragment)
    }

    fun popUpBack() {
        dismiss()
    }
}
