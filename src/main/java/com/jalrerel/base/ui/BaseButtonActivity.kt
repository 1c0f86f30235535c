/*
 * Builds a screen of subclass content above one or two bottom buttons, with the layout chosen by
 * getHorizontalButton. setupContentLayout inflates the button layout, adds the content inside it
 * and then wires the buttons. Subclasses therefore override only the text hooks and the click
 * callbacks. The show, hide and restyle helpers act on the two buttons after that.
 */
package com.jalrerel.base.ui

import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.jalrerel.R
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.extensions.inflate
import com.jalrerel.extensions.viewById
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.ui.widgets.ButtonPrimaryBorder
import com.jalrerel.utils.ViewUtils

/**
 * Progress screen whose content sits above a primary and a secondary bottom button, in the same
 * button layouts BaseButtonFragment uses. The subclass content goes into
 * frameLayoutContentButtons.
 */
abstract class BaseButtonActivity<P : BasePresenter<*>> : BaseProgressActivity<P>() {
    /**
     * Both lookups are nullable and every use goes through a safe call, so a layout without either
     * button is tolerated.
     */
    val buttonPrimary: ButtonPrimary? by viewById(R.id.buttonPrimary)
    val buttonSecondary: ButtonPrimaryBorder? by viewById(R.id.buttonSecondary)

    /**
     * 0 leaves the primary button text as the layout defines it.
     */
    @StringRes
    open fun primaryButtonText(): Int = 0

    /**
     * 0 leaves the secondary button text as the layout defines it. The secondary button starts
     * hidden; showSecondaryButton shows it.
     */
    @StringRes
    open fun secondaryButtonText(): Int = 0

    /**
     * When true the two buttons sit side by side.
     */
    open fun getHorizontalButton(): Boolean = false

    override fun setupContentLayout() {
        // True inflates activity_bottom_buttons and false inflates fragment_bottom_buttons. The
        // content frame is then looked up in whichever was added, and addView fails if it has no
        // frameLayoutContentButtons.
        frameLayoutContent.addView(
            this.inflate(if (getHorizontalButton()) R.layout.activity_bottom_buttons else R.layout.fragment_bottom_buttons)
        )
        val contentLayoutId = getContentLayoutId()
        // A content layout id of zero or below leaves the content frame empty.
        if (contentLayoutId > 0) {
            findViewById<FrameLayout>(R.id.frameLayoutContentButtons).addView(this.inflate(contentLayoutId))
        }
        setUpButtons()
    }

    /**
     * An override that skips super loses the click wiring, so onPrimaryButtonClicked and
     * onSecondaryButtonClicked never fire.
     */
    open fun setUpButtons() {
        buttonPrimary?.setOnClickListener { onPrimaryButtonClicked() }
        buttonSecondary?.setOnClickListener { onSecondaryButtonClicked() }
        if (primaryButtonText() != 0) {
            buttonPrimary?.setText(primaryButtonText())
        }
        if (secondaryButtonText() != 0) {
            buttonSecondary?.setText(secondaryButtonText())
        }
    }

    open fun onPrimaryButtonClicked() {}

    open fun onSecondaryButtonClicked() {}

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

    fun makeBorderButtonSecondary() {
        buttonSecondary?.makeBorderButton()
    }

    /**
     * Both red helpers restyle only the secondary button.
     */
    fun makeBorderRedButtonSecondary() {
        buttonSecondary?.makeBorderButton(R.color.red, null, R.color.red, R.color.red)
    }

    fun makeRedButtonSecondary() {
        buttonSecondary?.makeTextButton(R.color.red)
    }
}
