package com.sellara.valmevo.community.data.models

/**
 * A chat room, either a permanent room or a timed popup room.
 */
data class Room(
    val id: String,
    val name: String,
    val description: String,
    val hashtag: String,
    val imageUrl: String? = null,
    val type: RoomType,
    val category: String?,
    val pastelColor: String,
    val isPopup: Boolean,
    val activeFrom: String?,
    val activeUntil: String?,
    val memberCount: Int,
    val activeAstrologerCount: Int,
    val targetingCriteria: Map<String, List<String>>?,
    val targetingVersion: Int,
    val isActive: Boolean,
    val createdAt: String,
    /** True when the current viewer has joined this room. */
    val isJoined: Boolean,
)
