/*
 * Holds all community screen state in one immutable CommunityUiState inside a MutableStateFlow and
 * sends one-off toasts through a SharedFlow. onCommunityEntry settles which account is active and
 * clears state when the account changed. It then bootstraps: it either fetches an existing profile
 * or shows the role picker that creates one. handleCommunityReady then starts the room, room
 * strip, feed and notification loads. Every paged list follows the same cycle: guard against
 * overlapping loads, bump a request counter, mark loading, fetch on Dispatchers.IO, drop any
 * result whose counter has moved on, then merge posts or rooms by id into shared pools while each
 * page keeps only an id list. User actions (post, react, comment, save, join) register a key in
 * inFlightActions, often change state optimistically, then settle or roll back. Missing-post
 * errors remove that post from every list.
 */
package com.sellara.valmevo.community.data

import com.sellara.valmevo.community.data.models.Element
import com.sellara.valmevo.community.data.models.ZodiacSign
import com.sellara.valmevo.community.data.models.Big3Placement
import com.sellara.valmevo.community.data.models.Big3
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.community.network.CommunityRepository
import com.sellara.valmevo.community.network.CommunityUserProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import com.sellara.valmevo.community.network.toNotificationsSnapshot
import com.sellara.valmevo.community.network.toFeedSnapshot
import com.sellara.valmevo.community.network.toDomainRoom
import com.sellara.valmevo.community.network.CommunityQuizAnswerRequest
import com.sellara.valmevo.community.data.models.Room
import android.net.Uri
import com.sellara.valmevo.community.network.CommunityMentionUser
import com.sellara.valmevo.community.network.toDomainRoomStrip
import com.sellara.valmevo.community.data.models.ModerationStatus
import com.sellara.valmevo.community.data.models.Post
import com.sellara.valmevo.community.data.models.hasCommunitySubmissionContent
import com.sellara.valmevo.community.network.CommunityPost
import com.sellara.valmevo.community.network.toDomainPost
import java.time.Instant
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import com.sellara.valmevo.community.data.models.Comment
import com.sellara.valmevo.community.data.models.ReactionType
import com.sellara.valmevo.community.network.CommunityApiException
import com.sellara.valmevo.community.network.CommunityApiConstants
import com.sellara.valmevo.community.network.toDomainComment
import com.sellara.valmevo.community.network.CommunityApiResponse
import com.sellara.valmevo.community.network.toPostDetailsSnapshot
import com.sellara.valmevo.community.data.models.ReportReason
import java.io.File
import com.sellara.valmevo.community.network.CommunityProfileCounts
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.sellara.valmevo.community.data.models.AstrologerStatus
import com.sellara.valmevo.community.data.models.Big3Info
import com.sellara.valmevo.community.data.models.Notification
import com.sellara.valmevo.community.data.models.QuizStatus
import com.sellara.valmevo.community.network.CommunityQuizOption
import com.sellara.valmevo.community.network.CommunityQuizPayload
import com.sellara.valmevo.community.network.CommunityQuizProgress
import com.sellara.valmevo.community.network.CommunityQuizQuestion
import com.sellara.valmevo.community.network.CommunityQuizSubmitResult

