/*
 * Drives the coupled compatibility reading screens and publishes their progress as Compose state
 * in uiState, inviteState and archiveState. It runs a create, calculate and poll flow for a new
 * reading. It also runs an invite flow, where one partner shares a link and a separate job checks
 * its status every five seconds until it is accepted, and the accepting side of that invite. A
 * single activeJob gates every reading flow, so only one of them runs at a time. Each loading flow
 * pairs its network work with a progress ticker and ensureMinimumLoading, so the loader stays up
 * for at least three seconds and ends at 100 before Success or Error is shown. File-level helpers
 * map the section-based API responses into archive rows and CoupledReadingDetailResponse.
 */
package com.sellara.valmevo.features.coupled.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.features.coupled.model.CoupledArchiveUiState
import com.sellara.valmevo.features.coupled.model.CoupledInviteUiState
import com.sellara.valmevo.features.coupled.model.CoupledPersonPayload
import com.sellara.valmevo.features.coupled.model.CoupledReadingArchiveItem
import com.sellara.valmevo.features.coupled.model.CoupledReadingDetailResponse
import com.sellara.valmevo.features.coupled.model.CoupledReadingUiState
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.net.Uri
import com.sellara.valmevo.features.coupled.model.CoupledAiCardContent
import com.sellara.valmevo.features.coupled.model.CoupledAiDetailSection
import com.sellara.valmevo.features.coupled.model.CoupledAiDetailsSections
import com.sellara.valmevo.features.coupled.model.CoupledApiAiDetailSection
import com.sellara.valmevo.features.coupled.model.CoupledApiDimensionItem
import com.sellara.valmevo.features.coupled.model.CoupledApiPerson
import com.sellara.valmevo.features.coupled.model.CoupledCardArchetype
import com.sellara.valmevo.features.coupled.model.CoupledCardDataCache
import com.sellara.valmevo.features.coupled.model.CoupledCardDimensions
import com.sellara.valmevo.features.coupled.model.CoupledDimensionLines
import com.sellara.valmevo.features.coupled.model.CoupledReading
import com.sellara.valmevo.features.coupled.model.CoupledReadingApiResponse
import com.sellara.valmevo.features.coupled.model.CoupledReadingPerson
import com.sellara.valmevo.features.coupled.model.CoupledReadingViewer
import com.sellara.valmevo.features.coupled.model.CoupledSoulmateSignal

// ─── Coupled Reading ViewModel ───────────────────────────────────────────────

class CoupledReadingViewModel : ViewModel() {

    private val service by lazy { RetroApiClient.createService(RetrofitApiInterface::class.java) }

    /**
     * Created lazily on first access; the invite-status, reading fetch and delete calls in this
     * class use it directly.
     */
    internal val coupledService by lazy { RetroApiClient.createCoupledService(RetrofitApiInterface::class.java) }

    /**
     * The internal setter lets code in the same module write the reading state; in this class it
     * moves from Idle to Loading to Success or Error, and dismissError or reset return it to Idle.
     */
    var uiState by mutableStateOf<CoupledReadingUiState>(CoupledReadingUiState.Idle)
        internal set

    /**
     * Stays Idle until loadMyReadings runs; its Success state carries the cursor and next-page
     * flag that loadMoreMyReadings depends on.
     */
    var archiveState by mutableStateOf<CoupledArchiveUiState>(CoupledArchiveUiState.Idle)
        private set

    var inviteState by mutableStateOf<CoupledInviteUiState>(CoupledInviteUiState.Idle)
        private set

    /**
     * Shared guard for createReading, createInvite, completeInvite, openArchivedReading,
     * openInviteReading and refreshUnlockedReading: each returns early while this job is active,
     * so a second request is dropped rather than queued.
     */
    private var activeJob: Job? = null

    /**
     * Kept apart from activeJob so invite polling outlives createInvite's job; startInvitePolling
     * replaces it, and stopInvitePolling or reset clear it.
     */
    private var invitePollJob: Job? = null

    // ── Public API ────────────────────────────────────────────────────────────

