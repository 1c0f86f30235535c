/*
 * ChatKit holder for the pharmacy's messages. After the default bind, it swaps the bubble
 * background for the drawable stored in the companion.
 */
package com.jalrerel.ui.screens.pharmacy.messages

import android.graphics.drawable.Drawable
import android.view.View
import com.jalrerel.R
import com.stfalcon.chatkit.messages.MessageHolders

/**
 * A message from the pharmacy, in the incoming bubble the chat screen set last.
 */
class CustomIncomingMessageHolder(itemView: View, payload: Any?) :
    MessageHolders.IncomingTextMessageViewHolder<ChatMessage>(itemView, payload) {

    override fun onBind(message: ChatMessage) {
        super.onBind(message)
        // Each bind gets its own copy from constantState, so holders never share one drawable's
        // state. A drawable without constant state clears the background.
        bubble?.let { itemView.findViewById<View>(R.id.bubble)?.background = it.constantState?.newDrawable() }
    }

    companion object {
        /**
         * Shared by every incoming holder and set by initializeListeners. While it is null,
         * ChatKit's own bubble stays.
         */
        var bubble: Drawable? = null
    }
}