// Reaction, comment and save actions: they update the UI state optimistically
// and run their server calls in the view model scope.
// Notification loading: refreshes the first page of notifications and appends further pages to it.
class CommunityViewModel(
    internal val repository: CommunityRepository = CommunityRepository()
) : ViewModel() {
    /**
     * Placeholder identity that seeds _currentUser at construction and again after an account
     * switch. Only id and anonymousHandle are later replaced, by applyProfile and
     * syncCurrentUserIdentity. The transit key, transit display and big3 shown on optimistic posts
     * and comments keep coming from here.
     */
    private val initialMockProfile = MockUserProfile(
        anonymousHandle = "LunarSeeker_42",
        transitKey = "retrograde",
        // ♈ ☉ Aries · ♏ ☽ Scorpio · ♊ ↑ Gemini
        big3 = Big3(
            sun = Big3Placement(ZodiacSign.ARIES, Element.FIRE),
            moon = Big3Placement(ZodiacSign.SCORPIO, Element.WATER),
            rising = Big3Placement(ZodiacSign.GEMINI, Element.AIR),
        ),
    )

    // ═══════════════════════════════════════════════════════════
    // PRIVATE STATE
    // ═══════════════════════════════════════════════════════════

    internal val _uiState = MutableStateFlow(CommunityUiState())

    /**
     * Read-only view for the UI. Writes go through _uiState.update, whose compare-and-set loop
     * lets coroutine callbacks that finish in any order each apply a consistent copy. A few
     * failure paths assign _uiState.value directly. Those replace the whole state with an earlier
     * snapshot and discard anything changed in between.
     */
    val uiState: StateFlow<CommunityUiState> = _uiState.asStateFlow()

    /**
     * With replay 0, a toast emitted while nothing collects is not delivered later. The single
     * extra buffer slot lets emitToast use the non-suspending tryEmit. If that slot is still full
     * when another toast arrives, tryEmit returns false and the toast is dropped.
     */
    private val _events = MutableSharedFlow<CommunityEvent>(replay = 0, extraBufferCapacity = 1)

    /**
     * Collected by the UI for transient messages; each value is a CommunityEvent.Toast built by
     * emitToast.
     */
    val events: SharedFlow<CommunityEvent> = _events.asSharedFlow()

    // Each load bumps its id; results from superseded requests are ignored.
    private var commonRoomsRequestId = 0L

    // In-flight request counters
    private var feedRequestId: Long = 0L

    /**
     * bootstrapCommunity and initializeCommunity both increment this counter, so only the last of
     * them started may apply its profile or error. clearCommunityStateForUserSwitch also bumps it,
     * which voids init calls made for the previous account.
     */
    private var initRequestId: Long = 0L

    /**
     * Only loadJoinedRooms increments this. loadMoreJoinedRooms just reads it, so a refresh that
     * starts while a page is in flight makes that page's result stale, and the page is discarded.
     */
    private var joinedRoomsRequestId: Long = 0L

    /**
     * Incremented by loadMyPosts and only read by loadMoreMyPosts. A forced reload therefore
     * invalidates any page request still running from the previous list.
     */
    private var myPostsRequestId = 0L

    /**
     * Incremented by loadNotifications and read by loadMoreNotifications. A refresh started
     * mid-pagination makes the older page result stale.
     */
    private var notificationsRequestId: Long = 0L

    /**
     * Bumped together with commonRoomsRequestId by every loadRooms call. loadMoreRecommendedRooms
     * reads it through requestIdProvider both before and after its fetch.
     */
    private var recommendedRoomsRequestId: Long = 0

    /**
     * Guards loadRoomStrip. Only the newest strip request may write roomStrip or clear
     * isRoomStripLoading.
     */
    private var roomStripRequestId: Long = 0L

    /**
     * Guards the combined first-page fetch of common and recommended rooms in loadRooms. The
     * per-list counters above separately guard their paging.
     */
    private var roomsRequestId: Long = 0

    // Incremented for every fresh saved-posts load; responses carrying an older id are dropped.
    private var savedPostsRequestId = 0L

    /**
     * Initial id comes from the stored community session id, else the login id, else an empty
     * string. The value is read synchronously through currentUser to stamp optimistic posts and
     * comments, and is passed as currentUserId when notifications are mapped.
     */
    private val _currentUser = MutableStateFlow(
        MockUser(
            id = repository.getCommunitySessionUserId().asNonBlank()
                ?: repository.getCurrentLoginUserId().asNonBlank()
                ?: "",
            anonymousHandle = initialMockProfile.anonymousHandle,
            transitKey = initialMockProfile.transitKey,
            transitDisplay = generateMockTransitDisplay(initialMockProfile.transitKey),
            big3 = initialMockProfile.big3
        )
    )

    /**
     * Per-post coordination of comment reads and writes. beginLoad hands out a request id, or
     * null, in which case the load is skipped. isCurrent tells whether a result still belongs to
     * the latest load. beginMutation and finishMutation bracket a comment write; finishMutation's
     * result says whether a deferred refresh is now due. deferRefresh queues such a refresh.
     */
    private val commentRequests = CommentRequestTracker()

    // Latest request id per room; responses to older requests are ignored.
    private val roomFeedRequestIds = mutableMapOf<String, Long>()

    /**
     * Snapshot of the current identity. It can change between a call and its coroutine callback,
     * since applyProfile and syncCurrentUserIdentity rewrite it.
     */
    val currentUser: MockUser
        get() = _currentUser.value

    /**
     * Counts only notifications already loaded into state. Unread items on pages not yet fetched
     * are not included, and the value does not update by itself; callers read it again after state
     * changes.
     */
    val unreadCount: Int
        get() = _uiState.value.notifications.count { !it.isRead }

    /**
     * Reads the locally persisted flag that handleCommunityReady and applyProfile set to true and
     * bootstrapCommunity resets to false on a 404.
     */
    fun hasCreatedCommunityUserLocally(): Boolean = repository.hasCreatedCommunityUser()

    fun onCommunityEntry() {
        // Blank stored ids become null through asNonBlank, so an empty string is treated the same
        // as a missing id in the checks below.
        val currentLoginUserId = repository.getCurrentLoginUserId().asNonBlank()
        val sessionUserId = repository.getCommunitySessionUserId().asNonBlank()

        // A clear happens only when both ids exist and differ. For example, login "42" with
        // session "17" wipes state and the session before any load. If either id is null, nothing
        // is cleared, because there is no proof the account changed.
        if (
            currentLoginUserId != null &&
            sessionUserId != null &&
            currentLoginUserId != sessionUserId
        ) {
            clearCommunityStateForUserSwitch()
            repository.clearCommunitySession()
        }

        // Prefers the login id. syncCurrentUserIdentity falls back further and leaves the current
        // id untouched when every source is blank.
        syncCurrentUserIdentity(preferredUserId = currentLoginUserId ?: sessionUserId)

        val current = _uiState.value
        // Bootstraps only when no profile is loaded and no init is running. Re-entering the screen
        // with a profile already in state triggers no loads from here.
        if (current.profile == null && !current.isInitLoading) {
            bootstrapCommunity()
        }
    }

    fun onRoleSelected(role: String) {
        // Ignored while an init is running. The role is persisted before init, so
        // bootstrapCommunity later reads it back through getSelectedRole. The picker stays visible
        // with the chosen role pending until handleCommunityReady hides it.
        if (_uiState.value.isInitLoading) return
        repository.persistRole(role)
        _uiState.update {
            it.copy(
                showRolePicker = true,
                pendingInitialRole = role,
                initErrorMessage = null
            )
        }
        initializeCommunity(role)
    }

    fun dismissRolePicker() {
        // Only hides the picker; it neither cancels a running initializeCommunity call nor clears
        // pendingInitialRole.
        _uiState.update {
            it.copy(
                showRolePicker = false
            )
        }
    }

    fun retryInit() {
        // Runs the full bootstrap again, including the locally-created shortcut, rather than
        // repeating the last failed call.
        bootstrapCommunity()
    }

    private fun bootstrapCommunity() {
        // The incremented id makes any earlier bootstrap or initialize result stale. The role is
        // read now so that, if the server reports no profile, the picker can reopen with the
        // previously chosen role.
        val requestId = ++initRequestId
        val role = repository.getSelectedRole()
        val hasCreatedCommunityUser = repository.hasCreatedCommunityUser()

        _uiState.update {
            it.copy(
                isInitLoading = true,
                initErrorMessage = null,
                showRolePicker = false
            )
        }

        // When the local flag says a community user exists, no server check runs. Init finishes at
        // once and each section loads, forced only when its list is empty. For example, if rooms
        // are already loaded, loadRooms(false) returns early once both room page states have
        // completed their first load.
        if (hasCreatedCommunityUser) {
            syncCurrentUserIdentity(null)
            _uiState.update {
                it.copy(
                    isInitLoading = false,
                    showRolePicker = false,
                    pendingInitialRole = null,
                    initErrorMessage = null
                )
            }
            if (_uiState.value.profile == null) {
                // The profile is fetched separately only when state has none. Its success path
                // forces rooms and the room strip to reload again.
                loadProfile(forceRefresh = true)
            }
            loadRooms(forceRefresh = _uiState.value.rooms.isEmpty())
            loadRoomStrip(forceRefresh = _uiState.value.roomStrip.isEmpty())
            loadFeed(forceRefresh = _uiState.value.feedPostIds.isEmpty())
            loadNotifications(forceRefresh = _uiState.value.notifications.isEmpty())
            return
        }

        // With no local flag, fetching the profile is how existence is learned. Success goes to
        // handleCommunityReady; failure decides between the role picker and an error.
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    fetchProfile()
                }
            }.onSuccess { profile ->
                if (requestId == initRequestId) {
                    handleCommunityReady(profile)
                }
            }.onFailure { error ->
                if (requestId != initRequestId) return@onFailure

                // isMissingCommunityProfile is true for any CommunityApiException with HTTP 404.
                // That case means "no community user yet": the flag is cleared and the picker
                // opens with the saved role. Every other error ends init with an error message and
                // a toast, and the picker stays hidden.
                if (error.isMissingCommunityProfile()) {
                    repository.persistCommunityUserCreated(false)
                    _uiState.update {
                        it.copy(
                            isInitLoading = false,
                            initErrorMessage = null,
                            showRolePicker = true,
                            pendingInitialRole = role
                        )
                    }
                } else {
                    _uiState.update {
                        it.copy(
                            isInitLoading = false,
                            initErrorMessage = error.toUserMessage("Unable to initialize community"),
                            showRolePicker = false
                        )
                    }
                    emitToast(error.toUserMessage("Unable to initialize community"))
                }
            }
        }
    }

    private fun initializeCommunity(role: String) {
        // Shares initRequestId with bootstrapCommunity, so a retry or a second role tap supersedes
        // this call's result.
        val requestId = ++initRequestId

        // Keeps the picker on screen with the role pending. If creation fails, the user can pick
        // again without the picker flickering closed.
        _uiState.update {
            it.copy(
                isInitLoading = true,
                initErrorMessage = null,
                showRolePicker = true,
                pendingInitialRole = role
            )
        }

        // Runs initUserRequest on the IO dispatcher. Success goes to handleCommunityReady. Failure
        // keeps the picker open, sets no init error message and shows a fixed toast text.
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    initUserRequest(role)
                }
            }.onSuccess { profile ->
                if (requestId == initRequestId) {
                    handleCommunityReady(profile)
                }
            }.onFailure { error ->
                if (requestId != initRequestId) return@onFailure
                _uiState.update {
                    it.copy(
                        isInitLoading = false,
                        initErrorMessage = null,
                        showRolePicker = true,
                        pendingInitialRole = role
                    )
                }
                emitToast("Something went wrong please try again later")
            }
        }
    }

    private fun handleCommunityReady(profile: CommunityUserProfile) {
        // The profile is applied first so state.profile is non-null before the loads below check
        // their "profile or created flag" guard.
        applyProfile(profile)
        repository.persistCommunityUserCreated(true)
        _uiState.update {
            it.copy(
                isInitLoading = false,
                initErrorMessage = null,
                showRolePicker = false,
                pendingInitialRole = null
            )
        }
        // Each load is forced only when its list is empty, so sections already filled from an
        // earlier session are not fetched twice.
        loadRooms(forceRefresh = _uiState.value.rooms.isEmpty())
        loadRoomStrip(forceRefresh = _uiState.value.roomStrip.isEmpty())
        loadFeed(forceRefresh = _uiState.value.feedPostIds.isEmpty())
        loadNotifications(forceRefresh = _uiState.value.notifications.isEmpty())
    }

    /**
     * The default argument is evaluated per call, so a plain refresh keeps the active hashtag
     * filter. With neither a profile nor the created flag, the entry flow runs instead of a feed
     * load.
     */
    fun refreshFeed(hashtag: String? = _uiState.value.activeFeedHashtag) {
        if (_uiState.value.profile == null && !repository.hasCreatedCommunityUser()) {
            onCommunityEntry()
            return
        }
        loadFeed(forceRefresh = true, targetHashtag = hashtag)
    }

    fun loadNotifications(forceRefresh: Boolean = false) {
        val snapshot = _uiState.value
        // Skips when there is no community user, when a first load or refresh is already running,
        // or when the call is not forced and notifications exist. isPaginating is not checked. A
        // refresh can start during paging, and its incremented id then voids the page result.
        if ((snapshot.profile == null && !repository.hasCreatedCommunityUser()) ||
            snapshot.notificationPageState.isLoading ||
            snapshot.notificationPageState.isRefreshing ||
            (!forceRefresh && snapshot.notifications.isNotEmpty())
        ) {
            return
        }

        // The incremented id marks the generation that loadMoreNotifications captures and later
        // compares against.
        val requestId = ++notificationsRequestId

        // A forced refresh resets the cursor to null and hasMore to true, so later paging starts
        // from the new first page's cursor. A non-forced load keeps both values.
        _uiState.update { state ->
            state.copy(
                notificationPageState = state.notificationPageState.copy(
                    isLoading = !forceRefresh,
                    isRefreshing = forceRefresh,
                    isPaginating = false,
                    errorMessage = null,
                    cursor = if (forceRefresh) null else state.notificationPageState.cursor,
                    hasMore = if (forceRefresh) true else state.notificationPageState.hasMore
                )
            )
        }

        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    fetchNotifications()
                }
            }.onSuccess { response ->
                // Responses from superseded requests are dropped
                if (requestId == notificationsRequestId) {
                    // The first page replaces the whole notifications list; nothing from older
                    // pages is merged in. Mapping receives the current user's id.
                    val result = response.toNotificationsSnapshot(currentUserId = currentUser.id)
                    _uiState.update { state ->
                        state.copy(
                            notifications = result.notifications,
                            notificationPageState = state.notificationPageState.copy(
                                isLoading = false,
                                isRefreshing = false,
                                isPaginating = false,
                                hasCompletedInitialLoad = true,
                                errorMessage = null,
                                cursor = result.cursor,
                                hasMore = result.hasMore
                            )
                        )
                    }
                }
            }.onFailure { err ->
                if (requestId == notificationsRequestId) {
                    // On failure the existing notifications stay. hasCompletedInitialLoad becomes
                    // true so the UI can show the error instead of a spinner.
                    _uiState.update { state ->
                        state.copy(
                            notificationPageState = state.notificationPageState.copy(
                                isLoading = false,
                                isRefreshing = false,
                                isPaginating = false,
                                hasCompletedInitialLoad = true,
                                errorMessage = err.toUserMessage(fallback = "Unable to load notifications")
                            )
                        )
                    }
                }
            }
        }
    }

    fun loadMoreNotifications() {
        val snapshot = _uiState.value
        // Paging requires a user, no load of any kind running, hasMore, and (below) a non-blank
        // cursor. A null or blank cursor ends paging even when hasMore is true.
        if ((snapshot.profile == null && !repository.hasCreatedCommunityUser()) ||
            snapshot.notificationPageState.isLoading ||
            snapshot.notificationPageState.isRefreshing ||
            snapshot.notificationPageState.isPaginating ||
            !snapshot.notificationPageState.hasMore
        ) {
            return
        }

        val cursor = snapshot.notificationPageState.cursor
        if (cursor.isNullOrBlank()) return

        // The id is read but not incremented. The page belongs to the current generation, and a
        // refresh begun meanwhile invalidates it.
        val requestId = notificationsRequestId

        _uiState.update { state ->
            state.copy(
                notificationPageState = state.notificationPageState.copy(
                    isPaginating = true,
                    errorMessage = null
                )
            )
        }

        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    fetchNotificationsPage(cursor)
                }
            }.onSuccess { response ->
                // A refresh started meanwhile invalidates this page
                if (requestId == notificationsRequestId) {
                    // mergeNotifications removes duplicate ids and sorts newest first, so a
                    // notification repeated on a later page keeps a single entry.
                    val result = response.toNotificationsSnapshot(currentUserId = currentUser.id)
                    _uiState.update { state ->
                        state.copy(
                            notifications = mergeNotifications(state.notifications, result.notifications),
                            notificationPageState = state.notificationPageState.copy(
                                isPaginating = false,
                                errorMessage = null,
                                cursor = result.cursor,
                                hasMore = result.hasMore
                            )
                        )
                    }
                }
            }.onFailure { err ->
                if (requestId == notificationsRequestId) {
                    _uiState.update { state ->
                        state.copy(
                            notificationPageState = state.notificationPageState.copy(
                                isPaginating = false,
                                errorMessage = err.toUserMessage(fallback = "Unable to load notifications")
                            )
                        )
                    }
                }
            }
        }
    }

    fun loadMyPosts(forceRefresh: Boolean) {
        val currentState = _uiState.value
        val pageState = currentState.myPostsPageState
        // Skips while a first load or refresh runs. Unlike saved posts, "already loaded" here
        // means a non-empty postIds list, so an empty result is fetched again on the next unforced
        // call.
        if ((currentState.profile == null && !repository.hasCreatedCommunityUser()) || pageState.isLoading || pageState.isRefreshing) {
            return
        }
        if (!forceRefresh && pageState.postIds.isNotEmpty()) {
            return
        }

        // Incrementing voids any loadMoreMyPosts page still in flight, because that call compares
        // against this counter.
        val requestId = ++myPostsRequestId
        _uiState.update { state ->
            state.copy(
                myPostsPageState = state.myPostsPageState.copy(
                    isLoading = !forceRefresh,
                    isRefreshing = forceRefresh,
                    isPaginating = false,
                    errorMessage = null,
                    cursor = if (forceRefresh) null else state.myPostsPageState.cursor,
                    hasMore = if (forceRefresh) true else state.myPostsPageState.hasMore
                )
            )
        }

        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    fetchMyPostsPage()
                }
            }.onSuccess { response ->
                // Responses from a superseded request are dropped.
                if (requestId != myPostsRequestId) return@onSuccess
                // Saved ids and room mappings already in state are passed in, so the snapshot can
                // build on them when it maps the server posts.
                val snapshot = response.toFeedSnapshot(
                    previousSavedPostIds = _uiState.value.savedPostIds,
                    existingRoomMappings = _uiState.value.roomMappings
                )
                // Posts go into the shared pool by id, while postIds for this list is replaced by
                // the first page. The saved, felt-this and same-transit collections are only
                // unioned here, so an entry missing from the snapshot is not removed.
                _uiState.update { state ->
                    state.copy(
                        posts = mergePosts(state.posts, snapshot.posts),
                        savedPostIds = state.savedPostIds + snapshot.savedPostIds,
                        feltThisIds = state.feltThisIds + snapshot.feltThisIds,
                        sameTransitIds = state.sameTransitIds + snapshot.sameTransitIds,
                        roomMappings = state.roomMappings + snapshot.roomMappings,
                        myPostsPageState = state.myPostsPageState.copy(
                            isLoading = false,
                            isRefreshing = false,
                            isPaginating = false,
                            hasCompletedInitialLoad = true,
                            postIds = snapshot.posts.map { it.id },
                            cursor = snapshot.cursor,
                            hasMore = snapshot.hasMore,
                            errorMessage = null
                        )
                    )
                }
            }.onFailure { error ->
                if (requestId != myPostsRequestId) return@onFailure
                // Failure keeps the current postIds and marks the first load complete, so the UI
                // shows an error rather than loading forever.
                _uiState.update { state ->
                    state.copy(
                        myPostsPageState = state.myPostsPageState.copy(
                            isLoading = false,
                            isRefreshing = false,
                            isPaginating = false,
                            hasCompletedInitialLoad = true,
                            errorMessage = error.toUserMessage("Unable to load my posts")
                        )
                    )
                }
            }
        }
    }

    fun loadMoreMyPosts() {
        val currentState = _uiState.value
        val pageState = currentState.myPostsPageState
        // All conditions are checked on one snapshot. A blank cursor stops paging even when
        // hasMore is true.
        if ((currentState.profile == null && !repository.hasCreatedCommunityUser()) || pageState.isLoading ||
            pageState.isRefreshing || pageState.isPaginating || !pageState.hasMore ||
            pageState.cursor.isNullOrBlank()
        ) {
            return
        }

        val cursor = pageState.cursor
        // The id is read without incrementing, so a forced loadMyPosts started during this request
        // makes its result stale.
        val requestId = myPostsRequestId

        _uiState.update { state ->
            state.copy(
                myPostsPageState = state.myPostsPageState.copy(
                    isPaginating = true,
                    errorMessage = null
                )
            )
        }

        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    loadMoreMyPostsRequest(cursor)
                }
            }.onSuccess { response ->
                if (requestId != myPostsRequestId) return@onSuccess
                val snapshot = response.toFeedSnapshot(
                    previousSavedPostIds = _uiState.value.savedPostIds,
                    existingRoomMappings = _uiState.value.roomMappings
                )
                _uiState.update { state ->
                    state.copy(
                        posts = mergePosts(state.posts, snapshot.posts),
                        savedPostIds = state.savedPostIds + snapshot.savedPostIds,
                        feltThisIds = state.feltThisIds + snapshot.feltThisIds,
                        sameTransitIds = state.sameTransitIds + snapshot.sameTransitIds,
                        roomMappings = state.roomMappings + snapshot.roomMappings,
                        myPostsPageState = state.myPostsPageState.copy(
                            isPaginating = false,
                            postIds = mergeIds(
                                existing = state.myPostsPageState.postIds,
                                incoming = snapshot.posts.map { it.id }
                            ),
                            cursor = snapshot.cursor,
                            hasMore = snapshot.hasMore,
                            errorMessage = null
                        )
                    )
                }
            }.onFailure { error ->
                if (requestId != myPostsRequestId) return@onFailure
                _uiState.update { state ->
                    state.copy(
                        myPostsPageState = state.myPostsPageState.copy(
                            isPaginating = false,
                            errorMessage = error.toUserMessage("Unable to load my posts")
                        )
                    )
                }
            }
        }
    }

    fun loadSavedPosts(forceRefresh: Boolean) {
        val current = _uiState.value
        // "Already loaded" is judged by hasCompletedInitialLoad, not by postIds. An empty saved
        // list fetched once is not requested again unless the call is forced.
        if ((current.profile != null || repository.hasCreatedCommunityUser())
            && !current.savedPostsPageState.isLoading && !current.savedPostsPageState.isRefreshing
            && (forceRefresh || !current.savedPostsPageState.hasCompletedInitialLoad)
        ) {
            val requestId = ++savedPostsRequestId
            // copy is called positionally, so these eight values bind by the page-state class's
            // declared property order, not by name. Reordering that class's properties would
            // silently reassign them wherever the types still match.
            _uiState.update { state ->
                state.copy(
                    savedPostsPageState = state.savedPostsPageState.copy(
                        state.savedPostsPageState.postIds,
                        if (forceRefresh) null else state.savedPostsPageState.cursor,
                        if (forceRefresh) true else state.savedPostsPageState.hasMore,
                        !forceRefresh,
                        forceRefresh,
                        false,
                        state.savedPostsPageState.hasCompletedInitialLoad,
                        null
                    )
                )
            }
            viewModelScope.launch {
                runCatching {
                    withContext(Dispatchers.IO) {
                        // Always requests the first page (null cursor), for both forced and
                        // unforced loads.
                        fetchSavedPostsPage(null)
                    }
                }.onSuccess { response ->
                    if (requestId == savedPostsRequestId) {
                        val snapshot = response.toFeedSnapshot(
                            _uiState.value.savedPostIds,
                            _uiState.value.roomMappings
                        )
                        // The first page replaces postIds and marks the initial load complete.
                        // Positional arguments again depend on the page-state property order.
                        _uiState.update { state ->
                            state.copy(
                                posts = mergePosts(state.posts, snapshot.posts),
                                savedPostIds = state.savedPostIds + snapshot.savedPostIds,
                                feltThisIds = state.feltThisIds + snapshot.feltThisIds,
                                sameTransitIds = state.sameTransitIds + snapshot.sameTransitIds,
                                savedPostsPageState = state.savedPostsPageState.copy(
                                    snapshot.posts.map { it.id },
                                    snapshot.cursor,
                                    snapshot.hasMore,
                                    false,
                                    false,
                                    false,
                                    true,
                                    null
                                ),
                                roomMappings = state.roomMappings + snapshot.roomMappings
                            )
                        }
                    }
                }.onFailure { e ->
                    if (requestId == savedPostsRequestId) {
                        _uiState.update { state ->
                            state.copy(
                                savedPostsPageState = state.savedPostsPageState.copy(
                                    isLoading = false,
                                    isRefreshing = false,
                                    isPaginating = false,
                                    hasCompletedInitialLoad = true,
                                    errorMessage = e.toUserMessage("Unable to load saved posts")
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    fun loadMoreSavedPosts() {
        val current = _uiState.value
        val pageState = current.savedPostsPageState
        // Paging needs a user, no running load, refresh or page, and hasMore. The cursor check
        // below also stops paging on a blank cursor.
        if ((current.profile != null || repository.hasCreatedCommunityUser()) && !pageState.isLoading
            && !pageState.isRefreshing && !pageState.isPaginating
            && pageState.hasMore
        ) {
            val cursor = pageState.cursor
            if (!cursor.isNullOrBlank()) {
                // Read without incrementing. A loadSavedPosts call started meanwhile bumps the
                // counter and this page is then ignored.
                val requestId = savedPostsRequestId
                _uiState.update { state ->
                    state.copy(
                        savedPostsPageState = state.savedPostsPageState.copy(
                            isPaginating = true,
                            errorMessage = null
                        )
                    )
                }
                viewModelScope.launch {
                    runCatching {
                        withContext(Dispatchers.IO) {
                            fetchSavedPostsPage(cursor)
                        }
                    }.onSuccess { response ->
                        if (requestId == savedPostsRequestId) {
                            val snapshot = response.toFeedSnapshot(
                                _uiState.value.savedPostIds,
                                _uiState.value.roomMappings
                            )
                            // New ids are appended with mergeIds, so posts saved locally and
                            // already prepended by toggleSave keep their position.
                            _uiState.update { state ->
                                state.copy(
                                    posts = mergePosts(state.posts, snapshot.posts),
                                    savedPostIds = state.savedPostIds + snapshot.savedPostIds,
                                    feltThisIds = state.feltThisIds + snapshot.feltThisIds,
                                    sameTransitIds = state.sameTransitIds + snapshot.sameTransitIds,
                                    savedPostsPageState = state.savedPostsPageState.copy(
                                        postIds = mergeIds(
                                            state.savedPostsPageState.postIds,
                                            snapshot.posts.map { it.id }
                                        ),
                                        cursor = snapshot.cursor,
                                        hasMore = snapshot.hasMore,
                                        isPaginating = false,
                                        errorMessage = null
                                    ),
                                    roomMappings = state.roomMappings + snapshot.roomMappings
                                )
                            }
                        }
                    }.onFailure { e ->
                        if (requestId == savedPostsRequestId) {
                            _uiState.update { state ->
                                state.copy(
                                    savedPostsPageState = state.savedPostsPageState.copy(
                                        isPaginating = false,
                                        errorMessage = e.toUserMessage("Unable to load saved posts")
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /** Load joined rooms in background. */
    fun loadJoinedRooms(forceRefresh: Boolean) {
        // Requires a profile in state or the local created flag. A first load or refresh already
        // running blocks new calls, and an unforced call after a completed first load does
        // nothing.
        val state = _uiState.value
        val hasProfile = state.profile != null || repository.hasCreatedCommunityUser()
        if (!hasProfile || state.joinedRoomsPageState.isLoading || state.joinedRoomsPageState.isRefreshing) return
        if (!forceRefresh && state.joinedRoomsPageState.hasCompletedInitialLoad) return

        // Incremented so that pages requested by loadMoreJoinedRooms before this reload are
        // discarded.
        val requestId = ++joinedRoomsRequestId
        _uiState.update { current ->
            current.copy(
                joinedRoomsPageState = current.joinedRoomsPageState.copy(
                    isLoading = !forceRefresh,
                    cursor = if (forceRefresh) null else current.joinedRoomsPageState.cursor,
                    hasMore = if (forceRefresh) true else current.joinedRoomsPageState.hasMore,
                    isRefreshing = forceRefresh,
                    isPaginating = false,
                    hasCompletedInitialLoad = current.joinedRoomsPageState.hasCompletedInitialLoad,
                    errorMessage = null
                )
            )
        }

        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) { loadJoinedRoomsRequest() }
            }.onSuccess { response ->
                if (requestId != joinedRoomsRequestId) return@onSuccess
                val joinedRooms = response.data.orEmpty().mapNotNull { it.toDomainRoom() }
                // Each server room id maps to itself, so routing lookups through roomMappings
                // resolve joined rooms directly.
                val roomRoutingMappings = joinedRooms.associate { room -> room.id to room.id }
                // rooms and joinedRooms are merged or unioned, so rooms left elsewhere are not
                // removed by this load. roomIds is replaced with the first page. hasMore is true
                // only when meta explicitly says so; a missing meta ends paging.
                _uiState.update { current ->
                    current.copy(
                        rooms = mergeRooms(current.rooms, joinedRooms),
                        joinedRooms = current.joinedRooms + joinedRooms.map { it.id }.toSet(),
                        roomMappings = current.roomMappings + roomRoutingMappings,
                        joinedRoomsPageState = current.joinedRoomsPageState.copy(
                            roomIds = joinedRooms.map { it.id },
                            isLoading = false,
                            isRefreshing = false,
                            isPaginating = false,
                            hasCompletedInitialLoad = true,
                            cursor = response.meta?.cursor,
                            hasMore = response.meta?.has_more == true,
                            errorMessage = null
                        )
                    )
                }
            }.onFailure { error ->
                if (requestId != joinedRoomsRequestId) return@onFailure
                // Existing roomIds stay on failure, and the first load counts as completed so the
                // error can be shown.
                _uiState.update { current ->
                    current.copy(
                        joinedRoomsPageState = current.joinedRoomsPageState.copy(
                            isLoading = false,
                            isPaginating = false,
                            isRefreshing = false,
                            hasCompletedInitialLoad = true,
                            errorMessage = error.toUserMessage("Unable to load joined rooms")
                        )
                    )
                }
            }
        }
    }

    /** Load more joined rooms in background (paginated). */
    fun loadMoreJoinedRooms() {
        val state = _uiState.value
        val hasProfile = state.profile != null || repository.hasCreatedCommunityUser()
        // Any running load blocks paging, as does hasMore being false. The cursor must also be
        // present and non-blank.
        if (!hasProfile || state.joinedRoomsPageState.isLoading || state.joinedRoomsPageState.isRefreshing || state.joinedRoomsPageState.isPaginating || !state.joinedRoomsPageState.hasMore) return
        val cursor = state.joinedRoomsPageState.cursor ?: return
        if (cursor.isBlank()) return

        // Compared after the fetch; a loadJoinedRooms started in between makes this page stale.
        val requestId = joinedRoomsRequestId
        _uiState.update { current ->
            current.copy(
                joinedRoomsPageState = current.joinedRoomsPageState.copy(
                    isPaginating = true,
                    errorMessage = null
                )
            )
        }

        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) { loadMoreJoinedRoomsRequest(cursor) }
            }.onSuccess { response ->
                if (requestId != joinedRoomsRequestId) return@onSuccess
                // Maps the page exactly like the first load, then appends ids through mergeIds so
                // repeated ids are kept once.
                val joinedRooms = response.data.orEmpty().mapNotNull { it.toDomainRoom() }
                val roomRoutingMappings = joinedRooms.associate { room -> room.id to room.id }
                _uiState.update { current ->
                    current.copy(
                        rooms = mergeRooms(current.rooms, joinedRooms),
                        joinedRooms = current.joinedRooms + joinedRooms.map { it.id }.toSet(),
                        roomMappings = current.roomMappings + roomRoutingMappings,
                        joinedRoomsPageState = current.joinedRoomsPageState.copy(
                            roomIds = mergeIds(current.joinedRoomsPageState.roomIds, joinedRooms.map { it.id }),
                            isPaginating = false,
                            cursor = response.meta?.cursor,
                            hasMore = response.meta?.has_more == true,
                            errorMessage = null
                        )
                    )
                }
            }.onFailure { error ->
                if (requestId != joinedRoomsRequestId) return@onFailure
                _uiState.update { current ->
                    current.copy(
                        joinedRoomsPageState = current.joinedRoomsPageState.copy(
                            isPaginating = false,
                            errorMessage = error.toUserMessage("Unable to load joined rooms")
                        )
                    )
                }
            }
        }
    }

    fun loadQuizLevel(
        level: Int,
        onLoaded: (() -> Unit)?
    ) {
        val current = _uiState.value
        // Requires a loaded profile; the local created flag alone is not enough here, unlike the
        // feed and room loads.
        if (current.profile == null) {
            return
        }

        // A level not seen before starts from a default QuizLevelUiState. Loading or submitting
        // blocks a new load for that level.
        val levelState = current.quizLevelStates[level] ?: QuizLevelUiState(level = level)
        if (levelState.isLoading || levelState.isSubmitting) {
            return
        }
        // Reset answers, error and previous result while the level is (re)loaded
        _uiState.update {
            // Clears earlier selections, error and submit result before fetching, so an old result
            // does not show next to newly loaded questions.
            it.copy(
                quizLevelStates = it.quizLevelStates + (
                    level to levelState.copy(
                        selectedAnswers = emptyMap(),
                        isLoading = true,
                        errorMessage = null,
                        lastSubmitResult = null
                    )
                    )
            )
        }
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    fetchQuizLevel(level)
                }
            }.onSuccess { payload ->
                val questions = payload.toQuizQuestionsUi()
                // The level state is re-read inside update, keeping any selections made while
                // loading. Only the loading flag, questions and error change.
                _uiState.update {
                    val currentLevelState = it.quizLevelStates[level] ?: QuizLevelUiState(level = level)
                    it.copy(
                        quizLevelStates = it.quizLevelStates + (
                            level to currentLevelState.copy(
                                isLoading = false,
                                questions = questions,
                                errorMessage = null
                            )
                            )
                    )
                }
                // Called only after the questions are in state, and never on failure.
                onLoaded?.invoke()
            }.onFailure {
                // Every failure sets the same fixed message and toast, whatever the cause.
                _uiState.update {
                    val currentLevelState = it.quizLevelStates[level] ?: QuizLevelUiState(level = level)
                    it.copy(
                        quizLevelStates = it.quizLevelStates + (
                            level to currentLevelState.copy(
                                isLoading = false,
                                errorMessage = "Something went wrong"
                            )
                            )
                    )
                }
                emitToast("Something went wrong")
            }
        }
    }

    fun selectQuizAnswer(
        level: Int,
        questionId: String,
        optionId: String
    ) {
        // Ignored for a level that has no state yet, i.e. one loadQuizLevel never started. A
        // repeat choice for the same question overwrites the earlier option.
        val levelState = _uiState.value.quizLevelStates[level] ?: return
        _uiState.update {
            it.copy(
                quizLevelStates = it.quizLevelStates + (
                    level to levelState.copy(
                        selectedAnswers = levelState.selectedAnswers + (questionId to optionId)
                    )
                    )
            )
        }
    }

    fun submitQuizLevel(
        level: Int,
        onCompleted: (() -> Unit)? = null
    ) {
        val levelState = _uiState.value.quizLevelStates[level] ?: return
        // A submit already running, or a level without questions, returns without change.
        if (levelState.isSubmitting || levelState.questions.isEmpty()) {
            return
        }
        // Fewer selections than questions means an unanswered question, so nothing is sent.
        if (levelState.selectedAnswers.size < levelState.questions.size) {
            return
        }

        // Answers are built in question order, and only for selections whose question id is in the
        // current list.
        val answers = levelState.questions.mapNotNull { question ->
            levelState.selectedAnswers[question.id]?.let {
                CommunityQuizAnswerRequest(
                    question_id = question.id,
                    selected_option_id = it
                )
            }
        }
        // Catches selections keyed to question ids that are no longer present. For example, 3
        // questions and 3 selections, one for an old id, give 2 answers, which is fewer than 3, so
        // the submit is refused.
        if (answers.size < levelState.questions.size) {
            return
        }

        // The state captured above is written back with isSubmitting set, so a second tap is
        // blocked by the check at the top.
        _uiState.update {
            it.copy(
                quizLevelStates = it.quizLevelStates + (
                    level to levelState.copy(
                        isSubmitting = true,
                        errorMessage = null
                    )
                    )
            )
        }
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    submitQuizLevelCall(level, answers)
                }
            }.onSuccess { payload ->
                val result = payload.toQuizSubmitResultUi(level)
                // Both progress forms are updated: the raw profile progress as a JSON string value
                // and the domain quizProgress. The profile copy happens only if a profile is
                // loaded. The selections are cleared and the result is kept for display.
                _uiState.update {
                    it.copy(
                        profile = it.profile?.copy(
                            quiz_progress = it.profile.quiz_progress.withUpdatedLevel(level, result.passed)
                        ),
                        quizProgress = it.quizProgress.withUpdatedLevel(level, result.passed),
                        quizLevelStates = it.quizLevelStates + (
                            level to (it.quizLevelStates[level] ?: QuizLevelUiState(level = level)).copy(
                                isSubmitting = false,
                                lastSubmitResult = result,
                                selectedAnswers = emptyMap()
                            )
                            )
                    )
                }
                // After the local update, the profile is reloaded so server-side progress replaces
                // the locally derived status.
                loadProfile(true)
                onCompleted?.invoke()
            }.onFailure {
                // Any failure shows the daily-limit message and toast, whatever the cause.
                _uiState.update {
                    val currentLevelState = it.quizLevelStates[level] ?: QuizLevelUiState(level = level)
                    it.copy(
                        quizLevelStates = it.quizLevelStates + (
                            level to currentLevelState.copy(
                                isSubmitting = false,
                                errorMessage = "Your Limit is exceeded try again tomorrow"
                            )
                            )
                    )
                }
                emitToast("Your Limit is exceeded try again tomorrow")
            }
        }
    }

    fun loadMoreFeed() {
        val currentState = _uiState.value
        // Also stops while the feed shows the local hashtag fallback, because that list has no
        // server cursor. Any running feed load, refresh or page blocks paging too.
        if ((currentState.profile == null && !repository.hasCreatedCommunityUser()) || currentState.isFeedPaginating || currentState.isFeedLoading || currentState.isFeedRefreshing || currentState.isFeedUsingLocalHashtagFallback || !currentState.hasMoreFeed) {
            return
        }
        val cursor = currentState.feedCursor?.takeIf { it.isNotBlank() } ?: return
        // Read without incrementing; loadFeed bumps it, so a hashtag switch or refresh voids this
        // page.
        val requestId = feedRequestId

        _uiState.update { it.copy(isFeedPaginating = true) }
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    // The pre-update snapshot is passed in, so the request sees the filter as it
                    // was when paging began.
                    loadMoreFeedRequest(cursor = cursor, state = currentState)
                }
            }.onSuccess { page ->
                // A newer feed request has replaced this one.
                if (requestId != feedRequestId) return@onSuccess
                val snapshot = page.toFeedSnapshot(_uiState.value.savedPostIds, _uiState.value.roomMappings)
                _uiState.update { state ->
                    state.copy(
                        posts = mergePosts(state.posts, snapshot.posts),
                        feedPostIds = mergeIds(state.feedPostIds, snapshot.posts.map { it.id }),
                        savedPostIds = state.savedPostIds + snapshot.savedPostIds,
                        feltThisIds = state.feltThisIds + snapshot.feltThisIds,
                        sameTransitIds = state.sameTransitIds + snapshot.sameTransitIds,
                        feedCursor = snapshot.cursor,
                        hasMoreFeed = snapshot.hasMore,
                        isFeedPaginating = false,
                        feedErrorMessage = null,
                        roomMappings = state.roomMappings + snapshot.roomMappings
                    )
                }
            }.onFailure {
                // Failure only clears the paging flag. No error message is set, so the next scroll
                // may try again.
                if (requestId != feedRequestId) return@onFailure
                _uiState.update {
                    it.copy(
                        isFeedPaginating = false
                    )
                }
            }
        }
    }

    fun loadRoomFeed(roomId: String, forceRefresh: Boolean = false) {
        val currentState = _uiState.value
        val roomState = currentState.roomFeedPageState[roomId]
        if (currentState.profile == null && !repository.hasCreatedCommunityUser()) return
        // A first load or refresh for this room blocks another. An unforced call for a room that
        // already has post ids does nothing.
        if (roomState?.isLoading == true || roomState?.isRefreshing == true) return
        if (!forceRefresh && !roomState?.postIds.isNullOrEmpty()) return

        // Per-room counter; the first load of "r1" gets 1, the next gets 2. Only the latest id for
        // a room may write its page.
        val requestId = (roomFeedRequestIds[roomId] ?: 0L) + 1L
        roomFeedRequestIds[roomId] = requestId
        _uiState.update { state ->
            val existing = roomState ?: RoomFeedPageState()
            state.copy(
                roomFeedPageState = state.roomFeedPageState + (roomId to existing.copy(
                    isLoading = !forceRefresh,
                    isRefreshing = forceRefresh,
                    isPaginating = false,
                    errorMessage = null
                ))
            )
        }

        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    fetchRoomFeed(roomId)
                }
            }.onSuccess { page ->
                if (roomFeedRequestIds[roomId] != requestId) return@onSuccess
                val snapshot = page.toFeedSnapshot(
                    previousSavedPostIds = _uiState.value.savedPostIds,
                    existingRoomMappings = _uiState.value.roomMappings
                )
                _uiState.update { state ->
                    val incomingIds = snapshot.posts.map { it.id }
                    // A forced refresh shows only the server's posts. Otherwise cached posts of
                    // this room that the server did not return (for example optimistic posts) come
                    // first, newest by createdAt. Example: cached A in r1 and a server page [B, C]
                    // give [A, B, C].
                    val existingRoomSnapshotIds = if (forceRefresh) {
                        emptyList()
                    } else {
                        state.posts
                            .filter { it.belongsToRoom(roomId) && it.id !in incomingIds }
                            .sortedByDescending { it.createdAt }
                            .map { it.id }
                    }
                    // The page state is rebuilt rather than copied, and roomId is mapped to itself
                    // so the room resolves through roomMappings.
                    state.copy(
                        posts = mergePosts(state.posts, snapshot.posts),
                        roomFeedPageState = state.roomFeedPageState + (roomId to RoomFeedPageState(
                            postIds = (existingRoomSnapshotIds + incomingIds).distinct(),
                            cursor = snapshot.cursor,
                            hasMore = snapshot.hasMore,
                            isLoading = false,
                            isRefreshing = false,
                            isPaginating = false,
                            errorMessage = null
                        )),
                        savedPostIds = state.savedPostIds + snapshot.savedPostIds,
                        feltThisIds = state.feltThisIds + snapshot.feltThisIds,
                        sameTransitIds = state.sameTransitIds + snapshot.sameTransitIds,
                        roomMappings = state.roomMappings + snapshot.roomMappings + mapOf(roomId to roomId)
                    )
                }
            }.onFailure { error ->
                if (roomFeedRequestIds[roomId] != requestId) return@onFailure
                // The current page state is re-read so ids changed during the request survive;
                // only flags and the error change.
                _uiState.update { state ->
                    val existing = state.roomFeedPageState[roomId] ?: RoomFeedPageState()
                    state.copy(
                        roomFeedPageState = state.roomFeedPageState + (roomId to existing.copy(
                            isLoading = false,
                            isRefreshing = false,
                            isPaginating = false,
                            errorMessage = error.toUserMessage("Unable to load room feed")
                        ))
                    )
                }
            }
        }
    }



    fun loadMoreRoomFeed(roomId: String) {
        // Paging needs a page state created by loadRoomFeed. Rooms never loaded return at once.
        val currentPageState = _uiState.value.roomFeedPageState[roomId] ?: return
        val canLoadMore = _uiState.value.profile != null || repository.hasCreatedCommunityUser()
        if (!canLoadMore || currentPageState.isLoading || currentPageState.isRefreshing || currentPageState.isPaginating || !currentPageState.hasMore) {
            return
        }
        val nextCursor = currentPageState.cursor ?: return
        if (nextCursor.isBlank()) return

        // The room's id is read, not bumped; a loadRoomFeed started meanwhile makes this page
        // stale.
        val requestId = roomFeedRequestIds[roomId] ?: 0L
        _uiState.update {
            it.copy(
                roomFeedPageState = it.roomFeedPageState + (roomId to currentPageState.copy(
                    isPaginating = true,
                    errorMessage = null,
                )),
            )
        }

        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    // The captured page state is passed so the request uses the cursor read above.
                    fetchRoomFeedPage(roomId, currentPageState)
                }
            }.onSuccess { page ->
                // Responses from superseded requests are dropped.
                if ((roomFeedRequestIds[roomId] ?: 0L) != requestId) return@launch
                val snapshot = page.toFeedSnapshot(
                    _uiState.value.savedPostIds,
                    _uiState.value.roomMappings,
                )
                // The new page is built on the page state captured when paging began, not on the
                // current one, with new ids appended by mergeIds.
                _uiState.update { state ->
                    state.copy(
                        posts = mergePosts(state.posts, snapshot.posts),
                        savedPostIds = state.savedPostIds + snapshot.savedPostIds,
                        feltThisIds = state.feltThisIds + snapshot.feltThisIds,
                        sameTransitIds = state.sameTransitIds + snapshot.sameTransitIds,
                        roomMappings = state.roomMappings + snapshot.roomMappings + mapOf(roomId to roomId),
                        roomFeedPageState = state.roomFeedPageState + (roomId to currentPageState.copy(
                            postIds = mergeIds(
                                currentPageState.postIds,
                                snapshot.posts.map { it.id },
                            ),
                            cursor = snapshot.cursor,
                            hasMore = snapshot.hasMore,
                            isPaginating = false,
                            errorMessage = null,
                        )),
                    )
                }
            }.onFailure { throwable ->
                if ((roomFeedRequestIds[roomId] ?: 0L) != requestId) return@launch
                // The failure also writes from the captured page state, clearing isPaginating and
                // setting the error.
                _uiState.update {
                    it.copy(
                        roomFeedPageState = it.roomFeedPageState + (roomId to currentPageState.copy(
                            isPaginating = false,
                            errorMessage = throwable.toUserMessage("Unable to load room feed"),
                        )),
                    )
                }
            }
        }
    }

    private fun loadFeed(forceRefresh: Boolean, targetHashtag: String? = _uiState.value.activeFeedHashtag) {
        var current = _uiState.value
        if ((current.profile == null && !repository.hasCreatedCommunityUser()) ||
            current.isFeedLoading ||
            current.isFeedRefreshing
        ) return
        // An unforced call still loads when the hashtag differs from the active one. It skips only
        // if the feed has posts for the same filter.
        if (!forceRefresh && current.feedPostIds.isNotEmpty() && current.activeFeedHashtag == targetHashtag) return

        // Incremented before the update, which voids any loadMoreFeed page in flight for the
        // previous filter.
        val requestId = ++feedRequestId
        // Whitespace-only or empty input means no filter. "  astro " becomes "astro". A leading
        // "#" is kept here; postMatchesHashtag strips it when comparing.
        val normalizedHashtag = targetHashtag?.trim()?.takeUnless { it.isEmpty() }
        // The fallback flag is cleared up front so loadMoreFeed can page again once a server
        // result arrives.
        _uiState.update {
            it.copy(
                isFeedLoading = !forceRefresh,
                isFeedRefreshing = forceRefresh,
                isFeedPaginating = false,
                feedErrorMessage = null,
                activeFeedHashtag = normalizedHashtag,
                isFeedUsingLocalHashtagFallback = false,
            )
        }
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    loadFeedRequest(normalizedHashtag)
                }
            }.onSuccess { page ->
                if (requestId != feedRequestId) return@launch
                val snapshot = page.toFeedSnapshot(
                    _uiState.value.savedPostIds,
                    _uiState.value.roomMappings,
                )
                _uiState.update {
                    // An empty server result for a hashtag falls back to cached posts matching it.
                    val hashtagFeedPostIds = if (normalizedHashtag != null && snapshot.posts.isEmpty()) {
                        it.posts
                            .filter { post -> postMatchesHashtag(post, normalizedHashtag) }
                            .map { post -> post.id }
                    } else {
                        emptyList()
                    }
                    // When the fallback list is used, hasMoreFeed is false and the cursor null,
                    // which stops loadMoreFeed. Example: filter "mars", server returns no posts,
                    // two cached posts tagged "#Mars", so feedPostIds holds those two and the
                    // fallback flag is true. With no cached match, the feed is the empty server
                    // list and the flag is false.
                    it.copy(
                        posts = mergePosts(it.posts, snapshot.posts),
                        feedPostIds = when {
                            hashtagFeedPostIds.isNotEmpty() -> hashtagFeedPostIds
                            else -> snapshot.posts.map { post -> post.id }
                        },
                        savedPostIds = it.savedPostIds + snapshot.savedPostIds,
                        feltThisIds = it.feltThisIds + snapshot.feltThisIds,
                        sameTransitIds = it.sameTransitIds + snapshot.sameTransitIds,
                        roomMappings = it.roomMappings + snapshot.roomMappings,
                        hasMoreFeed = if (hashtagFeedPostIds.isNotEmpty()) false else snapshot.hasMore,
                        feedCursor = if (hashtagFeedPostIds.isNotEmpty()) null else snapshot.cursor,
                        isFeedLoading = false,
                        isFeedRefreshing = false,
                        hasCompletedInitialFeedLoad = true,
                        showFeedDeepLink = snapshot.showDeepLink,
                        feedErrorMessage = null,
                        activeFeedHashtag = normalizedHashtag,
                        isFeedUsingLocalHashtagFallback = hashtagFeedPostIds.isNotEmpty(),
                    )
                }
            }.onFailure { _ ->
                if (requestId != feedRequestId) return@onFailure
                // A filtered feed that fails shows cached matches, even an empty list, with no
                // error and paging disabled. An unfiltered failure keeps the current feed ids and
                // stores the "feed_unavailable" code.
                _uiState.update { it ->
                    if (normalizedHashtag != null) {
                        val fallbackFeedPostIds = it.posts
                            .filter { post -> postMatchesHashtag(post, normalizedHashtag) }
                            .map { post -> post.id }
                        it.copy(
                            feedPostIds = fallbackFeedPostIds,
                            isFeedLoading = false,
                            isFeedRefreshing = false,
                            hasCompletedInitialFeedLoad = true,
                            showFeedDeepLink = it.showFeedDeepLink,
                            feedErrorMessage = null,
                            activeFeedHashtag = normalizedHashtag,
                            isFeedUsingLocalHashtagFallback = true,
                            feedCursor = null,
                            hasMoreFeed = false,
                        )
                    } else {
                        it.copy(
                            isFeedLoading = false,
                            isFeedRefreshing = false,
                            hasCompletedInitialFeedLoad = true,
                            feedErrorMessage = "feed_unavailable",
                        )
                    }
                }
            }
        }
    }

    fun loadRooms(forceRefresh: Boolean = false) {
        val state = _uiState.value
        val profile = state.profile
        if (profile == null && !repository.hasCreatedCommunityUser()) return
        // Blocked while either list or the combined load is running. An unforced call returns once
        // both lists have finished a first load.
        if (state.isRoomsLoading || state.commonRoomsPageState.isLoading || state.recommendedRoomsPageState.isLoading) return
        if (!forceRefresh && state.commonRoomsPageState.hasCompletedInitialLoad && state.recommendedRoomsPageState.hasCompletedInitialLoad) {
            return
        }

        // All three counters move, so pages requested for either list before this reload are
        // ignored when they return.
        val requestId = ++roomsRequestId
        commonRoomsRequestId++
        recommendedRoomsRequestId++
        _uiState.update {
            it.copy(
                isRoomsLoading = true,
                roomsErrorMessage = null,
                commonRoomsPageState = it.commonRoomsPageState.copy(
                    isLoading = !forceRefresh,
                    isRefreshing = forceRefresh,
                    isPaginating = false,
                    errorMessage = null,
                    hasMore = if (forceRefresh) true else it.commonRoomsPageState.hasMore,
                    cursor = if (forceRefresh) null else it.commonRoomsPageState.cursor
                ),
                recommendedRoomsPageState = it.recommendedRoomsPageState.copy(
                    isLoading = !forceRefresh,
                    isRefreshing = forceRefresh,
                    isPaginating = false,
                    errorMessage = null,
                    hasMore = if (forceRefresh) true else it.recommendedRoomsPageState.hasMore,
                    cursor = if (forceRefresh) null else it.recommendedRoomsPageState.cursor
                )
            )
        }

        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    // Both fetches run one after the other in a single IO block. If either throws,
                    // both lists fail together and neither is updated.
                    val commonRoomsResponse = repository.getCommonRooms(limit = CommunityApiConstants.INITIAL_ROOMS_LIMIT, cursor = null)
                    val recommendedRoomsResponse = repository.getRecommendedRooms(limit = CommunityApiConstants.INITIAL_ROOMS_LIMIT, cursor = null)
                    // The pair is built as (recommended, common) and destructured below in the
                    // same order; swapping only one side would cross the lists.
                    Pair(recommendedRoomsResponse, commonRoomsResponse)
                }
            }.onSuccess { (recommendedRoomsResponse, commonRoomsResponse) ->
                // A newer request has started; drop this stale result
                if (requestId != roomsRequestId) return@onSuccess

                val commonRooms = commonRoomsResponse.data.orEmpty().mapNotNull { it.toDomainRoom() }
                val recommendedRooms = recommendedRoomsResponse.data.orEmpty().mapNotNull { it.toDomainRoom() }
                // mergeRooms keeps each id at the position it first appeared and takes the value
                // from the last duplicate. Existing rooms therefore stay in place, new ones are
                // appended recommended-first, and a room in both lists ends up with its
                // common-list data.
                val rooms = recommendedRooms + commonRooms

                _uiState.update { current ->
                    current.copy(
                        roomsErrorMessage = null,
                        isRoomsLoading = false,
                        rooms = mergeRooms(current.rooms, rooms),
                        joinedRooms = current.joinedRooms + rooms.filter(Room::isJoined).map(Room::id).toSet(),
                        roomMappings = current.roomMappings + rooms.associate { it.id to it.id },
                        commonRoomsPageState = current.commonRoomsPageState.copy(
                            roomIds = commonRooms.map(Room::id),
                            cursor = commonRoomsResponse.meta?.cursor,
                            hasMore = commonRoomsResponse.meta?.has_more == true,
                            isLoading = false,
                            isRefreshing = false,
                            isPaginating = false,
                            hasCompletedInitialLoad = true,
                            errorMessage = null
                        ),
                        recommendedRoomsPageState = current.recommendedRoomsPageState.copy(
                            roomIds = recommendedRooms.map(Room::id),
                            cursor = recommendedRoomsResponse.meta?.cursor,
                            hasMore = recommendedRoomsResponse.meta?.has_more == true,
                            isLoading = false,
                            isRefreshing = false,
                            isPaginating = false,
                            hasCompletedInitialLoad = true,
                            errorMessage = null
                        )
                    )
                }
            }.onFailure { error ->
                if (requestId != roomsRequestId) return@onFailure
                // One error sets the message on both page states and on roomsErrorMessage. Both
                // lists count as loaded, so unforced calls stop retrying.
                _uiState.update {
                    it.copy(
                        isRoomsLoading = false,
                        commonRoomsPageState = it.commonRoomsPageState.copy(
                            isLoading = false,
                            isRefreshing = false,
                            isPaginating = false,
                            hasCompletedInitialLoad = true,
                            errorMessage = error.toUserMessage("Unable to load rooms")
                        ),
                        recommendedRoomsPageState = it.recommendedRoomsPageState.copy(
                            isLoading = false,
                            isRefreshing = false,
                            isPaginating = false,
                            hasCompletedInitialLoad = true,
                            errorMessage = error.toUserMessage("Unable to load rooms")
                        ),
                        roomsErrorMessage = error.toUserMessage("Unable to load rooms")
                    )
                }
            }
        }
    }

    fun loadMoreCommonRooms() {
        // Common-room paging through the shared helper. Its id provider reads the counter that
        // loadRooms bumps.
        loadMoreRooms(
            pageState = { it.commonRoomsPageState },
            updateState = { state, pageState -> state.copy(commonRoomsPageState = pageState) },
            requestIdProvider = { commonRoomsRequestId },
            fetchPage = { cursor ->
                repository.getCommonRooms(
                    cursor = cursor,
                    limit = CommunityApiConstants.PAGINATION_ROOMS_LIMIT
                )
            }
        )
    }

    fun loadMoreRecommendedRooms() {
        // Same as common rooms, but bound to the recommended page state and counter.
        loadMoreRooms(
            pageState = { it.recommendedRoomsPageState },
            updateState = { state, pageState -> state.copy(recommendedRoomsPageState = pageState) },
            requestIdProvider = { recommendedRoomsRequestId },
            fetchPage = { cursor ->
                repository.getRecommendedRooms(
                    cursor = cursor,
                    limit = CommunityApiConstants.PAGINATION_ROOMS_LIMIT
                )
            }
        )
    }

    private fun loadMoreRooms(
        pageState: (CommunityUiState) -> RoomsPageState,
        updateState: (CommunityUiState, RoomsPageState) -> CommunityUiState,
        requestIdProvider: () -> Long,
        fetchPage: suspend (cursor: String?) -> com.sellara.valmevo.community.network.CommunityApiResponse<List<com.sellara.valmevo.community.network.CommunityRoom>>
    ) {
        // The lambdas select and rewrite one room list's page state, so the same guards and merge
        // logic serve both lists. A user is needed, no load of that list may be running, and a
        // non-blank cursor with hasMore must exist.
        val state = _uiState.value
        val profile = state.profile
        val currentPageState = pageState(state)
        if (profile == null && !repository.hasCreatedCommunityUser()) return
        if (currentPageState.isLoading || currentPageState.isRefreshing || currentPageState.isPaginating) return
        if (!currentPageState.hasMore || currentPageState.cursor.isNullOrBlank()) return

        val cursor = currentPageState.cursor
        // Captured now and compared after the fetch, so a loadRooms call in between makes this
        // page stale.
        val requestId = requestIdProvider()
        _uiState.update {
            updateState(
                it,
                pageState(it).copy(isPaginating = true, errorMessage = null)
            )
        }

        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) { fetchPage(cursor) }
            }.onSuccess { response ->
                if (requestId != requestIdProvider()) return@onSuccess
                val rooms = response.data.orEmpty().mapNotNull { it.toDomainRoom() }
                // The page state is re-read through pageState(current) and updated first. The
                // returned state is then copied again to merge the shared rooms, joinedRooms and
                // roomMappings.
                _uiState.update { current ->
                    val currentPage = pageState(current)
                    updateState(
                        current,
                        currentPage.copy(
                            roomIds = currentPage.roomIds + rooms.map(Room::id),
                            cursor = response.meta?.cursor,
                            hasMore = response.meta?.has_more == true,
                            isPaginating = false,
                            errorMessage = null
                        )
                    ).copy(
                        rooms = mergeRooms(current.rooms, rooms),
                        joinedRooms = current.joinedRooms + rooms.filter(Room::isJoined).map(Room::id).toSet(),
                        roomMappings = current.roomMappings + rooms.associate { it.id to it.id }
                    )
                }
            }.onFailure { error ->
                if (requestId != requestIdProvider()) return@onFailure
                // Only this list's page state changes on failure; the other list and
                // roomsErrorMessage stay as they are.
                _uiState.update {
                    updateState(
                        it,
                        pageState(it).copy(
                            isPaginating = false,
                            errorMessage = error.toUserMessage("Unable to load more rooms")
                        )
                    )
                }
            }
        }
    }

    fun loadRoomStrip(forceRefresh: Boolean) {
        val state = _uiState.value
        if (state.profile == null && !repository.hasCreatedCommunityUser()) return
        // forceRefresh does not bypass a running load. An unforced call skips when the strip
        // already has items.
        if (state.isRoomStripLoading || (!forceRefresh && state.roomStrip.isNotEmpty())) return

        roomStripRequestId += 1L
        val requestId = roomStripRequestId
        _uiState.update { it.copy(isRoomStripLoading = true) }

        viewModelScope.launch {
            val result = runCatching {
                withContext(Dispatchers.IO) { fetchRoomStrip() }
            }

            // return@launch ends the coroutine, so a stale success also skips the failure block
            // below.
            result.onSuccess { strips ->
                // A newer request has been started; drop this stale result.
                if (requestId != roomStripRequestId) return@launch
                _uiState.update {
                    it.copy(
                        roomStrip = strips.mapNotNull { it.toDomainRoomStrip() },
                        isRoomStripLoading = false,
                    )
                }
            }

            result.onFailure {
                if (requestId != roomStripRequestId) return@launch
                _uiState.update { state ->
                    state.copy(isRoomStripLoading = false)
                }
            }
        }
    }

    /**
     * Suspends the caller instead of launching. No request counter applies, so ordering between
     * overlapping searches is left to the caller.
     */
    suspend fun searchMentionUsers(query: String): List<CommunityMentionUser> =
        withContext(Dispatchers.IO) {
            repository.searchUsers(query)
        }

    fun addPost(
        text: String,
        hashtag: String?,
        appDeeplink: String? = null,
        deeplinkName: String? = null,
        roomId: String? = null,
        taggedUserIds: List<Long> = emptyList(),
        image: Uri? = null,
    ) {
        // Same arguments in the same order as createPost, with defaults for the optional ones.
        createPost(text, hashtag, appDeeplink, deeplinkName, roomId, taggedUserIds, image)
    }

    // Shows a temporary post right away, then swaps it for the server's post or removes it on failure.
    fun createPost(
        text: String,
        hashtag: String?,
        appDeeplink: String?,
        deeplinkName: String?,
        roomId: String?,
        taggedUserIds: List<Long>,
        image: Uri?,
    ) {
        // One key for all posts, so only a single post creation runs at a time, whatever its
        // content or room.
        if ("create_post" in _uiState.value.inFlightActions) {
            return
        }

        // Runs of whitespace collapse to one space after trimming: "  hi \n  there " becomes "hi
        // there".
        val content = text.trim().replace(Regex("\\s+"), " ")
        val trimmedHashtag = hashtag?.trim()?.takeIf { it.isNotBlank() }
        val trimmedDeeplink = appDeeplink?.trim()?.takeIf { it.isNotBlank() }
        val trimmedDeeplinkName = deeplinkName?.trim()?.takeIf { it.isNotBlank() }
        // A room post never enters the main feed. A general post enters it only when no hashtag
        // filter is active or its hashtag matches the filter.
        val shouldAddToCurrentFeed = roomId == null &&
            shouldIncludePostInFeed(_uiState.value.activeFeedHashtag, trimmedHashtag)

        // Text, an image or a tagged user is required. Otherwise an error message is set and
        // nothing is sent or added.
        if (!hasCommunitySubmissionContent(content, image != null, taggedUserIds)) {
            _uiState.update {
                it.copy(createPostErrorMessage = "Add text, a photo, or tag someone")
            }
            return
        }

        // The "temp_post_" prefix is what hasServerId and handleMissingPostAction use to recognise
        // optimistic posts.
        val localPostId = "temp_post_${UUID.randomUUID()}"
        // The room id maps through roomMappings. Without a mapping, a local "room_N" id gives
        // null, since it has no server id, and any other id is sent as is. Example: "room_3"
        // unmapped gives null; "abc" gives "abc".
        val remoteRoomId = roomId?.let { selectedRoomId ->
            _uiState.value.roomMappings[selectedRoomId] ?: selectedRoomId.takeIf { !it.startsWith("room_") }
        }
        val submittedAt = Instant.now().toString()
        val mockContext = generateMockAstroContext()
        // Without an explicit room, roomId falls back to the local room matched by the hashtag
        // through toLocalRoomId.
        val optimisticPost = Post(
            id = localPostId,
            userId = currentUser.id,
            anonymousHandle = currentUser.anonymousHandle,
            profileUrl = _uiState.value.profile?.profile_url,
            text = content,
            appDeeplink = trimmedDeeplink,
            deeplinkName = trimmedDeeplinkName,
            big3 = currentUser.big3,
            big3Info = _uiState.value.profile?.big_3_info.toDomainBig3Info(),
            transitKey = mockContext.transitKey,
            transitDisplay = mockContext.transitDisplay,
            transitDisplayInfo = null,
            hashtag = trimmedHashtag,
            roomId = roomId ?: trimmedHashtag.toLocalRoomId(),
            remoteRoomId = remoteRoomId,
            astrologerStatus = _uiState.value.astrologerStatus,
            feltThisCount = 0,
            sameTransitCount = 0,
            commentCount = 0,
            sameTransitVisible = false,
            isAgent = false,
            reported = false,
            moderationStatus = ModerationStatus.ACTIVE,
            imageUrl = image?.toString(),
            taggedUserIds = taggedUserIds,
            createdAt = submittedAt,
        )

        // The temp post goes to the front of the pool, the feed (when eligible) and the selected
        // room's ids. distinct keeps a single entry.
        _uiState.update { current ->
            val currentRoomState = roomId?.let(current.roomFeedPageState::get) ?: RoomFeedPageState()

            current.copy(
                posts = listOf(optimisticPost) + current.posts,
                feedPostIds = if (shouldAddToCurrentFeed) {
                    (listOf(localPostId) + current.feedPostIds.filterNot { it == localPostId }).distinct()
                } else {
                    current.feedPostIds
                },
                roomFeedPageState = roomId?.let { selectedRoomId ->
                    current.roomFeedPageState + (
                        selectedRoomId to currentRoomState.copy(
                            postIds = (listOf(localPostId) + current.roomFeedPageState[selectedRoomId].orEmptyPostIds()).distinct()
                        )
                    )
                } ?: current.roomFeedPageState,
                inFlightActions = current.inFlightActions + "create_post",
            )
        }

        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    requestCreatePost(
                        sanitizedText = content,
                        taggedUserIds = taggedUserIds,
                        normalizedHashtag = trimmedHashtag,
                        remoteRoomId = remoteRoomId,
                        normalizedAppDeeplink = trimmedDeeplink,
                        normalizedDeeplinkName = trimmedDeeplinkName,
                        image = image,
                    )
                }
            }.onSuccess { response ->
                _uiState.update { current ->
                    val resolvedServerPost = response?.let { serverPost ->
                        serverPost.toDomainPost(current.roomMappings)
                    }
                    // Own post count rises by one, starting from 0 when the profile has no count.
                    val updatedMyPostCount = (
                        (current.profile?.counts?.my_post_count ?: 0) + 1
                        ).coerceAtLeast(0)
                    // The saved count changes only when the server marks the new post as saved and
                    // it mapped to a domain post. Otherwise null keeps the current count through
                    // withUpdatedCounts.
                    val updatedSavedPostCount = if (response?.is_saved == true && resolvedServerPost != null) {
                        (
                                (current.profile?.counts?.saved_post_count ?: 0) + 1
                                ).coerceAtLeast(0)
                    } else {
                        null
                    }
                    val updatedProfile = current.profile?.let { existingProfile ->
                        existingProfile.withUpdatedCounts(
                            myPostsCount = updatedMyPostCount,
                            savedPostsCount = updatedSavedPostCount,
                        )
                    }
                    val resolvedPostId = resolvedServerPost?.id

                    // The temp post is swapped for the server post in place. If the server
                    // returned no post, the temp post stays.
                    current.copy(
                        posts = current.posts.map { post ->
                            if (post.id == localPostId && resolvedServerPost != null) {
                                resolvedServerPost
                            } else {
                                post
                            }
                        },
                        feedPostIds = if (shouldAddToCurrentFeed && resolvedPostId != null) {
                            current.feedPostIds
                                .map { postId -> if (postId == localPostId) resolvedPostId else postId }
                                .let { ids -> (listOf(resolvedPostId) + ids.filterNot { it == resolvedPostId }).distinct() }
                        } else {
                            current.feedPostIds
                        },
                        roomFeedPageState = if (roomId == null) {
                            current.roomFeedPageState
                        } else {
                            current.roomFeedPageState + (
                                roomId to (current.roomFeedPageState[roomId] ?: RoomFeedPageState()).copy(
                                    postIds = current.roomFeedPageState[roomId].orEmptyPostIds()
                                        .map { postId -> if (postId == localPostId) resolvedPostId ?: postId else postId }
                                        .let { ids -> if (resolvedPostId == null) ids else (listOf(resolvedPostId) + ids.filterNot { it == resolvedPostId }).distinct() }
                                )
                            )
                        },
                        profile = updatedProfile,
                        savedPostIds = if (response?.is_saved == true && resolvedServerPost != null) {
                            current.savedPostIds + (resolvedServerPost.id to resolvedServerPost.createdAt)
                        } else {
                            current.savedPostIds
                        },
                        createPostSuccessCount = current.createPostSuccessCount + 1,
                        inFlightActions = current.inFlightActions - "create_post",
                    )
                }
                // The affected list is reloaded with force, replacing local entries with server
                // data. refreshFeed keeps the active hashtag.
                if (roomId != null) {
                    loadRoomFeed(roomId, forceRefresh = true)
                } else {
                    refreshFeed()
                }
            }.onFailure { error ->
                _uiState.update { current ->
                    val updatedRoomState = roomId?.let { selectedRoomId ->
                        (current.roomFeedPageState[selectedRoomId] ?: RoomFeedPageState()).copy(
                            postIds = current.roomFeedPageState[selectedRoomId].orEmptyPostIds().filterNot { it == localPostId }
                        )
                    }
                    current.copy(
                        posts = current.posts.filterNot { it.id == localPostId },
                        feedPostIds = if (shouldAddToCurrentFeed) {
                            current.feedPostIds.filterNot { it == localPostId }
                        } else {
                            current.feedPostIds
                        },
                        roomFeedPageState = if (roomId == null || updatedRoomState == null) {
                            current.roomFeedPageState
                        } else {
                            current.roomFeedPageState + (roomId to updatedRoomState)
                        },
                        inFlightActions = current.inFlightActions - "create_post",
                        createPostErrorMessage = error.toCreatePostMessage(),
                    )
                }
            }
        }
    }

    fun addReaction(postId: String, type: ReactionType) {
        // The current selection decides the direction: selected means this call removes the
        // reaction.
        val wasSelected = when (type) {
            ReactionType.FELT_THIS -> _uiState.value.feltThisIds.contains(postId)
            ReactionType.SAME_TRANSIT -> _uiState.value.sameTransitIds.contains(postId)
        }
        // The key includes type and post, so the two reaction types on one post can run at the
        // same time, but repeating the same one is ignored.
        val actionKey = "reaction_${type.value}_$postId"
        if (_uiState.value.inFlightActions.contains(actionKey)) return

        // This snapshot is taken before the optimistic change. A missing-post failure restores it,
        // keeping the in-flight keys of the actions still running.
        val previousState = _uiState.value
        // Counts and id sets flip before the request, so the UI responds at once.
        applyReactionOptimistically(postId, type, !wasSelected)
        _uiState.update { it.copy(inFlightActions = it.inFlightActions + actionKey) }

        viewModelScope.launch {
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    // The selection from before the toggle is passed, telling the request which
                    // way the change goes.
                    requestReaction(wasSelected, postId, type)
                }
            }

            result.onSuccess {
                _uiState.update { it.copy(inFlightActions = it.inFlightActions - actionKey) }
                // Only posts with a server id are reloaded afterwards; temp posts have nothing to
                // fetch yet.
                if (hasServerId(postId)) {
                    loadPostDetails(postId, forceRefresh = true)
                }
            }.onFailure { throwable ->
                if (throwable.isMissingCommunityPost()) {
                    _uiState.update { previousState.copy(inFlightActions = it.inFlightActions - actionKey) }
                    handleMissingPostAction(postId, throwable)
                } else {
                    _uiState.update { it.copy(inFlightActions = it.inFlightActions - actionKey) }
                    // Other failures clear the key and show a toast; the optimistic change made
                    // above is not rolled back here.
                    emitToast(throwable.toUserMessage("Failed to update reaction"))
                }
            }
        }
    }

    fun addComment(
        postId: String,
        text: String,
        parentId: String? = null,
        taggedUserIds: List<Long> = emptyList(),
        image: Uri? = null,
        onSuccess: () -> Unit = {}
    ) {
        // Text gets the same whitespace collapsing as posts before the content check.
        val normalizedText = text.trim().replace(Regex("\\s+"), " ")
        if (!hasCommunitySubmissionContent(normalizedText, hasImage = image != null, taggedUserIds = taggedUserIds)) return
        // One comment per post at a time; a second submission while one is pending is ignored.
        val actionKey = "comment_$postId"
        if (_uiState.value.inFlightActions.contains(actionKey)) return

        val optimisticId = "temp_comment_${UUID.randomUUID()}"
        // Constructor arguments are positional, so their meaning depends on Comment's declared
        // parameter order.
        val newComment = Comment(
            optimisticId,
            postId,
            currentUser.id,
            currentUser.anonymousHandle,
            null,
            normalizedText,
            _uiState.value.astrologerStatus,
            false,
            ModerationStatus.ACTIVE,
            Instant.now().toString(),
            parentId,
            image?.toString(),
            taggedUserIds
        )

        // Must run before the optimistic insert. beginCommentMutation marks a running comment load
        // so that it is followed by a refresh.
        beginCommentMutation(postId)
        var shouldRefreshAfterMutation = false
        _uiState.update { state ->
            val updatedComments = state.comments + (postId to listOf(newComment) + (state.comments[postId] ?: emptyList()))
            val updatedPosts = state.posts.map { post -> if (post.id == postId) post.copy(commentCount = post.commentCount + 1) else post }
            state.copy(posts = updatedPosts, comments = updatedComments, inFlightActions = state.inFlightActions + actionKey)
        }

        viewModelScope.launch {
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    repository.addComment(
                        postId = postId,
                        text = normalizedText,
                        parentId = parentId,
                        taggedUserIds = taggedUserIds,
                        image = image
                    )
                }
            }

            // Runs before the result is examined, so the mutation is closed on both success and
            // failure.
            shouldRefreshAfterMutation = commentRequests.finishMutation(postId)
            result.onSuccess { savedComment ->
                _uiState.update { state ->
                    val current = state.comments[postId] ?: emptyList()
                    // The temp comment is removed and the server comment merged in. mergeComments
                    // appends new ids, so the saved comment is placed after the existing ones.
                    val replaced = current.filterNot { it.id == optimisticId }
                    val remoteComment = savedComment?.toDomainComment(postId)
                    val mergedComments = mergeComments(
                        replaced,
                        listOfNotNull(remoteComment)
                    )
                    state.copy(comments = state.comments + (postId to mergedComments), inFlightActions = state.inFlightActions - actionKey)
                }
                onSuccess()
                // A reload is needed when the server returned no comment to show, or when a load
                // was interrupted by this mutation.
                if (savedComment == null || shouldRefreshAfterMutation) {
                    loadPostDetails(postId, forceRefresh = true)
                }
            }.onFailure { throwable ->
                if (throwable.isMissingCommunityPost()) {
                    // A missing post records "post_missing" in the comment page state. The
                    // positional copy keeps the first two properties and clears the three flags.
                    _uiState.update { state ->
                        val existing = state.commentPageState[postId] ?: CommentPageState()
                        state.copy(
                            commentPageState = state.commentPageState + (postId to existing.copy(
                                existing.component1(),
                                existing.component2(),
                                false,
                                false,
                                false,
                                "post_missing"
                            )),
                            inFlightActions = state.inFlightActions - actionKey
                        )
                    }
                    handleMissingPostAction(postId, throwable)
                } else {
                    _uiState.update { state ->
                        val current = state.comments[postId] ?: emptyList()
                        val reverted = current.filterNot { it.id == optimisticId }
                        val updatedPosts = state.posts.map { post ->
                            if (post.id == postId) {
                                post.copy(commentCount = (post.commentCount - 1).coerceAtLeast(0))
                            } else {
                                post
                            }
                        }
                        state.copy(
                            comments = state.comments + (postId to reverted),
                            posts = updatedPosts,
                            inFlightActions = state.inFlightActions - actionKey
                        )
                    }
                    // A CommunityApiException without an HTTP code shows its own message; every
                    // other error goes through toUserMessage.
                    val communityApiError =
                        throwable as? CommunityApiException
                    val userVisibleMessage = communityApiError
                        ?.takeIf { it.httpCode == null }
                        ?.message
                        ?: throwable.toUserMessage("Failed to add comment")
                    emitToast(userVisibleMessage)
                    // Even after a failure, an interrupted load is refreshed.
                    if (shouldRefreshAfterMutation) {
                        loadPostDetails(postId, forceRefresh = true)
                    }
                }
            }
        }
    }

    fun toggleSave(postId: String) {
        val actionKey = "save_$postId"
        if (_uiState.value.inFlightActions.contains(actionKey)) return
        // The map key decides saved or not. Its value is the time the save was made or the post's
        // createdAt.
        val isSaved = _uiState.value.savedPostIds.containsKey(postId)
        // Snapshot for the missing-post rollback, taken before the optimistic change.
        val previousState = _uiState.value

        _uiState.update { state ->
            val currentSaved = state.savedPostIds.toMutableMap()
            // A new save stores the current instant as its value.
            if (isSaved) currentSaved.remove(postId) else currentSaved[postId] = java.time.Instant.now().toString()
            val profileCount = state.profile?.counts?.saved_post_count ?: 0
            // The count is clamped at zero: unsaving when the count is 0 stays 0.
            val updatedSavedCount = (profileCount + if (isSaved) -1 else 1).coerceAtLeast(0)
            val currentLoadedIds = state.savedPostsPageState.postIds
            val alreadyLoaded = currentLoadedIds.contains(postId)
            val hasLocalPost = state.posts.any { it.id == postId }
            // Unsaving removes the id from the saved page. Saving prepends it only when the post
            // is known locally and not listed yet, so the page never points at an unknown post.
            val updatedLoadedIds = when {
                isSaved -> currentLoadedIds.filterNot { it == postId }
                alreadyLoaded -> currentLoadedIds
                hasLocalPost -> listOf(postId) + currentLoadedIds
                else -> currentLoadedIds
            }
            val updatedSavedPostsPageState = state.savedPostsPageState.copy(postIds = updatedLoadedIds)
            state.copy(
                savedPostIds = currentSaved,
                savedPostsPageState = updatedSavedPostsPageState,
                profile = state.profile?.withUpdatedCounts(
                    savedPostsCount = updatedSavedCount
                ),
                inFlightActions = state.inFlightActions + actionKey
            )
        }

        viewModelScope.launch {
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    if (isSaved) repository.unsavePost(postId) else repository.savePost(postId)
                }
            }
            result.onSuccess {
                _uiState.update { it.copy(inFlightActions = it.inFlightActions - actionKey) }
            }.onFailure { throwable ->
                if (throwable.isMissingCommunityPost()) {
                    // The whole earlier snapshot replaces state, minus this key. Changes made by
                    // other actions in between are discarded too.
                    _uiState.value = previousState.copy(inFlightActions = previousState.inFlightActions - actionKey)
                    handleMissingPostAction(postId, throwable)
                } else {
                    _uiState.update { it.copy(inFlightActions = it.inFlightActions - actionKey) }
                    emitToast(throwable.toUserMessage("Failed to update save status"))
                }
            }
        }
    }

    fun hidePost(postId: String) {
        val actionKey = "hide_$postId"
        if (_uiState.value.inFlightActions.contains(actionKey)) return
        // No optimistic change; the post is hidden only after the server confirms.
        _uiState.update { it.copy(inFlightActions = it.inFlightActions + actionKey) }
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) { hidePostRequest(postId) }
            }.onSuccess {
                _uiState.update { state ->
                    state.copy(
                        hiddenPostIds = state.hiddenPostIds + postId,
                        inFlightActions = state.inFlightActions - actionKey
                    )
                }
            }.onFailure { error ->
                _uiState.update { it.copy(inFlightActions = it.inFlightActions - actionKey) }
                // handleMissingPostAction returns true when it handled a missing post, which also
                // shows its own toast, so the generic toast is skipped.
                if (!handleMissingPostAction(postId, error)) {
                    emitToast(error.toUserMessage("Failed to hide post"))
                }
            }
        }
    }

    fun deletePost(postId: String) {
        val actionKey = "delete_post_$postId"
        if (_uiState.value.inFlightActions.contains(actionKey)) return
        // Deletion also waits for the server before changing any list.
        _uiState.update { it.copy(inFlightActions = it.inFlightActions + actionKey) }
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) { deletePostRequest(postId) }
            }.onSuccess {
                _uiState.update { state ->
                    val post = state.posts.firstOrNull { it.id == postId }
                    // Checked before removal, so the saved count drops only if this post was
                    // saved.
                    val wasSaved = state.savedPostIds.containsKey(postId)
                    // Only the owner's post count drops when the deleted post was one of theirs
                    val myPostCount = if (
                        post?.userId == _currentUser.value.id ||
                        state.myPostsPageState.postIds.contains(postId)
                    ) {
                        ((state.profile?.counts?.my_post_count ?: 0) - 1).coerceAtLeast(0)
                    } else {
                        null
                    }
                    // null keeps the existing count inside withUpdatedCounts instead of changing
                    // it.
                    val savedPostCount = if (wasSaved) {
                        ((state.profile?.counts?.saved_post_count ?: 0) - 1).coerceAtLeast(0)
                    } else {
                        null
                    }
                    // The post is removed from the pool, comments, every room page, the saved and
                    // reaction collections, and both profile lists.
                    state.copy(
                        posts = state.posts.filter { it.id != postId },
                        comments = state.comments - postId,
                        roomFeedPageState = state.roomFeedPageState.mapValues { (_, page) ->
                            page.copy(postIds = page.postIds.filter { it != postId })
                        },
                        savedPostIds = state.savedPostIds - postId,
                        feltThisIds = state.feltThisIds - postId,
                        sameTransitIds = state.sameTransitIds - postId,
                        myPostsPageState = state.myPostsPageState.copy(
                            postIds = state.myPostsPageState.postIds.filter { it != postId }
                        ),
                        savedPostsPageState = state.savedPostsPageState.copy(
                            postIds = state.savedPostsPageState.postIds.filter { it != postId }
                        ),
                        profile = state.profile?.withUpdatedCounts(
                            myPostsCount = myPostCount,
                            savedPostsCount = savedPostCount
                        ),
                        inFlightActions = state.inFlightActions - actionKey
                    )
                }
            }.onFailure { error ->
                _uiState.update { it.copy(inFlightActions = it.inFlightActions - actionKey) }
                if (!handleMissingPostAction(postId, error)) {
                    emitToast(error.toUserMessage("Failed to delete post"))
                }
            }
        }
    }

    private fun beginCommentMutation(postId: String) {
        // Registered with the tracker even when there is no page state for the post.
        commentRequests.beginMutation(postId)
        // Without a page state, no load is running, so there is nothing to defer.
        val pageState = _uiState.value.commentPageState[postId] ?: return
        val wasLoading = pageState.isLoading || pageState.isRefreshing || pageState.isPaginating
        if (wasLoading) {
            // A running load would overwrite the mutation, so refresh again once it is done
            commentRequests.deferRefresh(postId)
            // Clearing the flags lets the later loadPostDetails pass its isLoading and
            // isRefreshing guards.
            _uiState.update { state ->
                state.copy(
                    commentPageState = state.commentPageState + (postId to pageState.copy(
                        isLoading = false,
                        isRefreshing = false,
                        isPaginating = false
                    ))
                )
            }
        }
    }

    fun loadPostDetails(postId: String, forceRefresh: Boolean = false) {
        val currentPageState = _uiState.value.commentPageState[postId]
        // A load or refresh already running blocks a new one. Paging blocks only unforced calls,
        // so a forced refresh can cut across it.
        if (currentPageState?.isLoading == true) return
        if (currentPageState?.isRefreshing == true) return
        if (!forceRefresh && currentPageState?.isPaginating == true) return
        // The tracker may refuse a load, in which case nothing changes.
        val requestId = commentRequests.beginLoad(postId) ?: return

        // Without a page state for the post, a default CommentPageState is used so the flags have
        // somewhere to live.
        _uiState.update { current ->
            val state = currentPageState ?: CommentPageState()
            current.copy(
                commentPageState = current.commentPageState + (
                    postId to state.copy(
                        isLoading = !forceRefresh,
                        isRefreshing = forceRefresh,
                        isPaginating = false,
                        errorMessage = null
                    )
                )
            )
        }

        viewModelScope.launch {
            runCatching {
                fetchPostDetails(postId)
            }.onSuccess { response ->
                if (!commentRequests.isCurrent(postId, requestId)) return@onSuccess

                // Saved ids and room mappings in state are passed so the snapshot builds on them.
                val snapshot = response.toPostDetailsSnapshot(
                    previousSavedPostIds = _uiState.value.savedPostIds,
                    existingRoomMappings = _uiState.value.roomMappings
                )
                // The post merges into the pool, while comments for the post are replaced, not
                // merged. A snapshot without a post sets a generic error but still stores its
                // comments.
                _uiState.update { current ->
                    current.copy(
                        posts = snapshot.post?.let { mergePosts(current.posts, listOf(it)) } ?: current.posts,
                        comments = current.comments + (postId to snapshot.comments),
                        commentPageState = current.commentPageState + (
                            postId to CommentPageState(
                                cursor = snapshot.cursor,
                                hasMore = snapshot.hasMore,
                                isLoading = false,
                                isRefreshing = false,
                                isPaginating = false,
                                errorMessage = if (snapshot.post == null) {
                                    "Something went wrong please retry after sometime"
                                } else {
                                    null
                                }
                            )
                        ),
                        savedPostIds = current.savedPostIds + snapshot.savedPostIds,
                        feltThisIds = (current.feltThisIds - postId) + snapshot.feltThisIds,
                        sameTransitIds = (current.sameTransitIds - postId) + snapshot.sameTransitIds,
                        roomMappings = current.roomMappings + snapshot.roomMappings
                    )
                }
            }.onFailure { error ->
                if (!commentRequests.isCurrent(postId, requestId)) return@onFailure
                // A missing post is stored as the "post_missing" code instead of a message.
                val errorCode = when {
                    error.isMissingCommunityPost() -> "post_missing"
                    else -> error.toUserMessage("Failed to load comments")
                }
                _uiState.update { current ->
                    val state = current.commentPageState[postId] ?: CommentPageState()
                    current.copy(
                        commentPageState = current.commentPageState + (
                            postId to state.copy(
                                isLoading = false,
                                isRefreshing = false,
                                isPaginating = false,
                                errorMessage = errorCode
                            )
                        )
                    )
                }
            }
        }
    }

    fun loadMoreComments(postId: String) {
        val pageState = _uiState.value.commentPageState[postId] ?: return
        // Requires a page state, no running load of any kind, hasMore and a non-blank cursor.
        if (pageState.isPaginating || pageState.isLoading || pageState.isRefreshing) return
        if (!pageState.hasMore || pageState.cursor.isNullOrBlank()) return
        // A refusal by the tracker ends the call before any flag is set.
        val requestId = commentRequests.beginLoad(postId) ?: return

        _uiState.update {
            it.copy(
                commentPageState = it.commentPageState + (
                    postId to pageState.copy(isPaginating = true, errorMessage = null)
                ),
            )
        }

        viewModelScope.launch {
            runCatching {
                // The captured page state is passed, so the request uses the cursor read above.
                loadMoreCommentsRequest(postId = postId, pageState = pageState)
            }.onSuccess { response ->
                if (!commentRequests.isCurrent(postId, requestId)) return@onSuccess
                val snapshot = response.toPostDetailsSnapshot(
                    previousSavedPostIds = _uiState.value.savedPostIds,
                    existingRoomMappings = _uiState.value.roomMappings
                )
                _uiState.update { current ->
                    val existing = current.comments[postId] ?: emptyList()
                    // New comments are appended by id; comments already shown keep their position.
                    val merged = mergeComments(existing, snapshot.comments)
                    current.copy(
                        posts = snapshot.post?.let { mergePosts(current.posts, listOf(it)) } ?: current.posts,
                        comments = current.comments + (postId to merged),
                        commentPageState = current.commentPageState + (
                            postId to pageState.copy(
                                cursor = snapshot.cursor,
                                hasMore = snapshot.hasMore,
                                isPaginating = false,
                                errorMessage = null
                            )
                        ),
                        roomMappings = current.roomMappings + snapshot.roomMappings
                    )
                }
            }.onFailure { error ->
                if (!commentRequests.isCurrent(postId, requestId)) return@onFailure
                // Failure also writes from the captured page state, keeping its comments and
                // cursor.
                _uiState.update { current ->
                    current.copy(
                        commentPageState = current.commentPageState + (
                            postId to pageState.copy(
                                isPaginating = false,
                                errorMessage = error.toUserMessage("Failed to load comments")
                            )
                        ),
                    )
                }
            }
        }
    }

    fun deleteComment(commentId: String, postId: String) {
        val actionKey = "delete_comment_$commentId"
        if (_uiState.value.inFlightActions.contains(actionKey)) return

        // A refresh is deferred unconditionally, so finishMutation decides afterwards whether to
        // reload, even if no load was running.
        beginCommentMutation(postId)
        commentRequests.deferRefresh(postId)

        // No optimistic removal; the comment stays visible until the server confirms.
        _uiState.update { it.copy(inFlightActions = it.inFlightActions + actionKey) }
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    requestDeleteComment(commentId)
                }
            }.fold(
                onSuccess = {
                    val shouldRefresh = commentRequests.finishMutation(postId)
                    _uiState.update { state ->
                        val comments = state.comments[postId].orEmpty()
                            .filterNot { it.id == commentId }
                        // On success the comment is dropped and the post's count reduced, clamped
                        // at zero.
                        state.copy(
                            posts = state.posts.map { post ->
                                if (post.id == postId) {
                                    post.copy(commentCount = (post.commentCount - 1).coerceAtLeast(0))
                                } else {
                                    post
                                }
                            },
                            comments = state.comments + (postId to comments),
                            inFlightActions = state.inFlightActions - actionKey
                        )
                    }
                    if (shouldRefresh) {
                        loadPostDetails(postId, forceRefresh = true)
                    }
                },
                onFailure = { error ->
                    val shouldRefresh = commentRequests.finishMutation(postId)
                    _uiState.update { it.copy(inFlightActions = it.inFlightActions - actionKey) }
                    emitToast(error.toUserMessage("Failed to delete comment"))
                    if (shouldRefresh) {
                        loadPostDetails(postId, forceRefresh = true)
                    }
                }
            )
        }
    }

    // ── Content reports ─────────────────────

    /**
     * Report user-generated content for moderation review.
     */
    fun submitReport(contentType: String, contentId: String, reason: ReportReason) {
        // The key combines type and id, so reports of different items run in parallel while a
        // repeat of the same report is ignored.
        val actionKey = "report_${contentType}_$contentId"
        if (_uiState.value.inFlightActions.contains(actionKey)) return

        _uiState.update { it.copy(inFlightActions = it.inFlightActions + actionKey) }
        viewModelScope.launch {
            // The four-argument overload runs inside the launched coroutine and receives the key
            // added above.
            submitReport(contentType, contentId, actionKey, reason)
        }
    }

    fun loadProfile(forceRefresh: Boolean = false) {
        val state = _uiState.value
        // Only one profile load at a time. An unforced call returns when a profile is already in
        // state.
        if (state.isProfileLoading) return
        if (!forceRefresh && state.profile != null) return

        _uiState.update { it.copy(isProfileLoading = true, profileErrorMessage = null) }
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    requestProfile()
                }
            }.fold(
                onSuccess = { profile ->
                    applyProfile(profile)
                    loadRooms(forceRefresh = true)
                    loadRoomStrip(forceRefresh = true)
                    _uiState.update { it.copy(isProfileLoading = false, profileErrorMessage = null) }
                },
                onFailure = { error ->
                    _uiState.update {
                        it.copy(
                            isProfileLoading = false,
                            profileErrorMessage = error.toUserMessage("Unable to load community profile")
                        )
                    }
                }
            )
        }
    }

    fun updateRole(
        role: String,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null
    ) {
        val currentProfile = _uiState.value.profile ?: return
        // No request is sent while another role update runs or when the role is unchanged.
        if (_uiState.value.isUpdatingRole || currentProfile.role == role) return
        // The existing handle is sent with the role. A blank handle returns silently, without
        // calling either callback.
        val users = currentProfile.anonymous_handle?.trim().orEmpty()
        if (users.isBlank()) return

        _uiState.update { it.copy(isUpdatingRole = true) }
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    updateRoleRequest(role, users)
                }
            }.fold(
                onSuccess = { updatedProfile ->
                    applyProfile(updatedProfile)
                    _uiState.update { it.copy(isUpdatingRole = false) }
                    onSuccess?.invoke()
                },
                onFailure = { error ->
                    _uiState.update { it.copy(isUpdatingRole = false) }
                    onFailure?.invoke()
                    emitToast(error.toUserMessage("Failed to update role"))
                }
            )
        }
    }

    fun checkAnonymousHandleAvailability(handle: String) {
        val trimmed = handle.trim()
        // Blank input resets availability to its default state instead of querying.
        if (trimmed.isBlank()) {
            _uiState.update {
                it.copy(anonymousHandleAvailability = AnonymousHandleAvailabilityUiState())
            }
            return
        }

        _uiState.update {
            it.copy(
                anonymousHandleAvailability = it.anonymousHandleAvailability.copy(
                    handle = trimmed,
                    available = null,
                    isChecking = true,
                    message = null
                )
            )
        }

        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) { requestHandleAvailability(trimmed) }
            }.onSuccess { payload ->
                // Ignore results for a handle that is no longer the one being checked
                if (_uiState.value.anonymousHandleAvailability.handle == trimmed) {
                    // A missing available flag counts as unavailable.
                    val available = payload.available == true
                    _uiState.update {
                        it.copy(
                            anonymousHandleAvailability = it.anonymousHandleAvailability.copy(
                                handle = trimmed,
                                available = available,
                                isChecking = false,
                                message = if (available) {
                                    "This user name is avaible"
                                } else {
                                    "This user name is not avaible"
                                }
                            )
                        )
                    }
                }
            }.onFailure { error ->
                if (_uiState.value.anonymousHandleAvailability.handle == trimmed) {
                    // Errors also mark the handle unavailable, with a message from toUserMessage.
                    _uiState.update {
                        it.copy(
                            anonymousHandleAvailability = it.anonymousHandleAvailability.copy(
                                handle = trimmed,
                                available = false,
                                isChecking = false,
                                message = error.toUserMessage("Something went wrong")
                            )
                        )
                    }
                }
            }
        }
    }

    fun updateCommunityProfile(
        anonymousHandle: String? = null,
        profileImageFile: File? = null,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null
    ) {
        val current = _uiState.value.profile ?: return
        // Needs a loaded profile and no update already running; otherwise the callbacks are not
        // called.
        if (_uiState.value.isUpdatingProfile) return

        // A blank or missing new handle falls back to the current one, so only the image may
        // change.
        val nextHandle = anonymousHandle?.trim()
            ?.takeIf { it.isNotBlank() }
            ?: current.anonymous_handle?.trim().orEmpty()
        // The current role is resent, or "explorer" when the profile has none.
        val nextRole = current.role?.trim().orEmpty().ifBlank { "explorer" }

        _uiState.update { it.copy(isUpdatingProfile = true) }
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    updateCommunityProfileRequest(nextHandle, nextRole, profileImageFile)
                }
            }.onSuccess { updated ->
                applyProfile(updated)
                _uiState.update {
                    it.copy(
                        isUpdatingProfile = false,
                        anonymousHandleAvailability = if (anonymousHandle != null) {
                            AnonymousHandleAvailabilityUiState()
                        } else {
                            it.anonymousHandleAvailability
                        }
                    )
                }
                // Feed and own posts are reloaded so they carry the new handle or image.
                refreshFeed()
                loadMyPosts(forceRefresh = true)
                onSuccess?.invoke()
                emitToast("Profile updated")
            }.onFailure { error ->
                _uiState.update { it.copy(isUpdatingProfile = false) }
                onFailure?.invoke()
                emitToast(error.toUserMessage("Failed to update profile"))
            }
        }
    }

    fun toggleRoomMembership(roomId: String) {
        // Only rooms in rooms can be toggled; unknown ids return at once.
        val loaded = _uiState.value.rooms.find { it.id == roomId }
            ?: return
        val actionKey = "room_membership_$roomId"
        if (actionKey in _uiState.value.inFlightActions) return
        val joined = loaded.isJoined
        val nextJoined = !joined
        // Snapshot for the failure rollback, taken before the optimistic change.
        val previous = _uiState.value

        // Optimistic update; the launched job settles it with the server result
        _uiState.update {
            val rooms = it.rooms.map { room ->
                if (room.id != roomId) room else {
                    // Joining a room with 10 members shows 11; leaving a room that shows 0 stays
                    // at 0.
                    val delta = if (!joined) 1 else -1
                    room.copy(memberCount = (room.memberCount + delta).coerceAtLeast(0), isJoined = nextJoined)
                }
            }
            // The strip gets only the count change; it has no joined flag here.
            val strip = it.roomStrip.map { room ->
                if (room.id != roomId) room else {
                    val delta = if (!joined) 1 else -1
                    room.copy(memberCount = (room.memberCount + delta).coerceAtLeast(0))
                }
            }
            val joinedRooms = if (!joined) it.joinedRooms + roomId else it.joinedRooms - roomId
            val joinedRoomsPageState = it.joinedRoomsPageState
            // Joining prepends the id to the joined list if missing; leaving removes it.
            val joinedRoomIds = when {
                !joined && roomId !in joinedRoomsPageState.roomIds -> listOf(roomId) + joinedRoomsPageState.roomIds
                joined -> joinedRoomsPageState.roomIds.filter { id -> id != roomId }
                else -> joinedRoomsPageState.roomIds
            }
            it.copy(
                rooms = rooms,
                roomStrip = strip,
                joinedRooms = joinedRooms,
                joinedRoomsPageState = joinedRoomsPageState.copy(roomIds = joinedRoomIds),
                inFlightActions = it.inFlightActions + actionKey
            )
        }

        viewModelScope.launch {
            runCatching {
                // The result is the state assumed after the call, not one read from the server.
                withContext(Dispatchers.IO) { toggleRoomMembershipRemote(roomId, joined = joined) }
            }.onSuccess { isJoined ->
                _uiState.update { current ->
                    val refreshedRooms = current.rooms.map { room ->
                        if (room.id != roomId) room else room.copy(isJoined = isJoined)
                    }
                    // The strip is left as the optimistic update set it.
                    val refreshedStrip = current.roomStrip
                    current.copy(
                        rooms = refreshedRooms,
                        roomStrip = refreshedStrip,
                        joinedRooms = if (isJoined) current.joinedRooms + roomId else current.joinedRooms - roomId,
                        inFlightActions = current.inFlightActions - actionKey
                    )
                }
                val isNowJoined = _uiState.value.rooms.find { it.id == roomId }?.isJoined ?: false
                emitToast(if (isNowJoined) "Joined room" else "Left room")
            }.onFailure { error ->
                _uiState.value = previous.copy(inFlightActions = previous.inFlightActions - actionKey, roomsErrorMessage = error.toUserMessage("Failed to join room"))
                emitToast(error.toUserMessage("Failed to join room"))
            }
        }
    }

    // Marks the notification read right away and reverts it if the server call fails
    fun markNotificationRead(notifId: String) {
        val currentNotif = _uiState.value.notifications.firstOrNull { it.id == notifId }
        // Unknown or already-read notifications are ignored.
        if (currentNotif == null || currentNotif.isRead) return
        _uiState.update { state ->
            state.copy(
                notifications = state.notifications.map { notif ->
                    if (notif.id == notifId) notif.copy(isRead = true) else notif
                }
            )
        }
        viewModelScope.launch {
            val result = runCatching { withContext(Dispatchers.IO) { repository.markNotificationRead(notifId) } }
            // Only this notification is reverted, so changes to others in the meantime survive.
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

    fun markAllRead() {
        // Changes only local state; no server call is made here.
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
        // Compares roomId only; a post known solely by remoteRoomId is not returned, unlike
        // belongsToRoom.
        return _uiState.value.posts.filter { it.roomId == roomId }
    }

    fun getPostsByHashtag(hashtag: String): List<Post> {
        // Input "#Mars " and a stored tag "mars" both normalize to "mars" and match.
        val normalizedQuery = hashtag.trim().removePrefix("#").lowercase()
        return _uiState.value.posts.filter { post ->
            post.postHashtags.any { it.trim().removePrefix("#").lowercase() == normalizedQuery }
                || post.hashtag?.trim()?.removePrefix("#")?.lowercase() == normalizedQuery
        }
    }

    // ═══════════════════════════════════════════════════════════
    // REPOSITORY-BACKED COMMUNITY DATA / MUTATIONS
    // ═══════════════════════════════════════════════════════════

    private fun applyProfile(profile: CommunityUserProfile) {
        // The new profile wins field by field; a blank or null value falls back to the profile in
        // state and then to current identity or state values.
        val currentState = _uiState.value
        val existingProfile = currentState.profile
        val normalizedProfileCounts = profile.normalizedCounts()
        val normalizedExistingCounts = existingProfile?.normalizedCounts()
        val mergedProfile = CommunityUserProfile(
            id = (profile.id).asNonBlank() ?: (existingProfile?.id).asNonBlank() ?: (_currentUser.value.id).asNonBlank(),
            anonymous_handle = (profile.anonymous_handle).asNonBlank()
                ?: (existingProfile?.anonymous_handle).asNonBlank()
                ?: (_currentUser.value.anonymousHandle).asNonBlank(),
            profile_url = (profile.profile_url).asNonBlank() ?: (profile.photo_url).asNonBlank() ?: (existingProfile?.profile_url).asNonBlank() ?: (existingProfile?.photo_url).asNonBlank(),
            photo_url = (profile.photo_url).asNonBlank() ?: (profile.profile_url).asNonBlank() ?: (existingProfile?.photo_url).asNonBlank() ?: (existingProfile?.profile_url).asNonBlank(),
            role = (profile.role).asNonBlank() ?: (existingProfile?.role).asNonBlank() ?: (currentState.userRole).asNonBlank() ?: (repository.getSelectedRole()).asNonBlank() ?: "explorer",
            astrologer_status = profile.astrologer_status ?: existingProfile?.astrologer_status,
            quiz_progress = profile.quiz_progress ?: existingProfile?.quiz_progress,
            my_post_count = normalizedProfileCounts.my_post_count ?: normalizedExistingCounts?.my_post_count,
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
        val resolvedRole = (mergedProfile.role).asNonBlank() ?: "explorer"
        val resolvedUserId = (mergedProfile.id).asNonBlank() ?: _currentUser.value.id
        val resolvedHandle = (mergedProfile.anonymous_handle).asNonBlank() ?: _currentUser.value.anonymousHandle
        // The role, session user id and created flag are persisted so later entries skip the
        // server check.
        repository.persistRole(resolvedRole)
        repository.getCurrentLoginUserId()?.let { repository.persistCommunitySessionUserId(it) }
        repository.persistCommunityUserCreated(true)
        // Only the id and handle of the current user change; the transit and big3 placeholders
        // stay.
        _currentUser.value = _currentUser.value.copy(
            id = resolvedUserId,
            anonymousHandle = resolvedHandle,
        )
        // blockedReason is taken directly from the merged profile, which may be null.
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
     * account cannot carry over. That includes the UI state, the current user and comment tracking.
     * The request counters, per-room ids and comment revisions move on instead, so a request still
     * in flight for the previous account never matches a new one.
     */
    private fun clearCommunityStateForUserSwitch() {
        _uiState.value = CommunityUiState()
        _currentUser.value = MockUser(
            id = "",
            anonymousHandle = initialMockProfile.anonymousHandle,
            transitKey = initialMockProfile.transitKey,
            transitDisplay = generateMockTransitDisplay(initialMockProfile.transitKey),
            big3 = initialMockProfile.big3,
        )
        commentRequests.clear()
        // Keys stay and each id moves up by one, e.g. {"r1": 2} becomes {"r1": 3}, so a load still
        // running for r1 no longer matches.
        roomFeedRequestIds.replaceAll { _, id -> id + 1 }
        initRequestId++
        feedRequestId++
        roomsRequestId++
        roomStripRequestId++
        notificationsRequestId++
        myPostsRequestId++
        savedPostsRequestId++
        joinedRoomsRequestId++
    }

    /** Local optimistic posts carry a temporary id until the server answers. */
    private fun hasServerId(postId: String): Boolean = !postId.startsWith(TEMP_POST_ID_PREFIX)

    /** Joins or leaves on the server; answers whether the room is joined afterwards. */
    private suspend fun toggleRoomMembershipRemote(roomId: String, joined: Boolean): Boolean {
        // Leave when joined, join otherwise. The return value assumes the call had its effect.
        if (joined) repository.leaveRoom(roomId) else repository.joinRoom(roomId)
        return !joined
    }

    private fun syncCurrentUserIdentity(preferredUserId: String?) {
        // Fallback order: the given id, the login id, then the session id. With none, nothing
        // changes.
        val resolvedId = preferredUserId.asNonBlank()
            ?: repository.getCurrentLoginUserId().asNonBlank()
            ?: repository.getCommunitySessionUserId().asNonBlank()
            ?: return

        // Written only when the id differs.
        if (_currentUser.value.id != resolvedId) {
            _currentUser.value = _currentUser.value.copy(id = resolvedId)
        }
    }

    private fun applyReactionOptimistically(
        postId: String,
        type: ReactionType,
        isSelected: Boolean,
    ) {
        // The counts move by one in the given direction, clamped at zero, and the matching id set
        // is updated; the other reaction type is untouched.
        _uiState.update { state ->
            val updatedPosts = state.posts.map { post ->
                if (post.id != postId) {
                    return@map post
                }
                when (type) {
                    ReactionType.FELT_THIS ->
                        post.copy(
                            feltThisCount = (post.feltThisCount + if (isSelected) 1 else -1)
                                .coerceAtLeast(0)
                        )
                    ReactionType.SAME_TRANSIT ->
                        post.copy(
                            sameTransitCount = (post.sameTransitCount + if (isSelected) 1 else -1)
                                .coerceAtLeast(0)
                        )
                }
            }
            val updatedFeltThisIds =
                when (type) {
                    ReactionType.FELT_THIS ->
                        if (isSelected) {
                            state.feltThisIds + postId
                        } else {
                            state.feltThisIds - postId
                        }
                    ReactionType.SAME_TRANSIT -> state.feltThisIds
                }
            val updatedSameTransitIds =
                when (type) {
                    ReactionType.SAME_TRANSIT ->
                        if (isSelected) {
                            state.sameTransitIds + postId
                        } else {
                            state.sameTransitIds - postId
                        }
                    ReactionType.FELT_THIS -> state.sameTransitIds
                }

            state.copy(
                posts = updatedPosts,
                feltThisIds = updatedFeltThisIds,
                sameTransitIds = updatedSameTransitIds
            )
        }
    }

    internal fun emitToast(message: String) {
        // tryEmit does not suspend; if the single buffer slot is already full, the toast is lost.
        _events.tryEmit(CommunityEvent.Toast(message))
    }

    internal fun handleMissingPostAction(postId: String, throwable: Throwable): Boolean {
        // Only missing-post errors are handled; false tells the caller to show its own error.
        if (!throwable.isMissingCommunityPost())
            return false

        // The room is looked up before the post is removed, since the removal below deletes it.
        val roomId = _uiState.value.posts.firstOrNull { it.id == postId }?.let { post ->
            post.roomId ?: post.remoteRoomId
        }

        // The post is removed everywhere it may be listed, along with its comments and reaction
        // and saved marks.
        _uiState.update { state ->
            state.copy(
                posts = state.posts.filterNot { it.id == postId },
                comments = state.comments - postId,
                roomFeedPageState = state.roomFeedPageState.mapValues { (_, pageState) ->
                    pageState.copy(postIds = pageState.postIds.filterNot { it == postId })
                },
                savedPostIds = state.savedPostIds - postId,
                feltThisIds = state.feltThisIds - postId,
                sameTransitIds = state.sameTransitIds - postId,
                myPostsPageState = state.myPostsPageState.copy(
                    postIds = state.myPostsPageState.postIds.filterNot { it == postId }
                ),
                savedPostsPageState = state.savedPostsPageState.copy(
                    postIds = state.savedPostsPageState.postIds.filterNot { it == postId }
                )
            )
        }

        emitToast("Post no longer available")
        // Without a room, the main feed is refreshed; otherwise that room is cleaned and reloaded.
        if (roomId.isNullOrBlank()) {
            refreshFeed()
        } else {
            // Drop pending temp posts of the room before reloading it.
            _uiState.update { state ->
                state.copy(
                    posts = state.posts.filterNot { candidate ->
                        candidate.belongsToRoom(roomId) && candidate.id.startsWith("temp_post_")
                    },
                    roomFeedPageState = state.roomFeedPageState + (roomId to (state.roomFeedPageState[roomId] ?: RoomFeedPageState())
                        .copy(postIds = state.roomFeedPageState[roomId].orEmptyPostIds()
                            .filterNot { candidateId ->
                                candidateId.startsWith("temp_post_")
                            })),
                )
            }

            // The forced reload replaces the room's list with the server's posts.
            loadRoomFeed(roomId = roomId, forceRefresh = true)
        }

        return true
    }
}




/**
 * Same text as the code loadFeed stores when an unfiltered feed load fails.
 */
private const val FEED_UNAVAILABLE_ERROR = "feed_unavailable"

/**
 * Same text as the code stored in a comment page when the post is gone.
 */
private const val POST_MISSING_ERROR = "post_missing"

/**
 * Prefix given to ids of optimistic posts created locally.
 */
private const val TEMP_POST_ID_PREFIX = "temp_post_"

/**
 * Generic text used when no more specific message applies.
 */
private const val GENERIC_COMMUNITY_ERROR_MESSAGE = "Something went wrong please retry after sometime"

/**
 * Same text as the toast shown when a missing post is removed.
 */
private const val POST_NO_LONGER_AVAILABLE_MESSAGE = "Post no longer available"

internal fun Throwable?.isMissingCommunityProfile(): Boolean {
    // Any 404 from the community API counts as "no profile", whatever the message.
    return this is CommunityApiException && httpCode == 404
}

internal fun mergePosts(existing: List<Post>, incoming: List<Post>): List<Post> {
    // Keeps the position of each id's first occurrence and takes the value of its last. Example:
    // [A1, B] + [A2, C] gives [A2, B, C].
    return (existing + incoming).associateBy { it.id }.values.toList()
}

internal fun mergeRooms(existing: List<Room>, incoming: List<Room>): List<Room> {
    // Same merge rule as posts: existing positions stay, incoming data wins.
    return (existing + incoming).associateBy { it.id }.values.toList()
}

internal fun mergeSinglePost(existing: List<Post>, updated: Post): List<Post> {
    // Replaces the post in place if present; otherwise puts it first.
    return if (existing.any { it.id == updated.id }) {
        existing.map { post -> if (post.id == updated.id) updated else post }
    } else {
        listOf(updated) + existing
    }
}

internal fun mergeIds(existing: List<String>, incoming: List<String>): List<String> {
    // Order of first occurrence is kept: [a, b] + [b, c] gives [a, b, c].
    return (existing + incoming).toCollection(LinkedHashSet()).toList()
}

internal fun Post.belongsToRoom(roomId: String?): Boolean {
    // Matches either the local or the server room id. A null argument matches posts whose roomId
    // or remoteRoomId is null.
    return this.roomId == roomId || remoteRoomId == roomId
}

internal fun RoomFeedPageState?.orEmptyPostIds(): List<String> {
    // A missing page state is treated as an empty id list.
    return this?.postIds ?: emptyList()
}

internal fun mergeComments(existing: List<Comment>, incoming: List<Comment>): List<Comment> {
    // Same merge rule as posts: existing positions stay, the incoming version of a comment wins.
    return (existing + incoming).associateBy { it.id }.values.toList()
}

internal fun mergeNotifications(existing: List<Notification>, incoming: List<Notification>): List<Notification> {
    // Duplicates collapse with the last version winning, then the list is sorted newest first by
    // createdAt.
    return (existing + incoming)
        .associateBy { it.id }
        .values
        .sortedByDescending { it.createdAt }
}

internal fun CommunityUserProfile.withUpdatedCounts(
    myPostsCount: Int? = counts?.my_post_count,
    joinedRoomsCount: Int? = counts?.joined_room_count,
    savedPostsCount: Int? = counts?.saved_post_count
): CommunityUserProfile {
    // A null argument falls back to the nested counts, then to the flat field; both forms are then
    // written with the same value.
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
    // Nested counts take precedence over the flat fields for each count.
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
    // Only CommunityApiException messages that are not blank are used; any other error gives the
    // generic text.
    val rawMessage = (this as? CommunityApiException)?.message?.takeIf(String::isNotBlank)
    // Normalization makes "cooldown active" and "duplicate-text." match "COOLDOWN_ACTIVE" and
    // "DUPLICATE_TEXT". Other messages are shown as they came.
    return when (rawMessage.normalizedCommunityErrorCode()) {
        "COOLDOWN_ACTIVE" -> "You're posting too quickly. Please wait a few minutes and try again."
        "DUPLICATE_TEXT" -> "You already posted this. Try something new."
        else -> rawMessage ?: GENERIC_COMMUNITY_ERROR_MESSAGE
    }
}

internal fun Throwable?.isMissingCommunityPost(): Boolean {
    val error = this as? CommunityApiException ?: return false
    // A 404 alone is not enough; the message must also name the missing post.
    if (error.httpCode != 404) {
        return false
    }

    // "Post does not exist." becomes "POST_DOES_NOT_EXIST".
    val normalizedMessage = error.message
        ?.trim()
        ?.replace(" ", "_")
        ?.replace(".", "")
        ?.uppercase()

    // Also matches the plain phrase anywhere in the message, ignoring case.
    return normalizedMessage == "POST_NOT_EXIST" ||
        normalizedMessage == "POST_DOES_NOT_EXIST" ||
        error.message?.contains("Post does not exist", ignoreCase = true) == true
}

internal fun String?.asNonBlank(): String? {
    // Blank and whitespace-only strings become null.
    return this?.takeIf { it.isNotBlank() }
}

private fun String?.normalizedCommunityErrorCode(): String? {
    // Spaces and hyphens become underscores, dots are removed and the text is upper-cased.
    return this
        ?.trim()
        ?.replace(" ", "_")
        ?.replace("-", "_")
        ?.replace(".", "")
        ?.uppercase()
}

internal fun String?.toAstrologerStatus(): AstrologerStatus {
    // The input is lower-cased before comparing with each entry's value. An unknown or null input
    // gives NONE.
    return AstrologerStatus.entries.firstOrNull { it.value == this?.lowercase() } ?: AstrologerStatus.NONE
}

internal fun CommunityQuizProgress?.toQuizProgress(): QuizProgress {
    // Each level is converted on its own; a missing progress object gives the default status for
    // every level.
    return QuizProgress(
        level1 = this?.level_1.toQuizStatus(),
        level2 = this?.level_2.toQuizStatus(),
        level3 = this?.level_3.toQuizStatus()
    )
}

internal fun CommunityQuizPayload.toQuizQuestionsUi(): List<QuizQuestionUi> {
    // A missing questions list gives an empty list, and unusable questions are dropped.
    return (questions ?: emptyList()).mapNotNull { question ->
        question.toQuizQuestionUi()
    }
}

private fun CommunityQuizQuestion.toQuizQuestionUi(): QuizQuestionUi? {
    // A question is dropped when its text is blank or none of its options survive.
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
    // An option with blank or missing text is dropped.
    val optionText = text?.takeIf { it.isNotBlank() } ?: return null
    return QuizOptionUi(
        id = id,
        text = optionText
    )
}

internal fun CommunityQuizSubmitResult.toQuizSubmitResultUi(fallbackLevel: Int): QuizSubmitResultUi {
    // A missing level uses the requested one; a missing passed counts as failed, a missing score
    // as 0.
    return QuizSubmitResultUi(
        level = level ?: fallbackLevel,
        passed = passed == true,
        score = score ?: 0,
        badgeEarned = badge_earned == true
    )
}

private fun QuizProgress.withUpdatedLevel(level: Int, passed: Boolean): QuizProgress {
    // Levels other than 1, 2 or 3 return the progress unchanged.
    val status = if (passed) QuizStatus.PASSED else QuizStatus.FAILED
    return when (level) {
        1 -> copy(level1 = status)
        2 -> copy(level2 = status)
        3 -> copy(level3 = status)
        else -> this
    }
}

private fun CommunityQuizProgress?.withUpdatedLevel(level: Int, passed: Boolean): CommunityQuizProgress {
    // A null progress starts from a default object, and the status is stored as a JSON string.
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

    // The input is lower-cased before matching; a missing or unknown status gives NOT_STARTED.
    return QuizStatus.entries.firstOrNull { it.value == status?.lowercase() } ?: QuizStatus.NOT_STARTED
}

internal fun postMatchesHashtag(post: Post, hashtag: String): Boolean {
    // "#Mars" and "mars" match after trimming, removing "#" and lower-casing. The main hashtag is
    // checked first, then the post's hashtag list.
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
    // Both title and text must be non-blank; otherwise the result is null.
    val title = this?.title?.takeIf { it.isNotBlank() } ?: return null
    val text = this.text?.takeIf { it.isNotBlank() } ?: return null
    return Big3Info(title = title, text = text)
}

internal fun shouldIncludePostInFeed(activeFeedHashtag: String?, postHashtag: String?): Boolean {
    val normalizedActive = activeFeedHashtag
        ?.trim()
        ?.removePrefix("#")
        ?.lowercase()
    val normalizedPost = postHashtag
        ?.trim()
        ?.removePrefix("#")
        ?.lowercase()

    // With no active filter, every post is included. An active "#Mars" accepts a post tagged
    // "mars", but not a post without a hashtag.
    return normalizedActive == null || normalizedActive == normalizedPost
}

internal fun String?.toLocalRoomId(): String? {
    // Matching ignores case but not a leading "#". The result is "room_" plus the index of the
    // first LAUNCH_ROOMS entry with that hashtag, or null when none matches.
    val normalizedRoomId = this?.lowercase() ?: return null
    val index = LAUNCH_ROOMS.indexOfFirst { room ->
        room.hashtag.lowercase() == normalizedRoomId
    }
    return if (index >= 0) "room_$index" else null
}
