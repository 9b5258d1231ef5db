package com.sellara.valmevo.community.data

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.sellara.valmevo.community.data.models.AstrologerStatus
import com.sellara.valmevo.community.data.models.Big3Info
import com.sellara.valmevo.community.data.models.Comment
import com.sellara.valmevo.community.data.models.Notification
import com.sellara.valmevo.community.data.models.Post
import com.sellara.valmevo.community.data.models.QuizStatus
import com.sellara.valmevo.community.data.models.Room
import com.sellara.valmevo.community.network.CommunityApiException
import com.sellara.valmevo.community.network.CommunityProfileCounts
import com.sellara.valmevo.community.network.CommunityQuizOption
import com.sellara.valmevo.community.network.CommunityQuizPayload
import com.sellara.valmevo.community.network.CommunityQuizProgress
import com.sellara.valmevo.community.network.CommunityQuizQuestion
import com.sellara.valmevo.community.network.CommunityQuizSubmitResult
import com.sellara.valmevo.community.network.CommunityUserProfile

private const val FEED_UNAVAILABLE_ERROR = "feed_unavailable"
private const val POST_MISSING_ERROR = "post_missing"
private const val TEMP_POST_ID_PREFIX = "temp_post_"
private const val GENERIC_COMMUNITY_ERROR_MESSAGE = "Something went wrong please retry after sometime"
private const val POST_NO_LONGER_AVAILABLE_MESSAGE = "Post no longer available"

internal fun Throwable?.isMissingCommunityProfile(): Boolean {
    return this is CommunityApiException && httpCode == 404
}

/**
 * associateBy keeps each id at its first position but takes the last value, so an incoming post
 * replaces an existing one in place.
 */
internal fun mergePosts(existing: List<Post>, incoming: List<Post>): List<Post> {
    return (existing + incoming).associateBy { it.id }.values.toList()
}

internal fun mergeRooms(existing: List<Room>, incoming: List<Room>): List<Room> {
    return (existing + incoming).associateBy { it.id }.values.toList()
}

/**
 * A known post is replaced where it stands, and an unknown one goes to the front.
 */
internal fun mergeSinglePost(existing: List<Post>, updated: Post): List<Post> {
    return if (existing.any { it.id == updated.id }) {
        existing.map { post -> if (post.id == updated.id) updated else post }
    } else {
        listOf(updated) + existing
    }
}

/**
 * Unlike the object merges, the first occurrence of a duplicate id keeps its place, and later
 * copies are dropped.
 */
internal fun mergeIds(existing: List<String>, incoming: List<String>): List<String> {
    return (existing + incoming).toCollection(LinkedHashSet()).toList()
}

/**
 * A post matches on either its local or its remote room id.
 */
internal fun Post.belongsToRoom(roomId: String?): Boolean {
    return this.roomId == roomId || remoteRoomId == roomId
}

internal fun RoomFeedPageState?.orEmptyPostIds(): List<String> {
    return this?.postIds ?: emptyList()
}

internal fun mergeComments(existing: List<Comment>, incoming: List<Comment>): List<Comment> {
    return (existing + incoming).associateBy { it.id }.values.toList()
}

/**
 * Incoming notifications replace existing ones by id. The result is then newest first by
 * createdAt, not in arrival order.
 */
internal fun mergeNotifications(existing: List<Notification>, incoming: List<Notification>): List<Notification> {
    return (existing + incoming)
        .associateBy { it.id }
        .values
        .sortedByDescending { it.createdAt }
}

private fun CommunityUserProfile.withUpdatedCounts(
    myPostsCount: Int? = counts?.my_post_count,
    joinedRoomsCount: Int? = counts?.joined_room_count,
    savedPostsCount: Int? = counts?.saved_post_count
): CommunityUserProfile {
    // An explicit count wins, then the nested counts, then the flat field. Both places are written
    // with the same values so they agree.
    val resolvedMyPosts = myPostsCount ?: counts?.my_post_count ?: my_post_count
    val resolvedJoinedRooms = joinedRoomsCount ?: counts?.joined_room_count ?: joined_room_count
    val resolvedSavedPosts = savedPostsCount ?: counts?.saved_post_count ?: saved_post_count
    val resolvedCounts = CommunityProfileCounts(
        my_post_count = resolvedMyPosts,
        joined_room_count = resolvedJoinedRooms,
        saved_post_count = resolvedSavedPosts
    )
    return copy(
        counts = resolvedCounts,
        my_post_count = resolvedMyPosts,
        joined_room_count = resolvedJoinedRooms,
        saved_post_count = resolvedSavedPosts
    )
}