    fun createReading(
        personA: CoupledPersonPayload,
        personB: CoupledPersonPayload,
    ) {
        if (activeJob?.isActive == true) return

        activeJob = viewModelScope.launch {
            // Elapsed time for the ticker and for ensureMinimumLoading is measured from this
            // single timestamp.
            val startedAt = System.currentTimeMillis()
            uiState = CoupledReadingUiState.Loading(
                personAName = personA.name,
                personBName = personB.name,
                progress = 10,
                phaseIndex = 0,
            )

            // Advances the loading progress while the network work runs
            val progressJob = launch {
                while (isActive) {
                    // The loop ends as soon as a step has replaced Loading with Success or Error,
                    // so the ticker cannot overwrite a final state; for example, at 1,500 ms
                    // elapsed it writes progress 41.
                    val current = uiState as? CoupledReadingUiState.Loading ?: break
                    uiState = current.copy(progress = calculateProgress(System.currentTimeMillis() - startedAt))
                    delay(250L)
                }
            }

            try {
                // Step 1: Create
                val createResponse = onIo { createReadingCreateResponse(this@CoupledReadingViewModel, personA, personB) }
                val createBody = createResponse.body()
                if (!createResponse.isSuccessful || createBody == null) {
                    // Called before each Error here, so even a fast failure keeps the loader on
                    // screen for the minimum time and ends at 100.
                    ensureMinimumLoading(startedAt, progressJob)
                    uiState = CoupledReadingUiState.Error("Unable to create compatibility reading right now.")
                    return@launch
                }

                // orEmpty turns a missing id into a blank one, which gets the same error as a
                // failed create.
                val readingId = createBody.readingId.orEmpty()
                if (readingId.isBlank()) {
                    ensureMinimumLoading(startedAt, progressJob)
                    uiState = CoupledReadingUiState.Error("Unable to create compatibility reading right now.")
                    return@launch
                }

                // Prefers accessToken and falls back to inviteToken; when both are missing the
                // value is an empty string, and it is still passed on to polling and to Success.
                val accessToken = createBody.accessToken.orEmpty().ifBlank {
                    createBody.inviteToken.orEmpty()
                }
                // Patched only while the state is still Loading, so the loader records the id and
                // token without undoing a state that has already replaced it.
                uiState.let {
                    if (it is CoupledReadingUiState.Loading) {
                        uiState = it.copy(readingId = readingId, accessToken = accessToken)
                    }
                }

                // Step 2: Calculate
                val calcResponse = onIo { createReadingCalculateResponse(this@CoupledReadingViewModel, readingId) }
                val calcBody = calcResponse.body()
                // The calculate step counts as done when the response is successful and either the
                // success flag or the ok flag is true.
                val calcSuccess = calcResponse.isSuccessful && (calcBody?.success == true || calcBody?.ok == true)
                if (!calcSuccess) {
                    ensureMinimumLoading(startedAt, progressJob)
                    uiState = CoupledReadingUiState.Error("Unable to calculate compatibility reading right now.")
                    return@launch
                }

                // Step 3: Poll for result
                val result = pollForReading(readingId, accessToken, personA, personB)

                ensureMinimumLoading(startedAt, progressJob)
                uiState = CoupledReadingUiState.Success(result, accessToken)
            } catch (t: Throwable) {
                // Rethrown so that reset or the end of viewModelScope can cancel the flow without
                // it being shown as an error.
                if (t is CancellationException) throw t
                ensureMinimumLoading(startedAt, progressJob)
                uiState = CoupledReadingUiState.Error(t.message ?: "Unable to create compatibility reading right now.")
            } finally {
                // Stops the ticker on every exit path, including the early returns above.
                progressJob.cancel()
            }
        }
    }

    fun createInvite(
        personA: CoupledPersonPayload,
    ) {
        if (activeJob?.isActive == true) return

        activeJob = viewModelScope.launch {
            // Only inviteState is driven by this flow; uiState is left as it is.
            inviteState = CoupledInviteUiState.Creating
            try {
                val inviteResponse = onIo { createInviteResponse(this@CoupledReadingViewModel, personA) }
                val inviteBody = inviteResponse.body()
                if (!inviteResponse.isSuccessful || inviteBody == null) {
                    inviteState = CoupledInviteUiState.Error("Unable to create invite link")
                    return@launch
                }

                val readingId = inviteBody.readingId.orEmpty()
                val accessToken = inviteBody.accessToken.orEmpty().ifBlank {
                    inviteBody.inviteToken.orEmpty()
                }
                // Both values are required here, because the token feeds the fallback link and the
                // status polling.
                if (readingId.isBlank() || accessToken.isBlank()) {
                    inviteState = CoupledInviteUiState.Error("Unable to create invite link")
                    return@launch
                }

                // The link is chosen in this order: the server's inviteUrl, then its readingUrl,
                // then a locally built deep link; a blank string counts as missing.
                val readingUrl = inviteBody.inviteUrl
                    ?.takeIf(String::isNotBlank)
                    ?: inviteBody.readingUrl
                    ?.takeIf(String::isNotBlank)
                    ?: buildInviteDeepLink(accessToken, personA.name)
                inviteState = CoupledInviteUiState.Waiting(
                    readingId = readingId,
                    accessToken = accessToken,
                    readingUrl = readingUrl,
                    personAName = personA.name,
                )
                // Polling runs in its own job, so this job completes right away; the Waiting state
                // stays until polling sees the invite accepted.
                startInvitePolling(
                    readingId = readingId,
                    accessToken = accessToken,
                    readingUrl = readingUrl,
                    personAName = personA.name,
                )
            } catch (t: Throwable) {
                if (t is CancellationException) throw t
                inviteState = CoupledInviteUiState.Error("Unable to create invite link")
            }
        }
    }

