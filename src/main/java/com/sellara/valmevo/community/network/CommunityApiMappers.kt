/*
 * Turns community API responses into the app's domain models and into snapshots for the feed, post
 * details and notifications. The snapshot builders merge the saved-post ids and room mappings the
 * caller already holds with the flags and room ids in the response. A post's local room id comes
 * from reversing an existing mapping or, when there is no server room, from matching its hashtag
 * against the launch rooms. Nested comment replies are flattened breadth-first, and server strings
 * for enums are lowercased and matched on each entry's value, so an unknown value either falls
 * back to a default or drops the whole record.
 */
package com.sellara.valmevo.community.network

import com.google.gson.JsonElement
import com.sellara.valmevo.community.data.LAUNCH_ROOMS
import com.sellara.valmevo.community.data.models.Aspect
import com.sellara.valmevo.community.data.models.AstrologerStatus
import com.sellara.valmevo.community.data.models.Comment
import com.sellara.valmevo.community.data.models.Element
import com.sellara.valmevo.community.data.models.ModerationStatus
import com.sellara.valmevo.community.data.models.Notification
import com.sellara.valmevo.community.data.models.NotificationType
import com.sellara.valmevo.community.data.models.Planet
import com.sellara.valmevo.community.data.models.Post
import com.sellara.valmevo.community.data.models.Room
import com.sellara.valmevo.community.data.models.RoomStrip
import com.sellara.valmevo.community.data.models.RoomType
import com.sellara.valmevo.community.data.models.ZodiacSign
import java.util.ArrayDeque

/**
 * Posts without created_at are dropped from posts, but feltThisIds, sameTransitIds and
 * roomMappings are built from the raw list, so such posts can still appear there. Saved ids cover
 * only posts on this page, so earlier saved ids for other posts are not carried into the result.
 */
fun CommunityApiResponse<List<CommunityPost>>.toFeedSnapshot(
    previousSavedPostIds: Map<String, String>,
    existingRoomMappings: Map<String, String>
): FeedSnapshot {
    val rawPosts = data ?: emptyList()
    val posts = rawPosts.mapNotNull { it.toDomainPost(existingRoomMappings) }
    // A missing show_deep_link counts as true.
    val showDeep = show_deep_link ?: true
    // Posts saved earlier on this device or reported as saved by the server.
    val savedPosts = posts.filter { post ->
        post.id in previousSavedPostIds || rawPosts.firstOrNull { it.id == post.id }?.is_saved == true
    }
    // Keeps the earlier saved timestamp when there is one, otherwise uses the post's createdAt.
    // For example, a server-saved post created at T with no local entry maps to T.
    val savedIds = savedPosts.associate { post ->
        post.id to (previousSavedPostIds[post.id] ?: post.createdAt)
    }
    return FeedSnapshot(
        posts = posts,
        showDeepLink = showDeep,
        savedPostIds = savedIds,
        feltThisIds = rawPosts.filter { it.has_felt_this == true }.mapTo(mutableSetOf()) { it.id },
        sameTransitIds = rawPosts.filter { it.has_same_transit == true }.mapTo(mutableSetOf()) { it.id },
        roomMappings = existingRoomMappings + rawPosts.mapNotNull { post ->
            val localId = post.localRoomId(existingRoomMappings)
            val serverId = post.room_id
            // A pair is added only when both ids exist. When no mapping matched, localId equals
            // serverId, giving a serverId-to-serverId entry. Because `+` lets the right side win,
            // response pairs replace existing entries with the same local id.
            if (localId == null || serverId.isNullOrBlank()) null else localId to serverId
        }.toMap(),
        cursor = meta?.cursor,
        hasMore = meta?.has_more == true
    )
}

/**
 * The payload either nests the post under `post` or carries the post fields itself, and
 * toStandalonePost rebuilds a CommunityPost from those fields.
 */
