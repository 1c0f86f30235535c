/*
 * The contract between the chat presenter and PharmacyChatMessagesFragment. The presenter uses it
 * to set the opening hours, background, bubbles and disclaimer, to switch between the input and
 * call-only mode, and to report the reset unread count.
 */
package com.jalrerel.ui.screens.pharmacy.messages

import android.graphics.drawable.Drawable
import com.jalrerel.base.presenter.BaseFragmentView
import com.stfalcon.chatkit.messages.MessagesList

interface ChatMessagesView : BaseFragmentView {

    val messageListView: MessagesList?

    fun displayPharmacyOpeningHours(openingHours: CharSequence?)

    fun setBackground(color: Int)

    /**
     * The bubbles are the user's own messages and the pharmacy's, in that order; the input starts
     * sending here.
     */
    fun initializeListeners(outgoingBubble: Drawable, incomingBubble: Drawable)

    fun setDisclaimerText(text: String)

    fun disclaimerVisibility(visible: Boolean)

    fun callOnlyVisibility(visible: Boolean)

    fun resetChatMessageCount()
}
