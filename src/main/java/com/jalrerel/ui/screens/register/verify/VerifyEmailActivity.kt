/*
 * Email verification screen. It shows the address, opens an email client from the primary button,
 * and offers links to resend the email or go back to sign-up. The presenter drives the view
 * through displayEmail, showSendEmailAgain and sendEmailAgainEnable. Back is blocked both in the
 * toolbar and on the hardware button, so the user leaves this screen only through these actions.
 */
package com.jalrerel.ui.screens.register.verify

import android.os.Bundle
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.visible
import com.jalrerel.ui.widgets.CardButton

class VerifyEmailActivity : BaseButtonActivity<VerifyEmailPresenter>(), VerifyEmailView {

    private val textNotMyEmail: TextView
        get() = findViewById(R.id.textNotMyEmail)

    private val textSendEmailAgain: TextView
        get() = findViewById(R.id.textSendEmailAgain)

    private val textEmail: TextView
        get() = findViewById(R.id.textEmail)

    private val textViewCheckedSpam: TextView
        get() = findViewById(R.id.textViewCheckedSpam)

    /**
     * Declared nullable and used only with ?., so if the view is not found the text change is
     * skipped.
     */
    private val textCardButton: CardButton?
        get() = findViewById(R.id.textCardButton)

    override
    fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.verifyEmailPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Taps go through presenter?., so nothing happens if no presenter was injected.
        textNotMyEmail.setOnClickListener { presenter?.moveUserToSignUp() }
        textSendEmailAgain.setOnClickListener { presenter?.resendEmail() }
        setCentralisedTitle(getString(R.string.verify_your_email))
        hideBack()
        removeActionBarShadow()
    }

    override fun onPrimaryButtonClicked() {
        presenter?.openEmailClient()
    }

    /**
     * The empty override keeps the user on this screen; hideBack in onCreate removes the toolbar
     * route too.
     */
    override fun onBackPressed() {
        //do nothing
    }

    override fun displayEmail(email: String?) {
        textEmail.text = email

        // Only an explicit true switches to the login text; a false value or a null presenter
        // keeps the layout's default text.
        if (presenter?.isLoginVerificationFlow == true) {
            textCardButton?.setText(R.string.verify_your_login_email_info)
        }
    }

    /**
     * These stay hidden until the presenter calls this, and both views are revealed together.
     */
    override fun showSendEmailAgain() {
        textViewCheckedSpam.visible()
        textSendEmailAgain.visible()
    }

    /**
     * The presenter toggles this so the resend link ignores taps while it is disabled.
     */
    override fun sendEmailAgainEnable(enable: Boolean) {
        textSendEmailAgain.isEnabled = enable
    }

    override fun primaryButtonText() = R.string.open_my_email

    override fun getContentLayoutId() = R.layout.fragment_verify_email

}
