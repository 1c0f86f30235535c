package com.jalrerel.base.ui

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatDialog
import com.jalrerel.utils.DisplayMetricsUtils
import com.jalrerel.utils.ViewUtils

/**
 * A Basic class to show Popup Dialogs
 * - Set default dialog layout params (width, height)
 * - Clearly define dialog position to Android Gravity
 */
open class BasicDialog : AppCompatDialog {

    var activity: BaseActivity<*>

    private var layoutId: Int? = null

    constructor(activity: BaseActivity<*>) : super(activity) {
        // The window feature has to be requested before any content is set, which initViews does.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.activity = activity

        // Runs during construction, so overrides of getLayoutId, defaultWidth, defaultHeight and
        // onViewAttached are called before subclass fields are initialized.
        initViews()
    }

    constructor(activity: BaseActivity<*>, theme: Int) : super(activity, theme) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.activity = activity

        initViews()
    }

    open fun onViewAttached() {}

    /**
     * Sizes passed to updateDimensions. Zero or below keeps WRAP_CONTENT for that side.
     */
    protected open val defaultHeight = 0
    open val defaultWidth = 80

    /**
     * OPTIONAL: Inflate a Dialog from a layout id or override [onViewAttached] method to inflate and add basic
     * component and function
     */
    open fun getLayoutId(): Int? {
        return layoutId;
    }

    /**
     * initViews Dialog use layout ID to init custom Dialog view
     */
    fun initViews() {
        // When getLayoutId returns null, nothing is inflated and onViewAttached is not called
        // here.
        getLayoutId()?.let {
            initViews(View.inflate(context, it, null), defaultWidth, defaultHeight)
        }
    }

    fun initViews(view: View, width: Int, height: Int) {
        this.setContentView(view)
        setWindowParams(Gravity.CENTER, width, height)

        onViewAttached()
    }

    /**
     * Customize Dialog window based-on [updateDimensions] method (see more: [updateDimensions] method)
     */
    open fun setWindowParams(gravity: Int, width: Int, height: Int) {
        window?.run {
            attributes.gravity = gravity
            updateDimensions(width, height)
        }
    }

    /**
     * Change Dialogs width, height and background resources
     */
    open fun updateDimensions(width: Int, height: Int) {
        window?.run {
            // Starts both sides at WRAP_CONTENT, and only positive sizes overwrite them below.
            setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(ViewUtils.getColor(context, backgroundColor())))
            // Reassigning attributes pushes the changed params back to the window.
            attributes = attributes.apply {
                if (width > 0) this.width = DisplayMetricsUtils.getWidthPercentage(width)
                if (height > 0) this.height = DisplayMetricsUtils.getHeightPercentage(height)
            }
        }
    }

    /**
     * Also generates a Java overload taking only x and y, with gravity defaulting to START.
     */
    @JvmOverloads
    fun update(x: Int,
               y: Int,
               gravity: Int = Gravity.START) {
        window?.apply {
            attributes = attributes.apply {
                this.gravity = gravity
                this.x = x
                this.y = y
            }
        }
    }

    /**
     * Response soft keyboard status
     * @param mode reference [android.view.WindowManager.LayoutParams] values
     * (see [softInputMode][android.view.WindowManager.LayoutParams.softInputMode])
     * */
    fun setSoftInputMode(mode: Int) {
        window?.setSoftInputMode(mode)
    }

    /**
     * Sets the soft input mode flag 0x200 on the dialog window.
     */
    fun setSoftInputModeChanged() {
        setSoftInputMode(512)
    }

    /**
     * Sets the soft input mode to [android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN].
     */
    fun setSoftInputModeAdjustPan() {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    @ColorRes
    private fun backgroundColor(): Int {
        // A transparent window background lets only the content view show.
        return android.R.color.transparent
    }
}