fun CommunityApiResponse<CommunityPostDetailsPayload>.toPostDetailsSnapshot(
    previousSavedPostIds: Map<String, String>,
    existingRoomMappings: Map<String, String>
): PostDetailsSnapshot {
    val rawPost = data?.post ?: data?.toStandalonePost()
    val post = rawPost?.toDomainPost(existingRoomMappings)
    // When there is no usable post, an empty string is the default post id for comments that lack
    // one.
    val comments = data?.comments.orEmpty().flattenCommunityComments(post?.id.orEmpty())
    // Unlike the feed, every earlier saved id is kept, and a post reported as not saved is not
    // removed, so this only ever adds.
    val savedPostIds = previousSavedPostIds.toMutableMap()
    if (post != null && rawPost?.is_saved == true) {
        savedPostIds[post.id] = previousSavedPostIds[post.id] ?: post.createdAt
    }
    return PostDetailsSnapshot(
        post = post,
        comments = comments,
        savedPostIds = savedPostIds,
        feltThisIds = setOfNotNull(rawPost?.id?.takeIf { rawPost.has_felt_this == true }),
        sameTransitIds = setOfNotNull(rawPost?.id?.takeIf { rawPost.has_same_transit == true }),
        roomMappings = existingRoomMappings + listOfNotNull(
            rawPost?.let { raw ->
                val localId = raw.localRoomId(existingRoomMappings)
                val serverId = raw.room_id
                if (localId == null || serverId.isNullOrBlank()) null else localId to serverId
            }
        ).toMap(),
        cursor = meta?.cursor,
        hasMore = meta?.has_more == true
    )
}

/**
 * Notifications with an unrecognized type, no deep link or no created_at are dropped.
 */
fun CommunityApiResponse<List<CommunityNotification>>.toNotificationsSnapshot(
    currentUserId: String
): NotificationsSnapshot = NotificationsSnapshot(
    notifications = data.orEmpty().mapNotNull { it.toDomainNotification(currentUserId) },
    cursor = meta?.cursor,
    hasMore = meta?.has_more == true
)

/**
 * Returns null only when created_at is missing. Counts default to 0, each boolean is true only
 * when the server sent true, and profile_url falls back to photo_url.
 */
fun CommunityPost.toDomainPost(existingRoomMappings: Map<String, String>): Post? {
    val createdAt = created_at ?: return null
    return Post(
        id = id,
        userId = user_id.orEmpty(),
        anonymousHandle = anonymous_handle.orEmpty(),
        profileUrl = profile_url ?: photo_url,
        text = text.orEmpty(),
        appDeeplink = app_deeplink,
        deeplinkName = deeplink_name,
        big3 = big_3?.toDomainBig3(),
        big3Info = big_3_info?.toDomainBig3Info(),
        transitKey = transit_key,
        transitDisplay = transit_display?.toDomainTransitDisplay(),
        transitDisplayInfo = transit_display_info?.toDomainTransitDisplayInfo(),
        hashtag = hashtag,
        postHashtags = post_hashtags.orEmpty(),
        roomId = localRoomId(existingRoomMappings),
        remoteRoomId = room_id,
        astrologerStatus = astrologer_status.toAstrologerStatus(),
        feltThisCount = felt_this_count ?: 0,
        sameTransitCount = same_transit_count ?: 0,
        commentCount = comment_count ?: 0,
        sameTransitVisible = same_transit_visible == true,
        isAgent = is_agent == true,
        reported = reported == true,
        moderationStatus = moderation_status.toModerationStatus(),
        imageUrl = post_image_url.cleanCommunityUrl(),
        taggedUserIds = tagged_user_ids.orEmpty(),
        createdAt = createdAt
    )
}

/**
 * Comments never drop: missing text, user, handle and created_at become empty strings, and the
 * post id falls back to defaultPostId.
 */
fun CommunityComment.toDomainComment(defaultPostId: String): Comment = Comment(
    id = id,
    postId = post_id ?: defaultPostId,
    // A blank or self-referencing parent id falls back to the one encoded in the path.
    parentId = parent_id?.takeIf { it.isNotBlank() && it != id }
        ?: parentFromPath(),
    imageUrl = comment_image_url.cleanCommunityUrl(),
    taggedUserIds = tagged_user_ids.orEmpty(),
    userId = user_id.orEmpty(),
    anonymousHandle = anonymous_handle.orEmpty(),
    profileUrl = profile_url ?: photo_url,
    text = text.orEmpty(),
    astrologerStatus = astrologer_status.toAstrologerStatus(),
    isAgent = is_agent == true,
    moderationStatus = moderation_status.toModerationStatus(),
    createdAt = created_at.orEmpty()
)

