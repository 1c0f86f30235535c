/*
 * Drives a chat screen between the signed-in user and one pharmacy. initialise reads the Pharmacy
 * from the view's arguments, then onPharmacyLoaded shows opening hours, builds the bubble
 * drawables and sets the background, and onUserLoaded builds the chatkit adapter and starts both
 * the local message stream and the remote load. Lists from the local stream and from a successful
 * send both replace the adapter content through addToList. A notification listener, added and
 * removed by registerListener and removeListener, suppresses message notifications for the
 * pharmacy on screen while attached and clears its badge. Disclaimer visibility depends on a
 * stored per-pharmacy close time that lapses after 24 hours.
 */
package com.jalrerel.ui.screens.pharmacy.messages

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.widget.ImageView
import androidx.room.EmptyResultSetException
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.data.PreferencesManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.GlideManager
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.extensions.color
import com.jalrerel.notifications.BaseNotification
import com.jalrerel.notifications.MessageNotification
import com.jalrerel.notifications.NotificationListener
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.utils.DisplayMetricsUtils
import com.jalrerel.utils.TimeUtils
import com.jalrerel.utils.Utils
import com.stfalcon.chatkit.commons.ImageLoader
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.messages.MessagesListAdapter
import io.reactivex.Flowable
import org.joda.time.DateTime
import javax.inject.Inject

