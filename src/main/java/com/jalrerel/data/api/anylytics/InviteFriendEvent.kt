/*
 * Event names for the invite-friend screen, exposed through BaseEvents.event.
 */
package com.jalrerel.data.api.anylytics

enum class InviteFriendEvent(override val event: String) : BaseEvents {
    INVITE_FRIEND_LOADED("invite_friend_loaded"),
    INVITE_FRIEND_SHARED("invite_friend_shared")
}