/**
 * Returns null without an id. Profile and photo URLs are filled crosswise, so each is set whenever
 * either one was sent.
 */
fun CommunityPostDetailsPayload.toStandalonePost(): CommunityPost? {
    val postId = id ?: return null
    return CommunityPost(
        id = postId,
        user_id = user_id,
        anonymous_handle = anonymous_handle,
        profile_url = profile_url ?: photo_url,
        photo_url = photo_url ?: profile_url,
        text = text,
        app_deeplink = app_deeplink,
        deeplink_name = deeplink_name,
        big_3 = big_3,
        big_3_info = big_3_info,
        transit_key = transit_key,
        transit_display = transit_display,
        transit_display_info = transit_display_info,
        hashtag = hashtag,
        post_hashtags = post_hashtags,
        post_image_url = post_image_url,
        tagged_user_ids = tagged_user_ids,
        room_id = room_id,
        astrologer_status = astrologer_status,
        felt_this_count = felt_this_count,
        same_transit_count = same_transit_count,
        comment_count = comment_count,
        created_at = created_at,
        has_felt_this = has_felt_this,
        has_same_transit = has_same_transit,
        is_saved = is_saved,
        same_transit_visible = same_transit_visible,
        is_agent = is_agent,
        reported = reported,
        moderation_status = moderation_status
    )
}

/**
 * A primitive, numbers included, is returned via asString. For an object, the first of the four
 * keys that yields a message wins, and the lookup recurses, so {"error":{"message":"x"}} gives
 * "x". Arrays and objects with none of the keys give null.
 */
fun JsonElement?.communityErrorMessage(): String? = when {
    this == null || isJsonNull -> null
    isJsonPrimitive -> asString
    else -> {
        val obj = takeIf { it.isJsonObject }?.asJsonObject
        listOf("message", "error", "detail", "reason").firstNotNullOfOrNull { key ->
            obj?.get(key)?.communityErrorMessage()
        }
    }
}

/**
 * A room needs a non-blank name and hashtag. isActive is true unless the server sent false
 * explicitly, and a missing pastel color becomes #FFF5EB.
 */
fun CommunityRoom.toDomainRoom(): Room? {
    val roomName = name?.takeIf { it.isNotBlank() } ?: return null
    val roomHashtag = hashtag?.takeIf { it.isNotBlank() } ?: return null
    return Room(
        id = id,
        name = roomName,
        description = description.orEmpty(),
        hashtag = roomHashtag,
        imageUrl = img,
        type = type.toRoomType(),
        category = category,
        pastelColor = pastel_color ?: "#FFF5EB",
        isPopup = is_popup == true,
        activeFrom = active_from,
        activeUntil = active_until,
        memberCount = member_count ?: 0,
        activeAstrologerCount = active_astrologer_count ?: 0,
        targetingCriteria = targeting_criteria,
        targetingVersion = targeting_version ?: 0,
        isActive = is_active != false,
        createdAt = created_at.orEmpty(),
        isJoined = is_joined == true
    )
}

/**
 * Only a non-blank name is required here; the `return null` inside the argument list leaves the
 * function before any RoomStrip is built, and the hashtag may be empty.
 */
fun CommunityRoomStrip.toDomainRoomStrip(): RoomStrip? {
    return RoomStrip(
    id = id,
    name = name?.takeIf { it.isNotBlank() } ?: return null,
    hashtag = hashtag.orEmpty(),
    imageUrl = img,
    memberCount = member_count ?: 0,
    pastelColor = pastel_color ?: "#FFF5EB"
    )
}

/**
 * Server room ids are reversed through the mappings. With {"room_2": "abc"}, a room_id of "abc"
 * gives "room_2", while "xyz" has no entry and comes back as "xyz". If several local ids map to
 * the same server id, the first entry in iteration order wins.
 */
