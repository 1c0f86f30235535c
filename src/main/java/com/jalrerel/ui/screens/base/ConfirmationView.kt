/*
 * A card view for a confirmation dialog with a title, a message, and positive and negative
 * buttons, inflated from view_custom_dialog. Its child views are resolved in property
 * initializers. init stretches the card to the parent's width with 20 dp margins and a 20 dp
 * corner radius, and bind then fills in the texts and listeners.
 */
package com.jalrerel.ui.screens.base

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.utils.DisplayMetricsUtils
import com.jalrerel.utils.ViewUtils

class ConfirmationView(context: Context) : BaseCardLayout(context) {


    /**
     * The casts are non-null, so the layout must already be inflated when these initializers run,
     * and a missing id throws.
     */
    private val textTitle: TextView = findViewById(R.id.textTitle) as TextView
    private val textMessage: TextView = findViewById(R.id.textMessage) as TextView
    private val buttonNegative: Button = findViewById(R.id.buttonNegative) as Button
    private val buttonPositive: Button = findViewById(R.id.buttonPositive) as Button

    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent()
        val margin = DisplayMetricsUtils.convertDpToPixel(20)
        ViewUtils.setMargin(this, margin, margin, margin, margin)
        radius = DisplayMetricsUtils.convertDpToPixel(20f)
    }

    fun bind(title: String, message: String, onPositiveClick: View.OnClickListener?,
              yesText: String = "OK",
              onNegativeClick: View.OnClickListener? = null,
              noText: String = "") {
        textTitle.setText(title)
        textMessage.setText(message)
        buttonPositive.setText(yesText)
        buttonNegative.setText(noText)
        buttonPositive.setOnClickListener(onPositiveClick)
        buttonNegative.setOnClickListener(onNegativeClick)
        // An empty noText, which is the default, hides the negative button, and any non-empty
        // label shows it; ConfirmationDialog's first show, for example, passes "Cancel", so the
        // button appears.
        ViewUtils.setVisibleGone(buttonNegative, noText.length > 0)

    }

    override fun getLayoutId(): Int {
        return R.layout.view_custom_dialog
    }


}
