package com.stfalcon.chatkit.commons.models;

/**
 * Stand-in for the chatkit library (com.stfalcon.chatkit), not served by Maven Central: only the
 * members this app uses. A participant of a chat: its id, display name and avatar address.
 */
public interface IUser {

    String getId();

    String getName();

    String getAvatar();
}