private fun CommunityPost.localRoomId(existingRoomMappings: Map<String, String>): String? {
    val serverId = room_id.orEmpty()
    if (serverId.isNotBlank()) {
        return existingRoomMappings.entries
            .firstOrNull { it.value == serverId }
            ?.key
            ?: serverId
    }

    // Without a server room, match the post's hashtag against the launch rooms.
    val tag = primaryHashtag()?.normalizeHashtagKey().orEmpty()
    // With no room_id and no usable hashtag, the post has no room.
    if (tag.isBlank()) return null
    val index = LAUNCH_ROOMS.indexOfFirst { it.hashtag.normalizeHashtagKey() == tag }
    // The launch room's position becomes the id: a match at index 2 gives "room_2", and no match
    // (index -1) gives null.
    return "room_$index".takeIf { index >= 0 }
}

/**
 * The first non-blank entry of post_hashtags wins; otherwise the single hashtag field is used even
 * if it is blank.
 */
private fun CommunityPost.primaryHashtag(): String? =
    post_hashtags.orEmpty().firstOrNull { it.isNotBlank() } ?: hashtag

/**
 * "  #Tag " becomes "tag". Only one leading '#' is removed, and the trim happens first so
 * surrounding spaces do not block it.
 */
private fun String.normalizeHashtagKey(): String =
    trim().removePrefix("#").lowercase()

/**
 * All three placements must convert. One missing or unrecognized sign or element drops the whole
 * Big3.
 */
fun Big3.toDomainBig3(): com.sellara.valmevo.community.data.models.Big3? {
    val sun = this.sun?.toDomainPlacement() ?: return null
    val moon = this.moon?.toDomainPlacement() ?: return null
    val rising = this.rising?.toDomainPlacement() ?: return null
    return com.sellara.valmevo.community.data.models.Big3(sun, moon, rising)
}

private fun Big3Placement.toDomainPlacement(): com.sellara.valmevo.community.data.models.Big3Placement? {
    // Server values are lowercased before comparing with each entry's value, so "Leo" and "LEO"
    // match the same entry.
    val serverSign = sign?.lowercase().orEmpty()
    val serverElement = element?.lowercase().orEmpty()
    val domainSign = ZodiacSign.entries.firstOrNull { it.value == serverSign } ?: return null
    val domainElement = Element.entries.firstOrNull { it.value == serverElement } ?: return null
    return com.sellara.valmevo.community.data.models.Big3Placement(
        sign = domainSign,
        element = domainElement
    )
}

/**
 * Both title and text must be non-blank, or there is no info.
 */
fun Big3Info.toDomainBig3Info(): com.sellara.valmevo.community.data.models.Big3Info? {
    val titleText = title?.takeIf { it.isNotBlank() } ?: return null
    val bodyText = text?.takeIf { it.isNotBlank() } ?: return null
    return com.sellara.valmevo.community.data.models.Big3Info(
        title = titleText,
        text = bodyText
    )
}

/**
 * Each of the two planets and the aspect must match an entry after lowercasing. A null value stays
 * null, and any one that does not match makes the display null.
 */
private fun TransitDisplay.toDomainTransitDisplay(): com.sellara.valmevo.community.data.models.TransitDisplay? {
    val serverPlanet1 = planet1?.lowercase()
    val serverAspect = aspect?.lowercase()
    val serverPlanet2 = planet2?.lowercase()
    val domainPlanet1 = Planet.entries.firstOrNull { it.value == serverPlanet1 } ?: return null
    val domainAspect = Aspect.entries.firstOrNull { it.value == serverAspect } ?: return null
    val domainPlanet2 = Planet.entries.firstOrNull { it.value == serverPlanet2 } ?: return null
    return com.sellara.valmevo.community.data.models.TransitDisplay(
        planet1 = domainPlanet1,
        aspect = domainAspect,
        planet2 = domainPlanet2
    )
}

/**
 * Archetype, interpretation and insight must be non-blank; keywords are optional and default to an
 * empty list.
 */
