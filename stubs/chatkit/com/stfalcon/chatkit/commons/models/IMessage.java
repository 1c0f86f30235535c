package com.stfalcon.chatkit.commons.models;

import java.util.Date;

/**
 * Stand-in for the chatkit library (com.stfalcon.chatkit), not served by Maven Central: only the
 * members this app uses. One chat message: its id, text, author and time.
 */
public interface IMessage {

    String getId();

    String getText();

    IUser getUser();

    Date getCreatedAt();
}