internal fun CommunityUserProfile.normalizedCounts(): CommunityProfileCounts {
    return CommunityProfileCounts(
        my_post_count = counts?.my_post_count ?: my_post_count,
        joined_room_count = counts?.joined_room_count ?: joined_room_count,
        saved_post_count = counts?.saved_post_count ?: saved_post_count
    )
}

internal fun Throwable?.toUserMessage(fallback: String?): String {
    return GENERIC_COMMUNITY_ERROR_MESSAGE
}

internal fun Throwable?.toCreatePostMessage(): String {
    // Only a CommunityApiException's own non-blank message is shown; any other throwable gets the
    // generic text.
    val rawMessage = (this as? CommunityApiException)?.message?.takeIf(String::isNotBlank)
    return when (rawMessage.normalizedCommunityErrorCode()) {
        "COOLDOWN_ACTIVE" -> "You're posting too quickly. Please wait a few minutes and try again."
        "DUPLICATE_TEXT" -> "You already posted this. Try something new."
        else -> rawMessage ?: GENERIC_COMMUNITY_ERROR_MESSAGE
    }
}

/**
 * Unlike the profile check, a 404 counts only when its message names the missing post. For
 * example, "Post does not exist." becomes "POST_DOES_NOT_EXIST".
 */
internal fun Throwable?.isMissingCommunityPost(): Boolean {
    val error = this as? CommunityApiException ?: return false
    if (error.httpCode != 404) {
        return false
    }

    val normalizedMessage = error.message
        ?.trim()
        ?.replace(" ", "_")
        ?.replace(".", "")
        ?.uppercase()

    return normalizedMessage == "POST_NOT_EXIST" ||
        normalizedMessage == "POST_DOES_NOT_EXIST" ||
        error.message?.contains("Post does not exist", ignoreCase = true) == true
}

internal fun String?.asNonBlank(): String? {
    return this?.takeIf { it.isNotBlank() }
}

/**
 * Hyphens are mapped as well, so "cooldown-active" yields "COOLDOWN_ACTIVE".
 */
private fun String?.normalizedCommunityErrorCode(): String? {
    return this
        ?.trim()
        ?.replace(" ", "_")
        ?.replace("-", "_")
        ?.replace(".", "")
        ?.uppercase()
}

internal fun String?.toAstrologerStatus(): AstrologerStatus {
    // Null or unrecognised values map to NONE.
    return AstrologerStatus.entries.firstOrNull { it.value == this?.lowercase() } ?: AstrologerStatus.NONE
}

internal fun CommunityQuizProgress?.toQuizProgress(): QuizProgress {
    return QuizProgress(
        level1 = this?.level_1.toQuizStatus(),
        level2 = this?.level_2.toQuizStatus(),
        level3 = this?.level_3.toQuizStatus()
    )
}

internal fun CommunityQuizPayload.toQuizQuestionsUi(): List<QuizQuestionUi> {
    return (questions ?: emptyList()).mapNotNull { question ->
        question.toQuizQuestionUi()
    }
}

/**
 * A question is dropped when its text is blank or none of its options has non-blank text.
 */
private fun CommunityQuizQuestion.toQuizQuestionUi(): QuizQuestionUi? {
    val questionText = question_text?.takeIf { it.isNotBlank() } ?: return null
    val options = (options ?: emptyList()).mapNotNull { option ->
        option.toQuizOptionUi()
    }
    if (options.isEmpty()) return null
    return QuizQuestionUi(
        id = id,
        questionText = questionText,
        options = options
    )
}

