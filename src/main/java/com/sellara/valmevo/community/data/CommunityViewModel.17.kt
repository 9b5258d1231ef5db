package com.sellara.valmevo.community.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.community.data.models.Post
import com.sellara.valmevo.community.network.CommunityProfileCounts
import com.sellara.valmevo.community.network.CommunityRepository
import com.sellara.valmevo.community.network.CommunityUserProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CommunityViewModel : ViewModel() {

    // ═══════════════════════════════════════════════════════════
    // REPOSITORY
    // ═══════════════════════════════════════════════════════════

    private val repository = CommunityRepository()
    /**
     * These defaults seed the current user at construction and again after a user switch.
     */
    private val initialMockProfile = MockUserProfile(
        anonymousHandle = "LunarSeeker_42",
        transitKey = "retrograde",
        big3 = "♈ ☉ Aries · ♏ ☽ Scorpio · ♊ ↑ Gemini",
    )

    // ═══════════════════════════════════════════════════════════
    // PRIVATE STATE
    // ═══════════════════════════════════════════════════════════

    private val _uiState = MutableStateFlow(CommunityUiState())

    private val _currentUser = MutableStateFlow(
        MockUser(
            anonymousHandle = initialMockProfile.anonymousHandle,
            transitKey = initialMockProfile.transitKey,
            transitDisplay = generateMockTransitDisplay(initialMockProfile.transitKey),
            big3Summary = initialMockProfile.big3,
        )
    )

    // In-flight request counters
    private var feedRequestId: Long = 0L
    private var roomsRequestId: Long = 0L
    private var roomStripRequestId: Long = 0L
    private var notificationsRequestId: Long = 0L
    private var myPostsRequestId: Long = 0L
    private var savedPostsRequestId: Long = 0L
    private var joinedRoomsRequestId: Long = 0L
    private var initRequestId: Long = 0L
    private val commentRequests = CommentRequestTracker()
    private val roomFeedRequestIds: MutableMap<String, Long> = mutableMapOf()

    // Marks the notification read right away and reverts it if the server call fails
    fun markNotificationRead(notifId: String) {
        // This returns early when the id is unknown or already read. No request is sent, and the
        // revert can never mark a notification unread that was read before.
        val currentNotif = _uiState.value.notifications.firstOrNull { it.id == notifId }
        if (currentNotif == null || currentNotif.isRead) return
        _uiState.update { state ->
            state.copy(
                notifications = state.notifications.map { notif ->
                    if (notif.id == notifId) notif.copy(isRead = true) else notif
                }
            )
        }
        // The revert only touches this one id, against the state at failure time, so other
        // notification changes made meanwhile are kept.
        viewModelScope.launch {
            val result = runCatching { withContext(Dispatchers.IO) { repository.markNotificationRead(notifId) } }
            if (result.isFailure) {
                _uiState.update { state ->
                    state.copy(
                        notifications = state.notifications.map { notif ->
                            if (notif.id == notifId) notif.copy(isRead = false) else notif
                        }
                    )
                }
            }
        }
    }

    /**
     * This changes local state only. No repository call is made here.
     */
    fun markAllRead() {
        _uiState.update { state ->
            state.copy(
                notifications = state.notifications.map { it.copy(isRead = true) }
            )
        }
    }

    // ═══════════════════════════════════════════════════════════
    // DERIVED FEED FUNCTIONS
    // ═══════════════════════════════════════════════════════════

    fun getPostsByRoom(roomId: String): List<Post> {
        // This reads a snapshot of the current posts. The result does not update when the state
        // changes later.
        return _uiState.value.posts.filter { it.roomId == roomId }
    }

    /**
     * Both sides are trimmed, stripped of one leading "#" and lowercased. For example, " #Mars"
     * matches "mars".
     */
    fun getPostsByHashtag(hashtag: String): List<Post> {
        val normalizedQuery = hashtag.trim().removePrefix("#").lowercase()
        // This matches either the postHashtags list or the single hashtag field.
        return _uiState.value.posts.filter { post ->
            post.postHashtags.any { it.trim().removePrefix("#").lowercase() == normalizedQuery }
                || post.hashtag?.trim()?.removePrefix("#")?.lowercase() == normalizedQuery
        }
    }

    // ═══════════════════════════════════════════════════════════
    // REPOSITORY-BACKED COMMUNITY DATA / MUTATIONS
    // ═══════════════════════════════════════════════════════════

    private fun applyProfile(profile: CommunityUserProfile) {
        val currentState = _uiState.value
        val existingProfile = currentState.profile
        val normalizedProfileCounts = normalizedCounts(profile)
        // This is null before any profile has been applied. In that case the counts come only from
        // the incoming profile.
        val normalizedExistingCounts = existingProfile?.let(::normalizedCounts)
        // Each field takes the incoming value first, then the stored profile, then local state. A
        // partial server response therefore never blanks out known data. profile_url and photo_url
        // fall back to each other, so either one fills both.
        val mergedProfile = CommunityUserProfile(
            id = asNonBlank(profile.id) ?: asNonBlank(existingProfile?.id) ?: asNonBlank(_currentUser.value.id),
            anonymous_handle = asNonBlank(profile.anonymous_handle)
                ?: asNonBlank(existingProfile?.anonymous_handle)
                ?: asNonBlank(_currentUser.value.anonymousHandle),
            profile_url = asNonBlank(profile.profile_url) ?: asNonBlank(profile.photo_url) ?: asNonBlank(existingProfile?.profile_url) ?: asNonBlank(existingProfile?.photo_url),
            photo_url = asNonBlank(profile.photo_url) ?: asNonBlank(profile.profile_url) ?: asNonBlank(existingProfile?.photo_url) ?: asNonBlank(existingProfile?.profile_url),
            role = asNonBlank(profile.role) ?: asNonBlank(existingProfile?.role) ?: asNonBlank(currentState.userRole) ?: asNonBlank(repository.getSelectedRole()) ?: "explorer",
            astrologer_status = profile.astrologer_status ?: existingProfile?.astrologer_status,
            quiz_progress = profile.quiz_progress ?: existingProfile?.quiz_progress,
            post_count = normalizedProfileCounts.my_post_count ?: normalizedExistingCounts?.my_post_count,
            joined_room_count = normalizedProfileCounts.joined_room_count ?: normalizedExistingCounts?.joined_room_count,
            saved_post_count = normalizedProfileCounts.saved_post_count ?: normalizedExistingCounts?.saved_post_count,
            counts = CommunityProfileCounts(
                my_post_count = normalizedProfileCounts.my_post_count ?: normalizedExistingCounts?.my_post_count,
                joined_room_count = normalizedProfileCounts.joined_room_count ?: normalizedExistingCounts?.joined_room_count,
                saved_post_count = normalizedProfileCounts.saved_post_count ?: normalizedExistingCounts?.saved_post_count,
            ),
            onboarding_completed = profile.onboarding_completed ?: existingProfile?.onboarding_completed ?: currentState.onboardingCompleted,
            is_blocked = profile.is_blocked ?: existingProfile?.is_blocked ?: currentState.isBlocked,
            blocked_reason = profile.blocked_reason ?: existingProfile?.blocked_reason ?: currentState.blockedReason,
            joined_rooms = profile.joined_rooms ?: existingProfile?.joined_rooms ?: currentState.joinedRooms.toList(),
            created_at = profile.created_at ?: existingProfile?.created_at,
            big_3 = profile.big_3 ?: existingProfile?.big_3,
            big_3_info = profile.big_3_info ?: existingProfile?.big_3_info,
        )
        // mergedProfile.role already ends its fallback chain in "explorer". This repeats that
        // default so the persisted role is never blank.
        val resolvedRole = asNonBlank(mergedProfile.role) ?: "explorer"
        val resolvedUserId = asNonBlank(mergedProfile.id) ?: _currentUser.value.id
        val resolvedHandle = asNonBlank(mergedProfile.anonymous_handle) ?: _currentUser.value.anonymousHandle
        repository.persistRole(resolvedRole)
        // The session user id is persisted only when a login user id exists. Otherwise the stored
        // value is left untouched.
        repository.getCurrentLoginUserId()?.let { repository.persistCommunitySessionUserId(it) }
        repository.persistCommunityUserCreated(true)
        // Only id and handle change here. The transit and big-3 fields of the current user keep
        // their previous values.
        _currentUser.value = _currentUser.value.copy(
            id = resolvedUserId,
            anonymousHandle = resolvedHandle,
        )
        // The nullable fields that use the Elvis operator keep their current UI value when the
        // merged profile has none.
        _uiState.update {
            it.copy(
                onboardingCompleted = mergedProfile.onboarding_completed ?: it.onboardingCompleted,
                userRole = resolvedRole,
                astrologerStatus = mergedProfile.astrologer_status.toAstrologerStatus(),
                quizProgress = mergedProfile.quiz_progress.toQuizProgress(),
                joinedRooms = mergedProfile.joined_rooms?.toSet() ?: it.joinedRooms,
                isBlocked = mergedProfile.is_blocked ?: it.isBlocked,
                blockedReason = mergedProfile.blocked_reason,
                profile = mergedProfile,
            )
        }
    }

    /**
     * This returns every piece of per-user state to its initial value, so data from the previous
     * account cannot carry over. That includes the UI state, the current user, comment tracking,
     * per-room ids and every request counter.
     */
    private fun clearCommunityStateForUserSwitch() {
        _uiState.value = CommunityUiState()
        // These are the same defaults used at construction, except that the id is cleared.
        _currentUser.value = MockUser(
            id = "",
            anonymousHandle = initialMockProfile.anonymousHandle,
            transitKey = initialMockProfile.transitKey,
            transitDisplay = generateMockTransitDisplay(initialMockProfile.transitKey),
            big3Summary = initialMockProfile.big3,
        )
        commentRequests.clear()
        roomFeedRequestIds.clear()
        initRequestId = 0L
        feedRequestId = 0L
        roomsRequestId = 0L
        roomStripRequestId = 0L
        notificationsRequestId = 0L
        myPostsRequestId = 0L
        savedPostsRequestId = 0L
        joinedRoomsRequestId = 0L
    }

}
