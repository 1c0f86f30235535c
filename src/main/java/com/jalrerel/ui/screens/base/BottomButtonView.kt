/*
 * An abstract frame layout that inflates a shared layout holding a content area and a bottom
 * button. Subclasses plug in by overriding getContentLayoutId, buttonText and
 * onBottomButtonClicked. init wires these together: it inflates the subclass content into the
 * content frame, labels the button, and routes its clicks to onBottomButtonClicked. The show,
 * hide, enable and sharp-shape helpers act on that button afterwards.
 */
package com.jalrerel.ui.screens.base

import android.content.Context
import android.widget.Button
import android.widget.FrameLayout
import com.jalrerel.R
import com.jalrerel.base.ui.BasicFrameLayout
import com.jalrerel.utils.ViewUtils

abstract class BottomButtonView
/**
 * @param context - The context
 */
    (context: Context) : BasicFrameLayout(context) {
    var mBottomButton: Button? = null
    var mContentLayout: FrameLayout? = null


    override fun getLayoutResId(): Int? {
        return R.layout.fragment_bottom_button
    }

    override fun init(context: Context) {
        super.init(context)
        mBottomButton = findViewById(R.id.buttonBottom) as Button?
        mContentLayout = findViewById(R.id.frameLayoutContentButton) as FrameLayout?
        if (getContentLayoutId() > 0 && mContentLayout != null) {
            mContentLayout!!.addView(ViewUtils.inflate(context, getContentLayoutId()))
        }
        if (mBottomButton != null)
            mBottomButton!!.setText(buttonText())
        if (mBottomButton != null)
            mBottomButton!!.setOnClickListener { onBottomButtonClicked() }

    }

    // Uses !!, so this throws if it runs before init has found the button or if the layout lacks
    // it.
    fun makeSharpShapeBottomButton() {
        mBottomButton!!.setBackgroundResource(R.drawable.selector_button_sharp)
    }

    open fun onBottomButtonClicked() {


    }

    fun hideBottomButton() {
        ViewUtils.setGone(mBottomButton)
    }

    fun showBottomButton() {
        ViewUtils.setVisible(mBottomButton)
    }

    /**
     * This function set the enable state of bottom button.
     * @param enable Parameter that provide enable or disable state of bottom button.
     */
    fun enableBottomButton(enable: Boolean) {
        mBottomButton?.setEnabled(enable)
        // A disabled button is drawn at 0.6 alpha so it reads as inactive; both calls are skipped
        // when the button is null.
        mBottomButton?.alpha = if (enable) 1.0f else 0.6f
    }

    // Must return a string resource id, because init passes the value to setText; the default
    // label is R.string.save.
    protected open fun buttonText(): Int {
        return R.string.save
    }

    protected open fun getContentLayoutId(): Int {
        return 0
    }
}
