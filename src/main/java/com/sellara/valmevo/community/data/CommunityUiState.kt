package com.sellara.valmevo.community.data

import com.sellara.valmevo.community.data.models.AstrologerStatus
import com.sellara.valmevo.community.data.models.Comment
import com.sellara.valmevo.community.data.models.Notification
import com.sellara.valmevo.community.data.models.Post
import com.sellara.valmevo.community.data.models.Room
import com.sellara.valmevo.community.data.models.RoomStrip
import com.sellara.valmevo.community.network.CommunityUserProfile

/**
 * Aggregated Community UI state, rendered from one immutable snapshot.
 */
data class CommunityUiState(
    // Feed, rooms and comments data.
    val posts: List<Post> = emptyList(),
    val feedPostIds: List<String> = emptyList(),
    val rooms: List<Room> = emptyList(),
    val roomStrip: List<RoomStrip> = emptyList(),
    val comments: Map<String, List<Comment>> = emptyMap(),
    val commentPageState: Map<String, CommentPageState> = emptyMap(),
    val roomFeedPageState: Map<String, RoomFeedPageState> = emptyMap(),
    val savedPostIds: Map<String, String> = emptyMap(),
    val hiddenPostIds: Set<String> = emptySet(),
    val feltThisIds: Set<String> = emptySet(),
    val sameTransitIds: Set<String> = emptySet(),

    // User and profile state.
    val onboardingCompleted: Boolean = false,
    val userRole: String? = null,
    val astrologerStatus: AstrologerStatus = AstrologerStatus.NONE,
    val quizProgress: QuizProgress = QuizProgress(),
    val joinedRooms: Set<String> = emptySet(),

    val notifications: List<Notification> = emptyList(),
    val notificationPageState: NotificationPageState = NotificationPageState(),
    val myPostsPageState: MyPostsPageState = MyPostsPageState(),
    val savedPostsPageState: SavedPostsPageState = SavedPostsPageState(),
    val joinedRoomsPageState: JoinedRoomsPageState = JoinedRoomsPageState(),
    val quizLevelStates: Map<Int, QuizLevelUiState> = emptyMap(),

    // Blocked-state fields.
    val isBlocked: Boolean = false,
    val blockedReason: String? = null,

    // Profile and init.
    val profile: CommunityUserProfile? = null,

    /** UI flag for showing the role picker. */
    val showRolePicker: Boolean = false,

    /** Initial role that has been chosen but not yet applied. */
    val pendingInitialRole: String? = null,

    val isInitLoading: Boolean = false,
    val initErrorMessage: String? = null,

    // Feed.
    val isFeedLoading: Boolean = false,
    val isFeedRefreshing: Boolean = false,
    val isFeedPaginating: Boolean = false,
    val hasCompletedInitialFeedLoad: Boolean = false,
    val showFeedDeepLink: Boolean = true,
    val feedErrorMessage: String? = null,

    /** Currently applied feed hashtag filter, or null. */
    val activeFeedHashtag: String? = null,

    /** True when the active hashtag filter fell back to showing the unfiltered feed. */
    val isFeedUsingLocalHashtagFallback: Boolean = false,

    /** Pagination cursor for the next feed page. */
    val feedCursor: String? = null,
    val hasMoreFeed: Boolean = true,

    // Rooms.
    val isRoomsLoading: Boolean = false,
    val roomsErrorMessage: String? = null,
    val commonRoomsPageState: RoomsPageState = RoomsPageState(),
    val recommendedRoomsPageState: RoomsPageState = RoomsPageState(),
    val isRoomStripLoading: Boolean = false,

    // Profile editing.
    val isProfileLoading: Boolean = false,
    val profileErrorMessage: String? = null,
    val isUpdatingProfile: Boolean = false,
    val anonymousHandleAvailability: AnonymousHandleAvailabilityUiState = AnonymousHandleAvailabilityUiState(),

    /** True while a role update is in flight (distinct from [isUpdatingProfile]). */
    val isUpdatingRole: Boolean = false,

    // Create post.
    val createPostErrorMessage: String? = null,
    val createPostSuccessCount: Int = 0,

    /** Keys of in-flight actions, used to disable buttons. */
    val inFlightActions: Set<String> = emptySet(),

    /** Runtime room registry. */
    val roomMappings: Map<String, String> = emptyMap(),
)
