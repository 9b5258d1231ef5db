package com.sellara.valmevo.newDashBoard.fragment.inkClimb

import android.app.Application
import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.data.InkClimbRepository
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.data.JourneyFeedback
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.data.JourneyResult
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.data.JourneyYear
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.ClimbNames
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.ClimbTexts
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.InkClimbContentBuilder
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.utils.LocaleHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Drives one Ink Climb screen.
 *
 * It owns the *journey-year* phase — "your path this year" ([JourneyYear.PAST]) and
 * "your path next year" ([JourneyYear.NEXT]). The screen observes [state] and renders
 * whichever phase it is showing.
 *
 * The next-year briefing is a premium feature: tapping it asks [isPremium] first. If the
 * user isn't subscribed, the screen is sent to the subscription screen; [onResume]
 * re-checks after they return, and — if they've now subscribed — opens the next-year
 * phase on its own, no second tap needed.
 *
 * Load rules:
 *  • The profiles are pushed in via [setProfiles]. The profile with [requestedProfileId]
 *    is used when it is in the list, otherwise [InkClimbRepository.selectedProfile].
 *  • A profile that is already loaded and still in the list is kept as is.
 */
class InkClimbViewModel(
    app: Application,
    savedState: SavedStateHandle
) : AndroidViewModel(app) {

    private val repo = InkClimbRepository(app)

    /**
     * Profile id passed by the caller under `"ink_climb_profile_id"`; a negative value means
     * none. When it is in the roster, it takes precedence over
     * [InkClimbRepository.selectedProfile].
     */
    private val requestedProfileId: Int? = savedState.get<Int>("ink_climb_profile_id")?.takeIf { it >= 0 }

    private val _state = MutableStateFlow<ClimbUiState>(ClimbUiState.Loading)
    val state: StateFlow<ClimbUiState> = _state.asStateFlow()

    /** All profiles, as last passed to [setProfiles]. */
    private val _profiles = MutableStateFlow<List<NewProfileListModel>>(emptyList())
    val profiles: StateFlow<List<NewProfileListModel>> = _profiles.asStateFlow()

    /** The profile currently loaded. */
    private val _profile = MutableStateFlow<NewProfileListModel?>(null)
    val profile: StateFlow<NewProfileListModel?> = _profile.asStateFlow()

    /**
     * Whether the user is subscribed, as reported by [InkClimbRepository.isPremium].
     * Initialised `false` (locked) until the first answer arrives. [onNextYearClick] reads
     * this synchronously to decide whether to open the subscription screen or the next-year
     * briefing.
     */
    private val _isPremium = MutableStateFlow(false)
    val isPremium: StateFlow<Boolean> = _isPremium.asStateFlow()

    private var loadJob: Job? = null

    /** Remembered "Your path this year" content so backing out of "Your path next year" is
     *  instant (no second fetch). */
    private var pastReady: ClimbUiState.Ready? = null

    /** The phase currently rendered/loading — PAST is cached, NEXT re-fetches. */
    private var year = JourneyYear.PAST

    /** User-picked rating per key (1..24); absent or null = unrated. */
    val ratings = mutableStateMapOf<Int, Int?>()

    /** Keys the user rated in this session; pulled server values never overwrite them. */
    private val touched = HashSet<Int>()

    /** Last successfully synced snapshot (key → rating or null); null = not yet pulled. */
    private var synced: Map<Int, Int?>? = null

    /** Set when the user taps "Your path next year" but isn't premium; consumed in
     *  [onResume] to open the next year once they have subscribed. */
    private var awaitingPurchase = false

    /** Set while a sync round is in flight, so a second round isn't started alongside it. */
    private var posting = false

    init {
        // Runs before premium is known; the first load is always the past year, which needs no
        // subscription.
        setProfiles(repo.profiles())
        // Ask the backend whether the user is premium.
        refreshPremium()
        // Pull the ratings saved on the server.
        viewModelScope.launch { pullFeedback() }
    }

    /** Sets the rating for [key] (1..24), or clears it when re-tapping the same value. */
    fun rate(key: Int, value: Int) {
        // Out-of-range keys are dropped before they reach ratings or touched.
        if (key !in 1..24) return
        // Tapping the same value twice clears it: rate(3, 5) then rate(3, 5) leaves key 3 unrated.
        ratings[key] = if (ratings[key] == value) null else value
        // A clear counts as a local choice too, so a later pull cannot bring the old server value
        // back.
        touched += key
    }

    /**
     * The climb passed the final month. Pulls the server's ratings first if they haven't
     * been loaded yet, then saves the whole 1..24 map only when it differs from the last
     * synced one. Skipped while a round is already in flight — see [JourneyFeedback].
     */
    fun onPassedLastMonth() {
        // The guard sits outside the coroutine, so a second call is refused only once the first
        // round has set posting; finally clears it even when the round returns early.
        if (posting) return
        viewModelScope.launch {
            posting = true
            try {
                // Without a pulled snapshot there is nothing to compare against, so the server is
                // read first; if that read fails the round stops and nothing is saved.
                if (synced == null && !pullFeedback()) return@launch
                // Every key 1..24 is present, with null for unrated, so the map compares as a
                // whole snapshot, e.g. {1=3, 2=null, …, 24=null}.
                val now = (1..24).associateWith { ratings[it] }
                // synced moves only after a successful save, so a failed save leaves the maps
                // unequal and the next pass retries. Unchanged ratings never cause a save.
                if (now != synced && JourneyFeedback.save(now)) synced = now
            } finally {
                posting = false
            }
        }
    }

    /**
     * Fetches the server's ratings and applies them to every key the user hasn't rated
     * locally. Returns `false` when nothing could be loaded; nothing changes then.
     */
    private suspend fun pullFeedback(): Boolean {
        // On a failed load neither ratings nor synced change.
        val remote = JourneyFeedback.load() ?: return false
        for ((key, v) in remote) {
            // Keys rated in this session win over the server, including ones the user cleared back
            // to null.
            if (key !in touched) ratings[key] = v
        }
        synced = remote
        return true
    }

    /** Records the profiles and, unless the loaded profile is still among them, picks and loads one. */
    fun setProfiles(list: List<NewProfileListModel>) {
        _profiles.value = list
        val current = _profile.value
        // Keep the loaded profile while it is still in the roster.
        if (current != null && list.any { it.id == current.id }) return
        // Target precedence: the caller's explicit pick, else the repository's selected profile.
        val resolved = if (requestedProfileId != null) {
            list.firstOrNull { it.id == requestedProfileId } ?: repo.selectedProfile(list)
        } else {
            repo.selectedProfile(list)
        }
        _profile.value = resolved
        if (resolved != null) {
            load(JourneyYear.PAST)
        } else if (list.isEmpty() && current == null) {
            _state.value = ClimbUiState.Error(ClimbUiState.Error.Reason.NO_PROFILE)
        }
    }

    /** User-initiated retry after an error — reloads the phase that failed (past or next year). */
    fun retry() = load(year)

    /**
     * The user tapped the "Your path next year" CTA on the overview. Premium subscribers
     * load straight into the briefing; everyone else is told to subscribe, and the intent
     * is remembered so [onResume] can finish the job on the user's behalf if the upgrade
     * completes on the subscription screen.
     */
    fun onNextYearClick(): NextYearAction =
        if (_isPremium.value) {
            openNextYear()
            NextYearAction.NONE
        } else {
            // Remembered so onResume can open next year after a purchase without another tap.
            awaitingPurchase = true
            NextYearAction.OPEN_SUBSCRIPTION
        }

    /**
     * Re-checks the subscription (the user may have just returned from "buy premium"). If
     * the intent is pending and the subscription is now active, opens next-year without
     * a second tap. A null answer from [InkClimbRepository.isPremium] changes nothing.
     */
    fun onResume() {
        viewModelScope.launch {
            // A null answer keeps both the premium flag and the pending intent, so a later resume
            // can still finish the switch.
            val confirmed = repo.isPremium() ?: return@launch
            _isPremium.value = confirmed
            // The intent is consumed only once premium is confirmed; a false answer keeps it
            // pending.
            if (confirmed && awaitingPurchase) {
                awaitingPurchase = false
                openNextYear()
            }
        }
    }

    /**
     * Back from the next-year phase returns to past-year (not out of the screen): cancels
     * the fetch and restores the cached past-year content, or re-fetches if it was never
     * loaded. Returns false when already on past-year — the caller lets the default back
     * happen.
     */
    fun onBack(): Boolean {
        if (year != JourneyYear.NEXT) return false
        // Cancelled first so a late next-year result cannot overwrite the restored past-year
        // content.
        loadJob?.cancel()
        year = JourneyYear.PAST
        val cached = pastReady
        if (cached != null) _state.value = cached else load(JourneyYear.PAST)
        return true
    }

    private fun openNextYear() {
        load(JourneyYear.NEXT)
    }

    /** Reads the subscription state via [InkClimbRepository.isPremium]; a null answer leaves [isPremium] unchanged. */
    private fun refreshPremium() {
        viewModelScope.launch {
            val confirmed = repo.isPremium() ?: return@launch
            _isPremium.value = confirmed
        }
    }

    /** Fetches [target]'s phase, leaving PAST cached; shared by first load, retry, and the switch. */
    private fun load(target: JourneyYear) {
        val profile = _profile.value
        if (profile == null) {
            _state.value = ClimbUiState.Error(ClimbUiState.Error.Reason.NO_PROFILE)
            return
        }
        // year is set before the fetch so retry reloads this target even if the fetch fails.
        year = target
        // Only the newest request may write state; an older fetch is cancelled so it cannot land
        // after a newer one.
        loadJob?.cancel()
        _state.value = ClimbUiState.Loading

        loadJob = viewModelScope.launch {
            _state.value = when (val result = repo.journey(profile, target)) {
                is JourneyResult.Success -> {
                    // Texts and names follow the app's current language.
                    val resources = LocaleHelper.onAttach(getApplication()).getResources()
                    val language = LocaleHelper.getLanguage(getApplication()).orEmpty()
                    val content = InkClimbContentBuilder.build(
                        result.response, ClimbTexts(resources), ClimbNames(resources, language),
                        profile.name, target == JourneyYear.NEXT
                    )
                    if (content != null) {
                        val ready = ClimbUiState.Ready(content, target)
                        // Only the past-year phase is cached; next year is fetched again on every
                        // open.
                        if (target == JourneyYear.PAST) pastReady = ready
                        ready
                    } else {
                        // A response the builder can't turn into content is shown as a network error.
                        ClimbUiState.Error(ClimbUiState.Error.Reason.NETWORK)
                    }
                }
                JourneyResult.IncompleteProfile ->
                    ClimbUiState.Error(ClimbUiState.Error.Reason.INCOMPLETE_PROFILE)
                is JourneyResult.Rejected ->
                    ClimbUiState.Error(ClimbUiState.Error.Reason.UNSUPPORTED_PROFILE)
                is JourneyResult.Failure ->
                    ClimbUiState.Error(ClimbUiState.Error.Reason.NETWORK)
            }
        }
    }
}
