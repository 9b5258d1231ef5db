package com.sellara.valmevo.community.data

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

class CommunityViewModel(
    private val repository: CommunityRepository = CommunityRepository()
) : ViewModel() {
    private val initialMockProfile: MockUserProfile = generateMockUserProfile()

    private val _uiState = MutableStateFlow(CommunityUiState())
    val uiState: StateFlow<CommunityUiState> = _uiState.asStateFlow()

    /**
     * With no replay, events emitted while nothing collects are dropped. Up to 32 can wait for
     * slow collectors without suspending the emitter.
     */
    private val _events = MutableSharedFlow<CommunityEvent>(extraBufferCapacity = 32)
    val events: SharedFlow<CommunityEvent> = _events.asSharedFlow()

    // Each load bumps its id; results from superseded requests are ignored.
    private var commonRoomsRequestId = 0L
    private var feedRequestId = 0L
    private var initRequestId = 0L
    private var joinedRoomsRequestId = 0L
    private var myPostsRequestId = 0L
    private var notificationsRequestId = 0L
    private var recommendedRoomsRequestId = 0L
    private var roomStripRequestId = 0L
    private var roomsRequestId = 0L
    private var savedPostsRequestId = 0L

    /**
     * The id falls back from the session id to the login id, then to an empty string when both are
     * blank or null.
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

    private val commentRequests = CommentRequestTracker()
    private val roomFeedRequestIds = mutableMapOf<String, Long>()

    val currentUser: MockUser
        get() = _currentUser.value

    val unreadCount: Int
        get() = _uiState.value.notifications.count { !it.isRead }

    fun hasCreatedCommunityUserLocally(): Boolean = repository.hasCreatedCommunityUser()

    fun onCommunityEntry() {
        val currentLoginUserId = repository.getCurrentLoginUserId().asNonBlank()
        val sessionUserId = repository.getCommunitySessionUserId().asNonBlank()

        // Cached community state is wiped only when both ids are known and differ. If either id is
        // missing, the existing session is kept.
        if (
            currentLoginUserId != null &&
            sessionUserId != null &&
            currentLoginUserId != sessionUserId
        ) {
            clearCommunityStateForUserSwitch()
            repository.clearCommunitySession()
        }

        // The login id wins over the session id here. The reverse order is used when _currentUser
        // is first built.
        syncCurrentUserIdentity(preferredUserId = currentLoginUserId ?: sessionUserId)

        val current = _uiState.value
        // This skips a second bootstrap when a profile is already shown or an init is in flight,
        // so repeated entry starts no duplicate requests.
        if (current.profile == null && !current.isInitLoading) {
            bootstrapCommunity()
        }
    }

    fun onRoleSelected(role: String) {
        // Role taps are ignored while an init is running.
        if (_uiState.value.isInitLoading) return
        repository.persistRole(role)
        _uiState.update {
            it.copy(
                showRolePicker = true,
                selectedRole = role,
                initError = null
            )
        }
        initializeCommunity(role)
    }

    fun dismissRolePicker() {
        _uiState.update {
            it.copy(
                showRolePicker = false
            )
        }
    }

    fun retryInit() {
        bootstrapCommunity()
    }

    private fun bootstrapCommunity() {
        // initRequestId is shared with initializeCommunity, so starting either one makes the
        // other's pending result be ignored. Only the latest init updates state.
        val requestId = ++initRequestId
        val role = repository.getSelectedRole()
        val hasCreatedCommunityUser = repository.hasCreatedCommunityUser()

        _uiState.update {
            it.copy(
                isInitLoading = true,
                initError = null,
                showRolePicker = false
            )
        }

        // Once the local flag says the community user exists, no init request is made. The profile
        // is fetched only if it is still absent, and lists are reloaded.
        if (hasCreatedCommunityUser) {
            syncCurrentUserIdentity()
            _uiState.update {
                it.copy(
                    isInitLoading = false,
                    showRolePicker = false,
                    selectedRole = null,
                    initError = null
                )
            }
            if (_uiState.value.profile == null) {
                loadProfile(forceRefresh = true)
            }
            // Each list is force-refreshed only when it is empty. Non-empty lists keep their
            // loaded data.
            loadRooms(forceRefresh = _uiState.value.rooms.isEmpty())
            loadRoomStrip(forceRefresh = _uiState.value.roomStrip.isEmpty())
            loadFeed(forceRefresh = _uiState.value.feedPostIds.isEmpty())
            loadNotifications(forceRefresh = _uiState.value.notifications.isEmpty())
            return
        }

        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    repository.fetchCommunityProfile()
                }
            }.onSuccess { profile ->
                if (requestId == initRequestId) {
                    handleCommunityReady(profile)
                }
            }.onFailure { error ->
                if (requestId != initRequestId) return@onFailure

                // A missing profile clears the local created flag and opens the role picker,
                // preselecting the stored role instead of showing an error.
                if (isMissingCommunityProfile(error)) {
                    repository.persistCommunityUserCreated(false)
                    _uiState.update {
                        it.copy(
                            isInitLoading = false,
                            initError = null,
                            showRolePicker = true,
                            selectedRole = role
                        )
                    }
                } else {
                    _uiState.update {
                        it.copy(
                            isInitLoading = false,
                            initError = error.toUserMessage("Unable to initialize community"),
                            showRolePicker = false
                        )
                    }
                    emitToast(error.toUserMessage("Unable to initialize community"))
                }
            }
        }
    }

    private fun initializeCommunity(role: String) {
        val requestId = ++initRequestId

        _uiState.update {
            it.copy(
                isInitLoading = true,
                initError = null,
                showRolePicker = true,
                selectedRole = role
            )
        }

        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    repository.fetchCommunityProfile(role)
                }
            }.onSuccess { profile ->
                if (requestId == initRequestId) {
                    handleCommunityReady(profile)
                }
            }.onFailure { error ->
                if (requestId != initRequestId) return@onFailure
                // On failure the picker stays open with the chosen role so the user can pick
                // again. initError stays null, so only the toast reports it.
                _uiState.update {
                    it.copy(
                        isInitLoading = false,
                        initError = null,
                        showRolePicker = true,
                        selectedRole = role
                    )
                }
                emitToast("Something went wrong please try again later")
            }
        }
    }

    private fun handleCommunityReady(profile: CommunityUserProfile) {
        applyProfile(profile)
        // The created flag is set only after a profile arrives. From then on, bootstrap takes the
        // no-request path.
        repository.persistCommunityUserCreated(true)
        _uiState.update {
            it.copy(
                isInitLoading = false,
                initError = null,
                showRolePicker = false,
                selectedRole = null
            )
        }
        loadRooms(forceRefresh = _uiState.value.rooms.isEmpty())
        loadRoomStrip(forceRefresh = _uiState.value.roomStrip.isEmpty())
        loadFeed(forceRefresh = _uiState.value.feedPostIds.isEmpty())
        loadNotifications(forceRefresh = _uiState.value.notifications.isEmpty())
    }

    /**
     * The default is read when the call is made, so it uses the hashtag active at that moment.
     */
    fun refreshFeed(hashtag: String? = _uiState.value.activeFeedHashtag) {
        // Without a profile or the local created flag, there is no community user to load for, so
        // the entry flow runs instead.
        if (_uiState.value.profile == null && !repository.hasCreatedCommunityUser()) {
            onCommunityEntry()
            return
        }
        loadFeed(forceRefresh = true, hashtag = hashtag)
    }

}