    /**
     * Runs on the invited partner's side: it submits personB's details with the invite token, then
     * polls the resulting reading, using that token as the access token throughout.
     */
    fun completeInvite(
        readingId: String?,
        inviteToken: String,
        personB: CoupledPersonPayload,
        personAName: String? = null,
    ) {
        if (activeJob?.isActive == true) return

        activeJob = viewModelScope.launch {
            val startedAt = System.currentTimeMillis()
            // These fallbacks only affect display: a blank personAName shows Partner, and a blank
            // personB name shows You.
            val personAFallback = personAName.orEmpty().ifBlank { "Partner" }
            val personBFallback = personB.name.orEmpty().ifBlank { "You" }
            // The invited partner sees themselves first
            uiState = CoupledReadingUiState.Loading(
                personAName = personBFallback,
                personBName = personAFallback,
                progress = 15,
                phaseIndex = 0,
                readingId = readingId,
                accessToken = inviteToken,
            )

            // Advances the loading progress while the network work runs
            val progressJob = launch {
                while (isActive) {
                    val current = uiState as? CoupledReadingUiState.Loading ?: break
                    uiState = current.copy(progress = calculateProgress(System.currentTimeMillis() - startedAt))
                    delay(250L)
                }
            }
            try {
                val submitResponse = onIo { completeInviteSubmitResponse(this@CoupledReadingViewModel, inviteToken, personB) }
                val submitBody = submitResponse.body()
                if (!submitResponse.isSuccessful || submitBody == null) {
                    uiState = CoupledReadingUiState.Error("Unable to submit partner details")
                    return@launch
                }

                // The id is taken in this order: acceptedReadingId, then readingId from the submit
                // response, then the id passed in; for example, a blank acceptedReadingId with a
                // non-blank readingId uses readingId.
                val finalReadingId = submitBody.acceptedReadingId.orEmpty()
                    .ifBlank { submitBody.readingId.orEmpty() }
                    .ifBlank { readingId.orEmpty() }
                if (finalReadingId.isBlank()) {
                    uiState = CoupledReadingUiState.Error("Unable to calculate compatibility reading right now.")
                    return@launch
                }

                // personA is null here, so person A's fields come only from the API response, with
                // pair.person1 as the name fallback.
                val result = pollForReading(
                    readingId = finalReadingId,
                    accessToken = inviteToken,
                    personA = null,
                    personB = personB,
                )

                ensureMinimumLoading(startedAt, progressJob)
                uiState = CoupledReadingUiState.Success(result, inviteToken)
            } catch (t: Throwable) {
                if (t is CancellationException) throw t
                // Any failure, including a polling timeout, shows this fixed message rather than
                // the exception's text.
                uiState = CoupledReadingUiState.Error("Unable to complete invite right now.")
            } finally {
                progressJob.cancel()
            }
        }
    }

    /**
     * Clears only the Error state; Loading and Success are left untouched.
     */
    fun dismissError() {
        if (uiState is CoupledReadingUiState.Error) {
            uiState = CoupledReadingUiState.Idle
        }
    }

