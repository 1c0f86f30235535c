/*
 * Models one pharmacy chat message read from JSON through the Gson field names, and exposes it to
 * the ChatKit message list through IMessage. The sender shown is picked per message: the attached
 * User when the author id matches the patient id, otherwise the attached Pharmacy.
 */
package com.jalrerel.ui.screens.pharmacy.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.data.api.model.User;
import com.jalrerel.data.api.model.response.Pharmacy;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.IUser;

import java.util.Date;

import org.joda.time.DateTime;

public class ChatMessage implements IMessage {

    @SerializedName("message_id")
    @Expose
    public String messageId;
    @SerializedName("patient_id")
    @Expose
    public String patientId;
    @SerializedName("pharmacy_id")
    @Expose
    public String pharmacyId;
    @SerializedName("message_author")
    @Expose
    public String messageAuthor;
    @SerializedName("message_body")
    @Expose
    public String messageBody;
    @SerializedName("message_date")
    @Expose
    public DateTime messageDate;
    @SerializedName("broadcast_id")
    @Expose
    public String broadcastId;
    public String broadcastUrl;

    public User user;
    public Pharmacy pharmacy;

    public ChatMessage() {
    }

    public ChatMessage(String messageBody) {
        this.messageBody = messageBody;
    }

    public ChatMessage(User user, Pharmacy pharmacy) {
        this.user = user;
        this.pharmacy = pharmacy;
    }

    @Override
    public String getId() {
        return messageId;
    }

    @Override
    public String getText() {
        return messageBody;
    }

    @Override
    public IUser getUser() {
        // The null check lets a message built without a pharmacy still resolve a sender. The
        // clearing is applied to the referenced Pharmacy object itself, so it persists after the
        // call.
        if (pharmacy != null) {
            pharmacy.avatarUrl = null;  // Unsets image address
        }
        return isCurrentUserSender() ? user : pharmacy;
    }

    @Override
    public Date getCreatedAt() {
        // messageDate must be set before ChatKit asks for the date; a null value throws
        // NullPointerException here.
        return messageDate.toDate();
    }

    public boolean isCurrentUserSender() {
        // A null author never counts as the current user. For example, author "p1" with patientId
        // "p1" gives true, and author "ph7" gives false.
        return messageAuthor != null && messageAuthor.equals(patientId);
    }
}