class PharmacyChatMessagesPresenter @Inject constructor(
    dataManager: DataManager,
    private val preferencesManager: PreferencesManager,
    private val pharmacyManager: PharmacyManager,
    private val userManager: UserManager
) :
    BasePresenter<ChatMessagesView>(dataManager) {

    /**
     * Set by onPharmacyLoaded or setArguments; most other methods read its pharmacyId and skip
     * work or pass null when it is unset.
     */
    var pharmacy: Pharmacy? = null
    private var user: User? = null
    private var messagesListAdapter: MessagesListAdapter<ChatMessage>? = null

    private var listener: NotificationListener = object :
        NotificationListener {
        override fun shouldDisplayNotification(baseNotification: BaseNotification): Boolean {
            // The cast assumes every notification delivered here is a MessageNotification; any
            // other type throws ClassCastException.
            val notification = baseNotification as MessageNotification
            // Shown when it is for another pharmacy or the presenter is detached: with pharmacy
            // "A" open, a notification for "B" returns true; with no pharmacy loaded, null never
            // equals the id, so it is always shown.
            if (pharmacy?.pharmacyId != notification.pharmacyId || !isAttached) {
                return true
            }

            resetPharmacyMessageCount(notification.pharmacyId)
            return false
        }

        override fun getType(): String {
            return "message"
        }
    }

    fun initialise() {
        // Returns silently when the arguments hold no Pharmacy, leaving the screen unpopulated.
        val pharmacy = getParcelable(view, Pharmacy::class.java) ?: return

        onPharmacyLoaded(pharmacy)
    }

    private fun onPharmacyLoaded(pharmacy: Pharmacy) {
        // Must be set before onUserLoaded, because the adapter setup and both message loads read
        // this pharmacy's id.
        this.pharmacy = pharmacy

        //Load the user
        onUserLoaded(dataManager.user)

        //Set the pharmacy details
        if (!Utils.isEmpty(this.pharmacy?.openingHours)) {

            view?.displayPharmacyOpeningHours(
                this.pharmacy?.getOpeningHours(
                    baseActivity.viewContext
                )
            )
        }

        this.initializeListeners()

        // Marketplace mode uses a white background
        if (this.userManager.isMarketPlaceMode) {
            this.view?.setBackground(
                baseActivity.color(
                    com.jalrerel.R.color.white
                )
            )
        } else {
            // A null primary colour returns early, so the background is simply left unchanged.
            val color = this.pharmacy?.getPrimaryColor(
                baseActivity.viewContext
            ) ?: return
            this.view?.setBackground(color)
        }
    }

    private fun initializeListeners() {
        // Two 24dp rounded backgrounds: the first in the pharmacy's dark primary colour (left
        // uncoloured with no pharmacy), the second in lineGray, passed to the view in that order.
        val drawable = GradientDrawable()
        drawable.cornerRadius = DisplayMetricsUtils.convertDpToPixel(24f)
        pharmacy?.let { drawable.setColor(it.getPrimaryDarkColor(baseActivity.viewContext)) }

        val drawable2 = GradientDrawable()
        drawable2.cornerRadius = DisplayMetricsUtils.convertDpToPixel(24f)
        drawable2.setColor(baseActivity.resources.getColor(com.jalrerel.R.color.lineGray))
        view?.initializeListeners(drawable, drawable2)
    }

    private fun onUserLoaded(user: User?) {
        this.user = user

        // The user is stored even when detached or null, but then no adapter is built and no
        // messages are loaded; addToList later falls back to dataManager.user.
        if (!isAttached || user == null) {
            return
        }

        val messageHolders = MessageHolders()
            .setDateHeaderLayout(com.jalrerel.R.layout.layout_header_message)
            .setIncomingTextConfig(
                CustomIncomingMessageHolder::class.java,
                com.jalrerel.R.layout.layout_incoming_message
            )
            .setOutcomingTextConfig(
                CustomOutgoingMessageHolder::class.java, com.jalrerel.R.layout.layout_outgoing_message
            )


        // chatkit compares each message's sender with user.id to choose the incoming or outgoing
        // holder; the image payload is ignored.
        messagesListAdapter = MessagesListAdapter(
            user.id,
            messageHolders,
            ImageLoader { imageView: ImageView, url: String?, payload: Any? ->
                loadImage(
                    imageView,
                    url
                )
            })

        view?.messageListView?.setAdapter(messagesListAdapter)

        // Local messages are shown first, then the remote load runs; its failures go to onError.
        loadLocalMessages()
        loadMessages()
        onPharmacyClicked()
    }

    private fun onPharmacyClicked() {
        this.pharmacy?.let { pharmacy ->
            view?.setDisclaimerText(if (pharmacy.isPremium) getString(com.jalrerel.R.string.premium_pharmacy_disclaimer_message) else getString(com.jalrerel.R.string.free_pharmacy_disclaimer_message))
            // Hidden at first; disclaimerVisibility() decides later, after a send or when the
            // user's own message is last.
            view?.disclaimerVisibility(false)
            // Call-only mode when the pharmacy is free-listed or does not allow messaging.
            view?.callOnlyVisibility(pharmacy.isFreeListed || !pharmacy.allowMessaging)
        }
    }

    private fun loadLocalMessages() {
        val chatMessages: Flowable<List<ChatMessage>> = dataManager.getMessages(pharmacy?.pharmacyId)

        // Each emission replaces the whole list.
        disposableFlowSubscribe(chatMessages) { this.addToList(it) }
    }

    private fun loadMessages() {
        val userId: String? = this.user?.userId
        this.pharmacyManager.loadMessages(
            userId,
            pharmacy?.pharmacyId
        ) { this.onError(it) }
    }

    private fun loadImage(imageView: ImageView, url: String?) {
        GlideManager.load(
            url,
            imageView
        )
    }

    fun sendMessage(text: CharSequence) {
        user?.let { user ->
            pharmacy?.pharmacyId?.let { pharmacyId ->
                pharmacyManager.sendChatMessage(
                    user.userId,
                    pharmacyId,
                    ChatMessage(text.toString().trim { it <= ' ' }),
                    { onChatMessageSentResponse(it) }) {
                    onError(
                        it
                    )
                }
            }
        }
    }

    private fun onChatMessageSentResponse(chatMessages: List<ChatMessage>) {
        addToList(chatMessages)
        disclaimerVisibility()
    }

    /**
     * Clears the adapter and rebuilds it from the given list; failures while clearing are printed
     * and ignored. Each message goes to the start, so the list's last element ends up first.
     */
    private fun addToList(chatMessages: List<ChatMessage>) {
        try {
            messagesListAdapter?.clear()
            messagesListAdapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        for (chatMessage in chatMessages) {
            addToList(chatMessage)
        }

        // The disclaimer is re-evaluated only when the newest message was sent by the current
        // user.
        if (chatMessages.isNotEmpty() && chatMessages[chatMessages.size - 1].isCurrentUserSender) {
            disclaimerVisibility()
        }
    }

    private fun disclaimerVisibility() {
        if (isAttached) {
            // Shown when the disclaimer was never closed or was closed more than 24 hours ago,
            // then forced off for free pharmacies.
            view?.disclaimerVisibility(!this.isDisclaimerExist || this.isDisclaimerExpired)

            //free pharmacies never show the disclaimer
            if (pharmacy != null && pharmacy!!.isFree) {
                view?.disclaimerVisibility(false)
            }
        }
    }

    private fun addToList(chatMessage: ChatMessage) {
        if (user == null)
            user = dataManager.user

        if (user != null) {
            chatMessage.user = user
            chatMessage.pharmacy = pharmacy

            // chatMessage.pharmacy was just assigned, so this keeps only messages whose pharmacyId
            // matches the open pharmacy; with no user, every message is dropped.
            if (chatMessage.pharmacy != null && chatMessage.pharmacyId == pharmacy?.pharmacyId) {
                messagesListAdapter?.addToStart(
                    chatMessage,
                    true
                )
            }
        }
    }


    fun registerListener() {
        this.dataManager.addNotificationListener(
            this.listener
        )
    }

    fun removeListener() {
        this.dataManager.removeNotificationListener(
            this.listener
        )
    }

    private fun resetPharmacyMessageCount(pharmacyId: String) {
        dataManager.saveChatBadgeCount(
            pharmacyId,
            0
        )
        this.view?.resetChatMessageCount()
    }

    /**
     * A close time above zero means the user closed the disclaimer before; zero means never.
     */
    private val isDisclaimerExist: Boolean
        get() = disclaimerClosedAt() > 0

    private fun disclaimerClosedAt(): Long {
        return dataManager.getDisclaimerClosedAt(pharmacy?.pharmacyId)
    }

    private val isDisclaimerExpired: Boolean
        get() {
            val isDisclaimerExpired: Boolean
            val disclaimerClosedAt = disclaimerClosedAt()
            // Closed at 10:00, it is still valid at 09:59 the next day and expired at 10:01.
            isDisclaimerExpired = disclaimerClosedAt > 0 && DateTime(disclaimerClosedAt).plusHours(24).millis < TimeUtils.nowLocal()!!.millis
            return isDisclaimerExpired
        }

    /**
     * Only replaces the pharmacy when the bundle holds one; it starts no loading.
     */
    fun setArguments(arguments: Bundle) {
        val pharmacy: Pharmacy? =
            arguments.getParcelable(Utils.name(Pharmacy::class.java))
        if (pharmacy != null) {
            this.pharmacy = pharmacy
        }
    }

    override fun shouldDisplayError():Boolean {
        return true
    }

    override fun onError(throwable: Throwable) {
        // An empty Room result means no rows and is not reported.
        if (throwable is EmptyResultSetException) {
            return
        }

        super.onError(throwable)
    }

    /**
     * Hides the disclaimer at once and stores now as its close time, keeping it hidden for the
     * next 24 hours.
     */
    fun closeDisclaimer() {
        view?.disclaimerVisibility(false)
        dataManager.setDisclaimerClosedAt(
            pharmacy?.pharmacyId,
            TimeUtils.nowLocal()!!.millis
        )
    }

    fun getTitle(): String? {
        // null without a pharmacy, an empty string for an edition pharmacy, otherwise its name.
        return if (pharmacy != null) if (pharmacy!!.isEdition) "" else pharmacy!!.pharmacyName else null
    }

    fun callToPharmacy() {
        // Requires a loaded pharmacy; its telephone may still be null.
        if (pharmacy != null)
            view?.baseFragment?.baseActivity?.dial(pharmacy?.telephone)
    }
}