    /**
     * Without forceRefresh, a call made while Loading or after Success does nothing, so repeated
     * screen entries do not refetch; from Idle or Error a fresh load always starts.
     */
    fun loadMyReadings(forceRefresh: Boolean = false) {
        val currentState = archiveState
        if (!forceRefresh && (currentState is CoupledArchiveUiState.Loading || currentState is CoupledArchiveUiState.Success)) {
            return
        }

        viewModelScope.launch {
            archiveState = CoupledArchiveUiState.Loading
            try {
                val response = onIo { LoadMyReadingsResponseCall(this@CoupledReadingViewModel)() }
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    archiveState = CoupledArchiveUiState.Error("Unable to load readings")
                    return@launch
                }

                // Replaces the list entirely; paging comes from the response, and hasNextPage
                // defaults to false when pagination is missing.
                val items = body.data.map { it.toArchiveItem() }
                archiveState = CoupledArchiveUiState.Success(
                    items = items,
                    isFetchingMore = false,
                    nextCursor = body.pagination?.nextCursor,
                    hasNextPage = body.pagination?.hasNextPage ?: false,
                )
            } catch (t: Throwable) {
                archiveState = CoupledArchiveUiState.Error("Unable to load readings")
            }
        }
    }

    /**
     * Proceeds only from a Success state that has a cursor, a next page and no fetch already in
     * flight.
     */
    fun loadMoreMyReadings() {
        val currentSuccess = archiveState as? CoupledArchiveUiState.Success
        if (currentSuccess == null || currentSuccess.isFetchingMore || !currentSuccess.hasNextPage || currentSuccess.nextCursor == null) {
            return
        }

        // Mark as fetching more
        archiveState = currentSuccess.copy(isFetchingMore = true)
        // The launch builds on the currentSuccess snapshot captured above, so the final state is
        // that snapshot plus the new page, not whatever archiveState holds when the response
        // arrives.
        viewModelScope.launch {
            try {
                val response = onIo { loadMoreMyReadingsResponse(this@CoupledReadingViewModel, currentSuccess) }
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    // On failure only the fetching flag is cleared; the cursor is kept, so the
                    // same page can be requested again.
                    archiveState = currentSuccess.copy(isFetchingMore = false)
                    return@launch
                }

                val newItems = body.data.map { it.toArchiveItem() }
                archiveState = currentSuccess.copy(
                    items = currentSuccess.items + newItems,
                    isFetchingMore = false,
                    nextCursor = body.pagination?.nextCursor,
                    hasNextPage = body.pagination?.hasNextPage ?: false,
                )
            } catch (t: Throwable) {
                archiveState = currentSuccess.copy(isFetchingMore = false)
            }
        }
    }

    /**
     * Opens a saved reading with one fetch and no polling or progress ticker; the loader starts at
     * 40% on phase 2, and the reading is shown in whatever status the server returns.
     */
    fun openArchivedReading(item: CoupledReadingArchiveItem) {
        if (activeJob?.isActive == true) return

        activeJob = viewModelScope.launch {
            try {
                uiState = CoupledReadingUiState.Loading(
                    personAName = item.personAName,
                    personBName = item.personBName,
                    progress = 40,
                    phaseIndex = 2,
                    readingId = item.id,
                    accessToken = item.accessToken,
                )

                val result = fetchCoupledReading(item.id)
                if (result == null) {
                    uiState = CoupledReadingUiState.Error("Unable to open this reading right now.")
                    return@launch
                }
                uiState = CoupledReadingUiState.Success(result, item.accessToken)
            } catch (t: Throwable) {
                if (t is CancellationException) throw t
                uiState = CoupledReadingUiState.Error("Unable to open this reading right now.")
            }
        }
    }

    /**
     * Cancels both jobs and clears the reading state; archiveState and inviteState are not
     * changed.
     */
    fun reset() {
        activeJob?.cancel()
        activeJob = null
        invitePollJob?.cancel()
        invitePollJob = null
        uiState = CoupledReadingUiState.Idle
    }

    /**
     * Stops only the invite poller; activeJob keeps running, so a reading already opened from an
     * accepted invite continues.
     */
    fun resetInvite() {
        stopInvitePolling()
        inviteState = CoupledInviteUiState.Idle
    }

    fun dismissInviteError() {
        if (inviteState is CoupledInviteUiState.Error) {
            inviteState = CoupledInviteUiState.Idle
        }
    }

    /**
     * Stops polling when shouldPoll is false; otherwise it restarts polling only for a Waiting
     * invite whose partner has not completed. Because startInvitePolling cancels the previous job,
     * each true call restarts the five-second wait.
     */
    fun syncInvitePolling(shouldPoll: Boolean) {
        val waitingState = inviteState as? CoupledInviteUiState.Waiting
        if (!shouldPoll) {
            stopInvitePolling()
            return
        }
        if (waitingState != null && !waitingState.partnerCompleted) {
            startInvitePolling(
                readingId = waitingState.readingId,
                accessToken = waitingState.accessToken,
                readingUrl = waitingState.readingUrl,
                personAName = waitingState.personAName,
            )
        }
    }

    /**
     * Polls an existing reading by id and token, which is how an accepted invite is opened; on
     * success it also returns inviteState to Idle.
     */
    fun openInviteReading(
        readingId: String,
        accessToken: String,
        personAName: String = "You",
        personBName: String = "Partner",
    ) {
        if (activeJob?.isActive == true) return

        activeJob = viewModelScope.launch {
            val startedAt = System.currentTimeMillis()
            uiState = CoupledReadingUiState.Loading(
                personAName = personAName,
                personBName = personBName.ifBlank { "Partner" },
                progress = 15,
                phaseIndex = 0,
                readingId = readingId,
                accessToken = accessToken,
            )

            // Advances the loading progress while the network work runs
            val progressJob = launch {
                while (isActive) {
                    val current = uiState as? CoupledReadingUiState.Loading ?: break
                    uiState = current.copy(progress = calculateProgress(System.currentTimeMillis() - startedAt))
                    delay(250L)
                }
            }
            try {
                // No person payloads are passed, so names and birth data come only from the API
                // response.
                val result = pollForReading(readingId, accessToken)

                // Show the partner's real name once the reading is known
                (uiState as? CoupledReadingUiState.Loading)?.let { loading ->
                    uiState = loading.copy(
                        personBName = result.reading.personB.name.ifBlank { "Partner" },
                    )
                }

                ensureMinimumLoading(startedAt, progressJob)
                uiState = CoupledReadingUiState.Success(result, accessToken)
                inviteState = CoupledInviteUiState.Idle
            } catch (t: Throwable) {
                if (t is CancellationException) throw t
                // Every failure, whether a timeout or a network error, shows this same message.
                uiState = CoupledReadingUiState.Error("Reading is still processing. Please try again.")
            } finally {
                progressJob.cancel()
            }
        }
    }

    /**
     * Re-runs the calculate step for an existing reading and then polls it, keeping the passed-in
     * names on the loader.
     */
    fun refreshUnlockedReading(
        readingId: String,
        accessToken: String,
        personAName: String,
        personBName: String,
    ) {
        if (activeJob?.isActive == true) return

        activeJob = viewModelScope.launch {
            val startedAt = System.currentTimeMillis()
            uiState = CoupledReadingUiState.Loading(
                personAName = personAName,
                personBName = personBName,
                progress = 15,
                phaseIndex = 0,
                readingId = readingId,
                accessToken = accessToken,
            )

            // Advances the loading progress while the network work runs
            val progressJob = launch {
                while (isActive) {
                    val current = uiState as? CoupledReadingUiState.Loading ?: break
                    uiState = current.copy(progress = calculateProgress(System.currentTimeMillis() - startedAt))
                    delay(250L)
                }
            }
            try {
                val calcResponse = onIo { RefreshUnlockedReadingCalculateResponseCall(this@CoupledReadingViewModel, readingId)() }
                val calcBody = calcResponse.body()
                val calcSuccess = calcResponse.isSuccessful && (calcBody?.success == true || calcBody?.ok == true)
                if (!calcSuccess) {
                    ensureMinimumLoading(startedAt, progressJob)
                    uiState = CoupledReadingUiState.Error("Unable to refresh compatibility reading right now.")
                    return@launch
                }

                val result = pollForReading(readingId, accessToken)

                ensureMinimumLoading(startedAt, progressJob)
                uiState = CoupledReadingUiState.Success(result, accessToken)
            } catch (t: Throwable) {
                if (t is CancellationException) throw t
                ensureMinimumLoading(startedAt, progressJob)
                uiState = CoupledReadingUiState.Error(t.message ?: "Unable to refresh compatibility reading right now.")
            } finally {
                progressJob.cancel()
            }
        }
    }

    /**
     * Replaces any previous poller. Each round waits before it checks, so the first status check
     * happens five seconds after the start.
     */
    private fun startInvitePolling(
        readingId: String,
        accessToken: String,
        readingUrl: String?,
        personAName: String,
    ) {
        invitePollJob?.cancel()
        invitePollJob = viewModelScope.launch {
            while (isActive) {
                delay(INVITE_POLL_INTERVAL_MS)
                // A network error becomes null and the loop tries again next round. Only a
                // successful body whose status is accepted ends the loop; any other status keeps
                // polling until the job is cancelled.
                val response = try {
                    onIo { coupledService.getCoupledInviteStatus(accessToken) }
                } catch (_: Throwable) {
                    null
                }
                val body = response?.body()
                if (response?.isSuccessful == true && body?.success == true) {
                    val status = body.status.orEmpty()
                    if (status.equals("accepted", ignoreCase = true)) {
                        // The reading id and person A's name prefer the server's values and fall
                        // back to those passed in; person B's name may be empty, which
                        // openInviteReading shows as Partner.
                        val resolvedReadingId = body.reading?.id.orEmpty().ifBlank { readingId }
                        val resolvedPersonAName = body.reading?.personA?.name
                            ?.ifBlank { personAName } ?: personAName
                        val resolvedPersonBName = body.reading?.personB?.name.orEmpty()
                        // Cleared before the handoff, since this job is about to finish on its
                        // own.
                        invitePollJob = null
                        inviteState = CoupledInviteUiState.Waiting(
                            readingId = resolvedReadingId,
                            accessToken = accessToken,
                            readingUrl = readingUrl.orEmpty(),
                            personAName = resolvedPersonAName,
                            partnerCompleted = true,
                        )
                        // Like any other caller, this is dropped if activeJob is still active at
                        // this point.
                        openInviteReading(
                            readingId = resolvedReadingId,
                            accessToken = accessToken,
                            personAName = resolvedPersonAName,
                            personBName = resolvedPersonBName,
                        )
                        return@launch
                    }
                }
            }
        }
    }

    private fun stopInvitePolling() {
        invitePollJob?.cancel()
        invitePollJob = null
    }

    /**
     * Fetches up to MAX_POLL_ATTEMPTS times and returns the first response that isReadingReady
     * accepts. A null fetch is skipped but still waits POLL_INTERVAL_MS, so the whole loop can
     * take about 45 × 3 s = 135 s plus request time.
     */
    private suspend fun pollForReading(
        readingId: String,
        accessToken: String?,
        personA: CoupledPersonPayload? = null,
        personB: CoupledPersonPayload? = null,
    ): CoupledReadingDetailResponse {
        var last: CoupledReadingDetailResponse? = null
        repeat(MAX_POLL_ATTEMPTS) {
            val result = fetchCoupledReading(
                readingId = readingId,
                personA = personA,
                personB = personB,
            )
            if (result != null) {
                last = result
                if (result.isReadingReady()) return result
            }
            delay(POLL_INTERVAL_MS)
        }
        // Once the attempts run out, the last non-null response is returned unless its status is
        // pending. For example, a final status of queued with no content is returned as is, while
        // a pending status or no response at all throws.
        val result = last ?: throw IllegalStateException("Reading is still processing. Please try again.")
        if (result.reading.status.equals("pending", ignoreCase = true)) {
            throw IllegalStateException("Reading is still processing. Please try again.")
        }
        return result
    }

    /**
     * Waits out the rest of MIN_LOADING_DURATION_MS (1,200 ms elapsed waits another 1,800 ms). It
     * then stops the ticker and, if the state is still Loading, shows 100% on phase 4 for half a
     * second before the caller sets the final state.
     */
    private suspend fun ensureMinimumLoading(startedAt: Long, progressJob: Job) {
        val elapsed = System.currentTimeMillis() - startedAt
        if (elapsed < MIN_LOADING_DURATION_MS) {
            delay(MIN_LOADING_DURATION_MS - elapsed)
        }
        // Cancelled before the 100% write so that the ticker, whose values never exceed 94, cannot
        // pull the progress back down.
        progressJob.cancel()

        val current = uiState
        if (current is CoupledReadingUiState.Loading) {
            uiState = current.copy(progress = 100, phaseIndex = 4)
            delay(500L)
        }
    }

    /**
     * Removes the item from the archive list only after a successful response; a failed or thrown
     * deletion leaves the list unchanged, and archive states other than Success are not touched.
     */
    fun deleteReading(readingId: String) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) { coupledService.deleteCoupledReading(readingId) }
                if (response.isSuccessful) {
                    val currentSuccess = archiveState as? CoupledArchiveUiState.Success
                    if (currentSuccess != null) {
                        archiveState = currentSuccess.copy(
                            items = currentSuccess.items.filter { it.id != readingId }
                        )
                    }
                }
            } catch (_: Exception) {
                // Deletion failures are ignored
            }
        }
    }

    // ── Progress helper ───────────────────────────────────────────────────────

    internal fun calculateProgress(elapsedMillis: Long): Int {
        // Worked values: 1,500 ms gives 41, 3,000 ms gives 72, 6,500 ms gives 72 + 11 = 83, and
        // from 10,000 ms on it stays at 94; only ensureMinimumLoading sets 100.
        return if (elapsedMillis <= 3_000L) {
            // 10 → 72% over 3 seconds
            (elapsedMillis / 3_000f * 62f).toInt() + 10
        } else {
            // 72 → 94% over the next 7 seconds, capped at 94
            val remaining = ((elapsedMillis - 3_000L) / 7_000f * 22f).toInt()
            (72 + remaining).coerceAtMost(94)
        }
    }

    // ── Network ───────────────────────────────────────────────────────────────

    private suspend fun fetchCoupledReading(
        readingId: String,
        personA: CoupledPersonPayload? = null,
        personB: CoupledPersonPayload? = null,
    ): CoupledReadingDetailResponse? = onIo {
        // Returns null for an unsuccessful response or an empty body, so pollForReading tries
        // again; thrown exceptions are not caught here and end the poll.
        val response = coupledService.getCoupledReadingAppExpress(readingId)
        if (!response.isSuccessful || response.body() == null) null
        else response.body()!!.toDetailResponse(personA, personB)
    }

    companion object {
        /**
         * The invite poller has no attempt limit, while the reading poll stops after
         * MAX_POLL_ATTEMPTS.
         */
        private const val INVITE_POLL_INTERVAL_MS = 5_000L
        private const val MAX_POLL_ATTEMPTS = 45
        private const val MIN_LOADING_DURATION_MS = 3_000L
        private const val POLL_INTERVAL_MS = 3_000L
    }
}

