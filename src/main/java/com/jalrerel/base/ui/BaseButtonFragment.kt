/*
 * Base fragment that places a subclass's content layout above a primary and a secondary bottom
 * button. The root layout is chosen by horizontalButton. onCreateView inflates the content into
 * the frame with id frameLayoutContentButtons. onViewCreated then wires the buttons through
 * setUpButtons and only afterwards looks up the banner. Subclasses supply button texts through
 * buttonText and secondaryButtonText, and react to taps through onBottomButtonClicked and
 * onSecondaryButtonClicked; the show, hide and text methods change the buttons later.
 */
package com.jalrerel.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalrerel.R
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.extensions.findViewById
import com.jalrerel.extensions.viewById
import com.jalrerel.extensions.visible
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.ui.widgets.ButtonPrimaryBorder
import com.jalrerel.utils.ViewUtils

abstract class BaseButtonFragment<P : BasePresenter<*>?> : BaseFragment<P>() {
    /**
     * Null until onViewCreated looks it up, so calling setBannerText before that changes nothing.
     */
    var bannerView: AppCompatTextView? = null
    var contentLayout: FrameLayout? = null

    protected val buttonPrimary: ButtonPrimary? by viewById(R.id.buttonPrimary)
    val buttonSecondary: ButtonPrimaryBorder? by viewById(R.id.buttonSecondary)
    val textViewButtonInstruction: TextView? by viewById(R.id.textViewButtonInstruction)


    /**
     * Zero means no string resource, and setUpButtons then leaves the primary button's text as the
     * layout defines it.
     */
    protected open fun buttonText(): Int {
        return 0
    }

    protected abstract fun getContentLayoutId(): Int
    protected open fun secondaryButtonText(): Int {
        return R.string.done
    }

    open val horizontalButton: Boolean
        get() = false

    override fun onCreateViewId(): Int {
        return if (horizontalButton) {
            R.layout.activity_bottom_buttons
        } else R.layout.fragment_bottom_buttons
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        contentLayout = view?.findViewById(R.id.frameLayoutContentButtons)

        // Only a positive id is inflated, so returning 0 leaves the content frame empty.
        if (getContentLayoutId() > 0) {
            contentLayout?.addView(ViewUtils.inflate(context, getContentLayoutId()))
        }
        return view
    }

    fun setBannerText(@StringRes resourceId: Int) {
        bannerView?.setText(resourceId)
        bannerView?.visible()
    }

    /**
     * Acts only when the root view is a ConstraintLayout. requestApplyInsets asks for the window
     * insets to be dispatched again so the changed flag takes effect.
     */
    fun removeFitsSystemWindows() {
        (view as? ConstraintLayout)?.run {
            fitsSystemWindows = false
            requestApplyInsets()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpButtons()
        bannerView = findViewById(R.id.bannerView)
    }

    /**
     * An override that does not call super loses the click listeners and the button texts set
     * here.
     */
    open fun setUpButtons() {
        buttonPrimary?.setOnClickListener { onBottomButtonClicked() }
        buttonSecondary?.setOnClickListener { onSecondaryButtonClicked() }
        buttonSecondary?.makePrimaryTextButton()
        if (buttonText() != 0) {
            setPrimaryButtonText(buttonText())
        }
        buttonSecondary?.setText(secondaryButtonText())
    }

    fun setPrimaryButtonText(@StringRes resourceID: Int) {
        buttonPrimary?.setText(resourceID)
    }

    open fun onBottomButtonClicked(){}

    open fun onSecondaryButtonClicked() {
    }

    fun hideBottomButton() {
        ViewUtils.setGone(buttonPrimary)
    }

    fun showBottomButton() {
        ViewUtils.setVisible(buttonPrimary)
    }

    fun hideSecondaryButton() {
        ViewUtils.setGone(buttonSecondary)
    }

    fun showSecondaryButton() {
        ViewUtils.setVisible(buttonSecondary)
    }

    fun setBottomButtonText(@StringRes res: Int) {
        buttonPrimary?.setText(res)
    }
}
