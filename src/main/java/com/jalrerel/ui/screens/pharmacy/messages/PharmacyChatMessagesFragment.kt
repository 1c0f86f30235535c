/*
 * The view of PharmacyChatMessagesPresenter. On attach it looks up its views, wires the disclaimer
 * close and call buttons to the presenter, puts any handed-over message into the input, and only
 * then calls presenter.initialise, which fills the screen through the ChatMessagesView callbacks.
 * The presenter's listener is registered in onResume and removed in onPause, so updates arrive
 * only while the chat is in front.
 */
package com.jalrerel.ui.screens.pharmacy.messages

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.findViewById
import com.jalrerel.extensions.visibleGone
import com.jalrerel.utils.ViewUtils
import com.stfalcon.chatkit.messages.MessageInput
import com.stfalcon.chatkit.messages.MessagesList

/**
 * One pharmacy's chat: opening hours, the disclaimer, the messages and the input (or a call
 * button where the pharmacy takes calls only).
 */
class PharmacyChatMessagesFragment : BaseFragment<PharmacyChatMessagesPresenter>(), ChatMessagesView {

    /**
     * All view fields are null until onViewAttached fills them. Before that, every callback that
     * touches them does nothing.
     */
    override var messageListView: MessagesList? = null
    private var messageInput: MessageInput? = null
    private var textViewOpeningHours: TextView? = null
    private var layoutDisclaimer: View? = null
    private var textDisclaimer: TextView? = null
    private var layoutCallOnly: View? = null

    override fun inject(fragmentComponent: FragmentComponent) {
        presenter = fragmentComponent.pharmacyChatMessagesPresenter
    }

    override fun onCreateViewId(): Int = R.layout.fragment_pharmacy_chat

    override fun onViewAttached() {
        super.onViewAttached()
        messageListView = findViewById(R.id.messagesList)
        messageInput = findViewById(R.id.messageInput)
        textViewOpeningHours = findViewById(R.id.textViewOpeningHours)
        layoutDisclaimer = findViewById(R.id.layoutDisclaimer)
        textDisclaimer = findViewById(R.id.textDisclaimer)
        layoutCallOnly = findViewById(R.id.layoutCallOnly)
        findViewById<ImageView>(R.id.imageViewCloseDisclaimer)?.setOnClickListener { presenter.closeDisclaimer() }
        findViewById<View>(R.id.buttonCallPharmacy)?.setOnClickListener { presenter.callToPharmacy() }
        // A message handed over by the caller waits in the input for the user to send it.
        arguments?.getString("Message")?.let { messageInput?.inputEditText?.setText(it) }
        // Runs last, so the views that initialise calls back into have already been found and the
        // handed-over message is already in place.
        presenter.initialise()
    }

    override fun getTitle(): String? = presenter.getTitle()

    override fun onResume() {
        super.onResume()
        presenter.registerListener()
    }

    override fun onPause() {
        presenter.removeListener()
        super.onPause()
    }

    override fun displayPharmacyOpeningHours(openingHours: CharSequence?) {
        // Null or empty hours hide the line; any other text shows it.
        textViewOpeningHours?.visibleGone(!openingHours.isNullOrEmpty())
        textViewOpeningHours?.text = openingHours
    }

    override fun setBackground(color: Int) {
        // Colours the fragment's root view, and does nothing while that view is null.
        view?.setBackgroundColor(color)
    }

    override fun initializeListeners(outgoingBubble: Drawable, incomingBubble: Drawable) {
        // The bubbles are stored in static companion fields, so they apply to every chat holder
        // bound afterwards.
        CustomOutgoingMessageHolder.bubble = outgoingBubble
        CustomIncomingMessageHolder.bubble = incomingBubble
        messageInput?.setInputListener { input ->
            presenter.sendMessage(input)
            // Returning true tells MessageInput that the text was accepted, and ChatKit then
            // clears the field.
            true
        }
    }

    override fun setDisclaimerText(text: String) {
        textDisclaimer?.text = text
    }

    override fun disclaimerVisibility(visible: Boolean) {
        layoutDisclaimer?.visibleGone(visible)
    }

    override fun callOnlyVisibility(visible: Boolean) {
        // The call-only layout and the input are always opposite: true shows the call layout and
        // hides the input, and false does the reverse.
        layoutCallOnly?.visibleGone(visible)
        messageInput?.visibleGone(!visible)
    }

    /**
     * The unread count is already cleared; the result tells the screen that opened the chat to
     * refresh its badge.
     */
    override fun resetChatMessageCount() {
        activity?.setResult(Activity.RESULT_OK)
    }

    fun callToPharmacy() {
        // Lets ChatActivity's toolbar call action reach the presenter.
        presenter.callToPharmacy()
    }

    companion object {
        fun newInstance(pharmacy: Pharmacy, message: String?): PharmacyChatMessagesFragment {
            val fragment = PharmacyChatMessagesFragment()
            // newBundle carries the pharmacy, and the message is added under the key that
            // onViewAttached reads. A null message leaves the input empty.
            fragment.arguments = ViewUtils.newBundle(pharmacy).apply { putString("Message", message) }
            return fragment
        }
    }
}