/**
 * Runs block on Dispatchers.IO and then resumes on the caller's dispatcher, so the state writes
 * that follow stay on the view model's scope thread.
 */
private suspend fun <T> onIo(block: suspend () -> T): T = withContext(Dispatchers.IO) { block() }

/**
 * A reading counts as ready on one of three statuses (compared in lowercase) or as soon as any
 * score or AI text is present, so the poll can end on content even when the status lags behind.
 */
private fun CoupledReadingDetailResponse.isReadingReady(): Boolean {
    val status = reading.status.lowercase()
    return status == "card_ready" ||
        status == "details_ready" ||
        status == "complete" ||
        reading.overallScore != null ||
        reading.aiCardContent?.tagline.isNullOrBlank().not() ||
        reading.aiCardContent?.archetypeDescription.isNullOrBlank().not() ||
        reading.cardDataCache?.tagline.isNullOrBlank().not() ||
        reading.aiDetailsSections != null ||
        reading.aiDetailsContent.isNullOrBlank().not() ||
        reading.aiReportContent.isNullOrBlank().not()
}

/**
 * The token and sender name are URL-encoded, so spaces or ampersands in a name cannot break the
 * query string.
 */
private fun buildInviteDeepLink(accessToken: String, senderName: String): String =
    "valmevo://coupled/reading?id=" +

        "${Uri.encode(accessToken)}&from=${Uri.encode(senderName)}"

