/*
 * Immutable model of one community post, holding author details, body text, an optional deeplink,
 * optional Big3 and transit data, hashtags, room identifiers, reaction and comment counters, and
 * moderation flags. Because it is a data class, equality, hashCode and copy cover every
 * constructor property. postHashtags, imageUrl and taggedUserIds have defaults, so callers may
 * omit them.
 */
package com.sellara.valmevo.community.data.models

/**
 * Counters are plain Ints with no range check here, and createdAt stays an unparsed String.
 */
data class Post(
    val id: String,
    val userId: String,
    val anonymousHandle: String,
    val profileUrl: String?,
    val text: String,
    val appDeeplink: String?,
    val deeplinkName: String?,
    val big3: Big3?,
    val big3Info: Big3Info?,
    val transitKey: String?,
    val transitDisplay: TransitDisplay?,
    val transitDisplayInfo: TransitDisplayInfo?,
    val hashtag: String?,
    val postHashtags: List<String> = emptyList(),
    val roomId: String?,
    val remoteRoomId: String?,
    val astrologerStatus: AstrologerStatus,
    val feltThisCount: Int,
    val sameTransitCount: Int,
    val commentCount: Int,
    val sameTransitVisible: Boolean,
    val isAgent: Boolean,
    val reported: Boolean,
    val moderationStatus: ModerationStatus,
    val imageUrl: String? = null,
    val taggedUserIds: List<Long> = emptyList(),
    val createdAt: String
)