private fun CommunityQuizOption.toQuizOptionUi(): QuizOptionUi? {
    val optionText = text?.takeIf { it.isNotBlank() } ?: return null
    return QuizOptionUi(
        id = id,
        text = optionText
    )
}

internal fun CommunityQuizSubmitResult.toQuizSubmitResultUi(fallbackLevel: Int): QuizSubmitResultUi {
    return QuizSubmitResultUi(
        level = level ?: fallbackLevel,
        passed = passed == true,
        score = score ?: 0,
        badgeEarned = badge_earned == true
    )
}

private fun QuizProgress.withUpdatedLevel(level: Int, passed: Boolean): QuizProgress {
    val status = if (passed) QuizStatus.PASSED else QuizStatus.FAILED
    return when (level) {
        1 -> copy(level1 = status)
        2 -> copy(level2 = status)
        3 -> copy(level3 = status)
        else -> this
    }
}

/**
 * This writes the plain string form that toQuizStatus reads back. Levels outside 1..3 leave the
 * progress unchanged.
 */
private fun CommunityQuizProgress?.withUpdatedLevel(level: Int, passed: Boolean): CommunityQuizProgress {
    val status = if (passed) QuizStatus.PASSED.value else QuizStatus.FAILED.value
    val safeProgress = this ?: CommunityQuizProgress()
    return when (level) {
        1 -> safeProgress.copy(level_1 = JsonPrimitive(status))
        2 -> safeProgress.copy(level_2 = JsonPrimitive(status))
        3 -> safeProgress.copy(level_3 = JsonPrimitive(status))
        else -> safeProgress
    }
}

// Accepts either a plain string value or an object carrying a "status" field.
private fun JsonElement?.toQuizStatus(): QuizStatus {
    val status = when {
        this == null || isJsonNull -> null
        isJsonPrimitive -> asString
        isJsonObject -> asJsonObject.get("status")?.takeUnless { it.isJsonNull }?.asString
        else -> null
    }

    // Null, arrays, objects without "status" and unknown values all count as NOT_STARTED.
    return QuizStatus.entries.firstOrNull { it.value == status?.lowercase() } ?: QuizStatus.NOT_STARTED
}

internal fun postMatchesHashtag(post: Post, hashtag: String): Boolean {
    val normalizedTarget = hashtag.trim().removePrefix("#").lowercase()
    val directMatch = post.hashtag
        ?.trim()
        ?.removePrefix("#")
        ?.lowercase() == normalizedTarget
    if (directMatch) return true

    return post.postHashtags.any { tag ->
        tag.trim().removePrefix("#").lowercase() == normalizedTarget
    }
}

internal fun com.sellara.valmevo.community.network.Big3Info?.toDomainBig3Info(): Big3Info? {
    val title = this?.title?.takeIf { it.isNotBlank() } ?: return null
    val text = this.text?.takeIf { it.isNotBlank() } ?: return null
    return Big3Info(title = title, text = text)
}


/**
 * A null active hashtag means no filter, so every post is included. Both sides drop surrounding
 * space, one leading "#" and case before comparing.
 */
internal fun shouldIncludePostInFeed(activeFeedHashtag: String?, postHashtag: String?): Boolean {
    val normalizedActive = activeFeedHashtag
        ?.trim()
        ?.removePrefix("#")
        ?.lowercase()
    val normalizedPost = postHashtag
        ?.trim()
        ?.removePrefix("#")
        ?.lowercase()

    return normalizedActive == null || normalizedActive == normalizedPost
}

/**
 * The result is "room_" plus the position in LAUNCH_ROOMS, so reordering that list changes every
 * local room id. The "#" is not stripped here, so the input must match the stored hashtag form
 * apart from case.
 */
internal fun String?.toLocalRoomId(): String? {
    val normalizedRoomId = this?.lowercase() ?: return null
    val index = LAUNCH_ROOMS.indexOfFirst { room ->
        room.hashtag.lowercase() == normalizedRoomId
    }
    return if (index >= 0) "room_$index" else null
}