/**
 * Archive rows take their names from pair.person1 and person2, defaulting to You and Partner, and
 * their score from the first section whose type is score.
 */
private fun CoupledReadingApiResponse.toArchiveItem(): CoupledReadingArchiveItem {
    val scoreSection = sections.firstOrNull { it.type.equals("score", ignoreCase = true) }
    val ownerName = pair?.person1?.takeIf { it.isNotBlank() } ?: "You"
    val partnerName = pair?.person2?.takeIf { it.isNotBlank() } ?: "Partner"
    val readingIdentifier = readingDetails?.readingId.orEmpty()
    // The invite token serves as the item's access token and, when present, as the basis of its
    // share deep link.
    val inviteTokenValue = readingDetails?.inviteToken
    // A missing score becomes 0, and the item clamps any score to 0..100, so 120 shows as 100.
    val scoreValue = scoreSection?.score ?: 0
    val scoreLabelValue = when {
        // A pending status wins over any score title, so a pending reading shows Reading in
        // progress even when it has a title.
        readingDetails?.status.equals("pending", ignoreCase = true) -> "Reading in progress"
        scoreSection?.title.isNullOrBlank().not() -> scoreSection?.title.orEmpty()
        else -> "The Reading"
    }
    return CoupledReadingArchiveItem(
        id = readingIdentifier,
        personAName = ownerName,
        personBName = partnerName,
        pairName = "$ownerName & $partnerName",
        overallScore = scoreValue.coerceIn(0, 100),
        archetypeLabel = scoreLabelValue,
        tagline = scoreSection?.tagline,
        status = readingDetails?.status,
        createdAt = readingDetails?.createdAt,
        tier = readingDetails?.tier,
        accessToken = inviteTokenValue,
        readingUrl = inviteTokenValue?.let { buildInviteDeepLink(it, ownerName) },
        colorPersonA = design?.colors?.personA,
        colorPersonB = design?.colors?.personB
    )
}

