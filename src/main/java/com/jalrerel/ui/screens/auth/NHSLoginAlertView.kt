/*
 * Card view that inflates the NHS login alert layout. On bind it wires the terms and privacy
 * links, and when NHS setup is not requested it switches the title and description to wording
 * saying the GP requires NHS login.
 */
package com.jalrerel.ui.screens.auth

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.gone
import com.jalrerel.ui.screens.auth.components.TermsAndConditionsView

class NHSLoginAlertView : BaseCardLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(): Int
        = R.layout.view_nhs_login_alert

    fun bind(
        setupNHS: Boolean,
        onTermsAndConditionsListener: View.OnClickListener,
        onPrivacyPolicyListener: View.OnClickListener,
    ) {
        val tAndCView: TermsAndConditionsView = findViewById(R.id.textViewTermsConditions)

        // When setupNHS is true, the layout's own title and description stay as they are and the
        // terms view stays visible.
        if (!setupNHS) {
            findViewById<TextView>(R.id.textViewTitle).text = context.getText(R.string.your_gp_requires_nhs_login)
            findViewById<TextView>(R.id.textViewDescription).text = context.getText(R.string.nhs_login_setting_up_details_gp)

            tAndCView.gone()
        }

        // The terms view is bound even when it has just been hidden, so its listeners are set in
        // both cases.
        val tAndC = context.getString(R.string.by_logging_in_i_accept_the)
        tAndCView.bind(onTermsAndConditionsListener, onPrivacyPolicyListener, tAndC)
    }
}
