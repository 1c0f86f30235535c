/*
 * Full-width card with square corners and the default margin on every side, asking the user to
 * share the app. bind builds the message from the app name. It shows the don't-ask button and icon
 * only when isAutomatic is true, and it attaches both click listeners.
 */
package com.jalrerel.ui.screens.me

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.setMarginAll
import com.jalrerel.extensions.visibleGone

class InviteFriendView(context: Context) : BaseCardLayout(context) {

    /**
     * Each of these four views is found again on every access, so they need the layout from
     * getLayoutId to be inflated first.
     */
    private val textDetails: TextView
        get() = findViewById(R.id.textDetails)

    private val buttonDontAsk: AppCompatTextView
        get() = findViewById(R.id.buttonDontAsk)

    private val imageDontAsk: ImageView
        get() = findViewById(R.id.imageDontAsk)

    private val buttonShare: Button
        get() = findViewById(R.id.buttonShare)

    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent()
        radius = 0f
        setMarginAll(R.dimen.default_margin_padding, R.dimen.default_margin_padding, R.dimen.default_margin_padding, R.dimen.default_margin_padding)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_invite_friend
    }

    /**
     * The don't-ask listener is attached even when isAutomatic is false; in that case the button
     * is gone, so no tap reaches it.
     */
    fun bind(onShareListener: View.OnClickListener, onDontAskListener: View.OnClickListener, isAutomatic: Boolean = false) {
        textDetails.text = context.getString(R.string.text_share_app, context.getString(R.string.app_name))
        buttonDontAsk.visibleGone(isAutomatic)
        imageDontAsk.visibleGone(isAutomatic)
        buttonShare.setOnClickListener(onShareListener)
        buttonDontAsk.setOnClickListener(onDontAskListener)
    }
}
