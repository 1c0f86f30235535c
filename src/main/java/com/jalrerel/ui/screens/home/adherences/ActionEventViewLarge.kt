/*
 * Larger variant of the action event card, using its own layout. It binds only the title and an
 * optional image and always hides the close icon. It keeps its own references to the same view ids
 * the parent looks up, filled after super.initViews().
 */
package com.jalrerel.ui.screens.home.adherences

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.visible

class ActionEventViewLarge : ActionEventView {
    private var textViewTitle: TextView? = null
    private var imageView: ImageView? = null
    private var imageClose: ImageView? = null
    override fun getLayoutId() = R.layout.view_action_event_large

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        initViews()
    }

    override fun initViews() {
        super.initViews()
        textViewTitle = findViewById(R.id.textViewTitle)
        imageView = findViewById(R.id.imageView)
        imageClose = findViewById(R.id.imageClose)
    }

    /**
     * A call with only the event resolves to this overload rather than the inherited one, so no
     * click or close callbacks are attached.
     */
    fun bindEvent(actionEvent: ActionEventViewModel) {
        textViewTitle?.text =
            actionEvent.actionTitle
        actionEvent.actionEventIcon?.let {
            imageView?.visible()
            imageView?.setImageResource(it)
        } ?: imageView?.gone()
        imageClose?.gone()
    }
}