/**
 * Flattens the section-based API response into the CoupledReading model; each section kind is the
 * first entry with that type, matched case-insensitively, and a missing section leaves its fields
 * null or false.
 */
private fun CoupledReadingApiResponse.toDetailResponse(
    selectedA: CoupledPersonPayload? = null,
    selectedB: CoupledPersonPayload? = null
): CoupledReadingDetailResponse {
    val scoreSection = sections.firstOrNull { it.type.equals("score", ignoreCase = true) }
    val dimensionsSection = sections.firstOrNull { it.type.equals("dimensions", ignoreCase = true) }
    val chemistrySection = sections.firstOrNull { it.type.equals("chemistry", ignoreCase = true) }
    val soulmateSection = sections.firstOrNull { it.type.equals("soulmate_signal", ignoreCase = true) }
    val viralSection = sections.firstOrNull { it.type.equals("viral_quote", ignoreCase = true) }
    val dims = dimensionsSection?.items ?: emptyList()

    // Chart entries must match their key exactly, unlike the case-insensitive section lookup.
    val harmonicVal = chemistrySection?.chartData?.firstOrNull { it.key == "harmonic" }?.percent
    val karmicVal = chemistrySection?.chartData?.firstOrNull { it.key == "karmic" }?.percent
    val disharmonicVal = chemistrySection?.chartData?.firstOrNull { it.key == "disharmonic" }?.percent

    val readingId = readingDetails?.readingId.orEmpty()
    // pair.personA and pair.personB supply each person's details, with the payloads the user
    // picked and pair.person1 or person2 as fallbacks.
    val reading = CoupledReading(
        id = readingId,
        personA = pair?.personA.toReadingPerson(selectedA, pair?.person1),
        personB = pair?.personB.toReadingPerson(selectedB, pair?.person2),
        colorPersonA = design?.colors?.personA,
        colorPersonB = design?.colors?.personB,
        colorRelationship = design?.colors?.relationship,
        overallScore = scoreSection?.score,
        emotionalBond = dims.dimensionValue("Emotional Bond"),
        magneticPull = dims.dimensionValue("Magnetic Pull"),
        stayingPower = dims.dimensionValue("Staying Power"),
        archetypeLabel = scoreSection?.title,
        soulmatePresent = soulmateSection?.present ?: false,
        soulmateAspect = soulmateSection?.descriptionBody ?: soulmateSection?.cardText,
        aiCardContent = CoupledAiCardContent(
            tagline = scoreSection?.tagline,
            viralQuote = viralSection?.quote,
            archetypeDescription = scoreSection?.content,
            archetypeLabel = scoreSection?.title,
            dimensionLines = CoupledDimensionLines(
                emotionalBond = dims.dimensionLine("Emotional Bond"),
                magneticPull = dims.dimensionLine("Magnetic Pull"),
                stayingPower = dims.dimensionLine("Staying Power")
            )
        ),
        aiReportContent = chemistrySection?.quote,
        aiDetailsSections = aiDetailsContent.toUiModel(),
        aiDetailsContent = listOfNotNull(chemistrySection?.description, soulmateSection?.descriptionBody)
            .joinToString("\n\n")
            .takeIf { it.isNotBlank() },
        cardDataCache = CoupledCardDataCache(
            tagline = scoreSection?.tagline,
            archetype = CoupledCardArchetype(
                label = scoreSection?.title,
                description = scoreSection?.content
            ),
            dimensions = CoupledCardDimensions(
                magneticPull = dims.dimensionValue("Magnetic Pull"),
                stayingPower = dims.dimensionValue("Staying Power"),
                emotionalBond = dims.dimensionValue("Emotional Bond"),
                magneticPullLine = dims.dimensionLine("Magnetic Pull"),
                stayingPowerLine = dims.dimensionLine("Staying Power"),
                emotionalBondLine = dims.dimensionLine("Emotional Bond")
            ),
            viralQuote = viralSection?.quote,
            overallScore = scoreSection?.score,
            soulmateSignal = CoupledSoulmateSignal(
                present = soulmateSection?.present,
                active = soulmateSection?.present
            )
        ),
        status = readingDetails?.status.orEmpty(),
        inviteToken = readingDetails?.inviteToken,
        tier = readingDetails?.tier,
        createdAt = readingDetails?.createdAt,
        isReportPurchased = readingDetails?.isReportPurchased ?: false,
        chemistryTitle = chemistrySection?.title,
        chemistryDescription = chemistrySection?.description,
        chemistryQuote = chemistrySection?.quote,
        chemistryHarmonic = harmonicVal,
        chemistryKarmic = karmicVal,
        chemistryDisharmonic = disharmonicVal,
        soulmateValue = soulmateSection?.value,
        soulmateSubtitle = soulmateSection?.subtitle,
        soulmateTitle = soulmateSection?.title,
        soulmateDescriptionLine = soulmateSection?.descriptionLine,
        soulmateDescriptionBody = soulmateSection?.descriptionBody,
        viralQuoteTitle = viralSection?.title,
        viralQuote = viralSection?.quote,
        viralQuoteDescription = viralSection?.description,
        viralQuoteShareTitle = viralSection?.shareTitle,
        viralQuoteShareSubtitle = viralSection?.shareSubtitle
    )

    // The viewer is always marked as logged in and as the owner, whatever the response contains.
    return CoupledReadingDetailResponse(
        reading = reading,
        viewer = CoupledReadingViewer(
            loggedIn = true,
            isOwner = true
        )
    )
}

