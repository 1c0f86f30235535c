/*
 * Card view that shows one action event. It styles itself as a full-width, elevated, rounded card
 * and fills the title, description, optional image, close icon and action button from an
 * ActionEventViewModel. initViews runs from the init block to find the child views, and bindEvent
 * must follow to fill them and attach callbacks. Between binds the view keeps only the child view
 * references.
 */
package com.jalrerel.ui.screens.home.adherences

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.util.Consumer
import androidx.core.view.isVisible

import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.setMarginAll
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.extensions.visible
import com.jalrerel.ui.widgets.CustomImageButton
import com.jalrerel.utils.DisplayMetricsUtils

open class ActionEventView : BaseCardLayout {

    private var textViewTitle: TextView? = null
    private var textViewDescription: TextView? = null
    private var imageClose: ImageView? = null
    private var imageView: ImageView? = null
    private var actionButton: CustomImageButton? = null

    override fun getLayoutId() = R.layout.view_action_event

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * initViews is open, so a subclass override is the one invoked from this block during base
     * construction.
     */
    init {
        initViews()
    }

    open fun initViews() {
        setWidthMatchParent()
        // The elevation of 8dp and the corner radius of 10dp are converted to pixels, because the
        // card setters take pixel values.
        setCardElevation(DisplayMetricsUtils.convertDpToPixel(8).toFloat())
        setMarginAll(
            R.dimen.default_margin_padding_quarter,
            R.dimen.default_margin_padding_quarter,
            R.dimen.default_margin_padding_quarter,
            R.dimen.default_margin_padding
        )
        setRadius(DisplayMetricsUtils.convertDpToPixel(10).toFloat())

        textViewTitle = findViewById(R.id.textViewTitle)
        textViewDescription = findViewById(R.id.textViewDescription)
        imageClose = findViewById(R.id.imageClose)
        actionButton = findViewById(R.id.actionButton)
        imageView = findViewById(R.id.imageView)
    }

    private fun setGradient() {
        setBackgroundResource(R.drawable.selector_button_primary_doubled)
        textViewDescription?.setTextColorRes(R.color.white)
        textViewTitle?.setTextColorRes(R.color.white)
        imageClose?.setImageResource(R.drawable.ic_close_x_w)
    }

    open fun bindEvent(
        actionEvent: ActionEventViewModel,
        onClose: Consumer<ActionEventViewModel>? = null,
        onClickListener: View.OnClickListener? = null
    ) {
        // Passing null clears any listener set by an earlier bind, so a reused view does not keep
        // the previous click handler.
        actionButton?.setOnClickListener(onClickListener)
        // The lambda captures this actionEvent, so onClose receives the event bound most recently;
        // with a null onClose the tap does nothing.
        imageClose?.setOnClickListener { onClose?.accept(actionEvent) }
        textViewTitle?.text = actionEvent.actionTitle
        // The image is shown only when an icon is present and hidden otherwise.
        actionEvent.actionEventIcon?.let { icon ->
            imageView?.let {
                it.visible()
                it.setImageResource(icon)
            }
        } ?: imageView?.gone()
        textViewDescription?.text = actionEvent.actionDescription

        imageClose?.isVisible = actionEvent.isClosable
        // The button stays hidden only when both icon and text are null; for example, text "OK"
        // with no icon still shows it.
        actionButton?.isVisible = actionEvent.actionButtonIcon != null || actionEvent.actionButtonText != null
        actionEvent.actionButtonIcon?.let {
            actionButton?.let { button ->
                button.setType(CustomImageButton.ButtonType.NHS_Login.ordinal)
                button.visible()
            }
        }

        // Text is applied after the type, so an event with both an icon and text gets the login
        // type and the given text.
        actionEvent.actionButtonText?.let { text ->
            actionButton?.let { button ->
                button.visible()
                button.setText(text)
            }
        }
    }
}