private fun TransitDisplayInfo.toDomainTransitDisplayInfo():
    com.sellara.valmevo.community.data.models.TransitDisplayInfo? {
    val archetypeText = archetype?.takeIf { it.isNotBlank() } ?: return null
    val interpretationText = interpretation?.takeIf { it.isNotBlank() } ?: return null
    val insightText = psychologicalInsight?.takeIf { it.isNotBlank() } ?: return null
    return com.sellara.valmevo.community.data.models.TransitDisplayInfo(
        archetype = archetypeText,
        keywords = keywords.orEmpty(),
        interpretation = interpretationText,
        psychologicalInsight = insightText
    )
}

/**
 * The notification's userId is always the caller's currentUserId, whatever the payload holds.
 */
private fun CommunityNotification.toDomainNotification(
    currentUserId: String
): Notification? {
    val serverType = type?.lowercase()
    val domainType = NotificationType.entries.firstOrNull { it.value == serverType } ?: return null
    val deepLink = deep_link ?: return null
    val createdAt = created_at ?: return null
    return Notification(
        id = id,
        userId = currentUserId,
        type = domainType,
        title = title.orEmpty(),
        body = body.orEmpty(),
        profileUrl = profile_url ?: photo_url,
        deepLink = deepLink,
        isRead = is_read == true,
        relatedPostId = related_post_id,
        relatedCommentId = related_comment_id,
        createdAt = createdAt
    )
}

/**
 * A null or unknown status becomes NONE.
 */
private fun String?.toAstrologerStatus(): AstrologerStatus =
    AstrologerStatus.entries.firstOrNull { it.value == this?.lowercase() } ?: AstrologerStatus.NONE

/**
 * A null or unknown status becomes ACTIVE, so unrecognized moderation values show as active.
 */
private fun String?.toModerationStatus(): ModerationStatus =
    ModerationStatus.entries.firstOrNull { it.value == this?.lowercase() } ?: ModerationStatus.ACTIVE

/**
 * A null or unknown type becomes COMMON.
 */
private fun String?.toRoomType(): RoomType =
    RoomType.entries.firstOrNull { it.value == this?.lowercase() } ?: RoomType.COMMON

/**
 * Surrounding spaces are trimmed, and an empty value or the literal text "null" in any case counts
 * as no URL.
 */
private fun String?.cleanCommunityUrl(): String? =
    this?.trim()?.takeIf { it.isNotEmpty() && !it.equals("null", ignoreCase = true) }

/**
 * Output order is the order each id was first seen. The linked map keeps an entry's position even
 * when a later copy replaces it. A comment with a blank or missing id is skipped before its nested
 * replies are queued, so those replies are lost too.
 */
internal fun List<CommunityComment>.flattenCommunityComments(postId: String): List<Comment> {
    val output = linkedMapOf<String, Comment>()
    val queue = ArrayDeque<CommunityComment>()
    forEach(queue::addLast)

    // Breadth-first walk over nested replies; a later copy only replaces one that lacked a parent.
    while (queue.isNotEmpty()) {
        val serverComment = queue.removeFirst()
        val id = serverComment.id?.takeIf { it.isNotBlank() } ?: continue
        val domainComment = serverComment.toDomainComment(postId)
        val existing = output[id]
        // `&&` binds tighter than `||`, so a duplicate replaces the stored copy only when the
        // stored one has no parent and the new one has one; otherwise the first copy stays.
        if (existing == null || existing.parentId == null && domainComment.parentId != null) output[id] = domainComment
        serverComment.nested_comments.orEmpty().forEach(queue::addLast)
    }
    return output.values.toList()
}

// The path is a dot-separated chain of ids with '_' in place of '-', ending with this comment's id.
private fun CommunityComment.parentFromPath(): String? {
    // For a path "p_1.c_2" and id "c-2", the last segment becomes "c-2" and matches, so the parent
    // is "p-1". A path with fewer than two segments, or whose last segment does not match the id,
    // yields null.
    val parts = path?.split('.').orEmpty()
    if (parts.size < 2 || parts.last().replace('_', '-') != id) return null
    return parts[parts.size - 2].replace('_', '-')
        .takeIf { it != id && it.isNotBlank() }
}