/**
 * The label lookup ignores case; a missing dimension gives null rather than zero.
 */
private fun List<CoupledApiDimensionItem>.dimensionValue(label: String): Int? =
    firstOrNull { it.label.equals(label, ignoreCase = true) }?.value

private fun List<CoupledApiDimensionItem>.dimensionLine(label: String): String? =
    firstOrNull { it.label.equals(label, ignoreCase = true) }?.line

/**
 * Each field prefers a non-blank API value, then the selected payload, then a default: empty text,
 * 0.0 coordinates, or fallbackName for the name. For example, a blank API name with no payload
 * uses pair.person1.
 */
private fun CoupledApiPerson?.toReadingPerson(
    selected: CoupledPersonPayload?,
    fallbackName: String?
): CoupledReadingPerson {
    val apiPerson = this
    return CoupledReadingPerson(
        dob = apiPerson?.dob?.takeIf { it.isNotBlank() } ?: selected?.dob.orEmpty(),
        lat = apiPerson?.lat ?: selected?.lat ?: 0.0,
        lon = apiPerson?.lon ?: selected?.lon ?: 0.0,
        tob = apiPerson?.tob?.takeIf { it.isNotBlank() } ?: selected?.tob.orEmpty(),
        name = apiPerson?.name?.takeIf { it.isNotBlank() }
            ?: selected?.name?.takeIf { it.isNotBlank() }
            ?: fallbackName.orEmpty(),
        place = apiPerson?.place?.takeIf { it.isNotBlank() } ?: selected?.place.orEmpty(),
        element = apiPerson?.element?.takeIf { it.isNotBlank() } ?: selected?.element.orEmpty(),
        profileId = apiPerson?.profileId?.takeIf { it.isNotBlank() } ?: selected?.profileId?.takeIf { it.isNotBlank() },
        timezoneOffset = apiPerson?.timezoneOffset ?: selected?.timezoneOffset
    )
}

/**
 * Returns null both for an empty list and when none of the six known types is present, so
 * isReadingReady sees null instead of an object whose fields are all empty.
 */
private fun List<CoupledApiAiDetailSection>.toUiModel(): CoupledAiDetailsSections? {
    if (isEmpty()) return null
    return CoupledAiDetailsSections(
        communication = findSection("communication")?.toUiModel("communication"),
        karmicLessons = findSection("karmic_lessons")?.toUiModel("karmic_lessons"),
        identityGrowth = findSection("identity_growth")?.toUiModel("identity_growth"),
        emotionalLanguage = findSection("emotional_language")?.toUiModel("emotional_language"),
        conflictResolution = findSection("conflict_resolution")?.toUiModel("conflict_resolution"),
        attractionChemistry = findSection("attraction_chemistry")?.toUiModel("attraction_chemistry")
    ).takeIf {
        it.communication != null ||
            it.karmicLessons != null ||
            it.identityGrowth != null ||
            it.emotionalLanguage != null ||
            it.conflictResolution != null ||
            it.attractionChemistry != null
    }
}

/**
 * When the API repeats a type, the first match wins.
 */
private fun List<CoupledApiAiDetailSection>.findSection(type: String): CoupledApiAiDetailSection? =
    firstOrNull { it.type.equals(type, ignoreCase = true) }

/**
 * Fields shift on purpose: the API title becomes subtitle (the badge text) and the API subtitle
 * becomes title. key is the fixed lowercase key, not the API's own casing of type.
 */
private fun CoupledApiAiDetailSection.toUiModel(sectionKey: String): CoupledAiDetailSection =
    CoupledAiDetailSection(
        key = sectionKey,
        subtitle = title,
        title = subtitle,
        body = body,
        pullQuote = pullQuote,
        astroTerms = astroTerms
    )
