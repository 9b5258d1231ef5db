package com.sellara.valmevo.community.data.models

/** A user's membership in a chat room. */
data class RoomMembership(
    val id: String,
    val userId: String,
    val roomId: String,
    val joinedAt: String,
)
