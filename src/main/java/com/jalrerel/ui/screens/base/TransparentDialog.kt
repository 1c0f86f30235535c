/*
 * Full-screen dialog with a transparent background that hosts a caller-supplied view inside
 * contentLayout, next to a close image. The content and close views are looked up in
 * onViewAttached; until then both fields are null, and addView and onCloseListener do nothing
 * through their safe calls. Creating the dialog recolours the activity's status bar, and dismiss
 * resets it. show(view) adds the view first and then opens the dialog.
 */
package com.jalrerel.ui.screens.base

import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.core.widget.NestedScrollView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.base.ui.BasicDialog
import com.jalrerel.utils.ViewUtils

open class TransparentDialog(activity: BaseActivity<*>) : BasicDialog(activity) {

    private var contentLayout: FrameLayout? = null

    private var imageClose: ImageView? = null

    init {

        setCanceledOnTouchOutside(false)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // imageClose is assigned only in onViewAttached, so this call wires the close button only
        // if that has already run by this point.
        this.onCloseListener(null)
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The opaque status bar colour set here stays in place until dismiss resets it.
        activity.makeStatusBarColor(R.color.colorOpaque95)

    }

    @LayoutRes
    override fun getLayoutId(): Int? = R.layout.dialog_transperant_background

    override fun onViewAttached() {
        super.onViewAttached()

        contentLayout = findViewById(R.id.contentLayout)
        imageClose = findViewById(R.id.imageClose)
    }

    fun addView(view: View) {
        contentLayout?.addView(view)
    }

    override fun dismiss() {
        super.dismiss()

        activity.makeStatusBarBackgroundColor()
    }

    fun onCloseListener(onActionListener: OnActionListener<View>?) {
        // Each call replaces the previous click handler; the keyboard is hidden and the listener
        // runs before the dialog is dismissed.
        imageClose?.setOnClickListener {
            ViewUtils.hideKeyboard(activity, it)

            onActionListener?.onAction(it)
            dismiss()
        }
    }

    /**
     * Set custom background to the main container containing dialogs, full screen background will not change yet
     */
    private fun setCustomBackground(backgroundRes: Int) {
        val scrollView = findViewById<NestedScrollView>(R.id.scrollViewTransparent)

        scrollView?.setBackgroundResource(backgroundRes)
    }

    /**
     * Makes the container transparent, turns the close icon into a white filled circle and
     * replaces init's opaque status bar colour with a transparent one.
     */
    fun applyWhiteTransparency() {
        setCustomBackground(R.color.transparent)
        ViewUtils.tintImageView(imageClose, R.color.white)
        imageClose?.setImageResource(R.drawable.ic_close_circle_filled)

        activity.makeStatusBarColor(R.color.transparent)
    }

    fun hideCloseButton() {
        imageClose?.visibility = View.GONE
    }

    fun show(view: View) {
        addView(view)

        // When the activity is finishing the view is still added but the dialog is not shown.
        if (!activity.isFinishing)
            show()
    }

    /**
     * Unlike the full-screen size set in init, the height here wraps the content.
     */
    fun setWidthMatchParent() {
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
    }

}
