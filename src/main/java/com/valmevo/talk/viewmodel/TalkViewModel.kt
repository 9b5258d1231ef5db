/*
 * Runs one voice call, from requesting a session to reporting its outcome. At creation it either
 * restores an unexpired session from SavedStateHandle or asks the session provider for a new one
 * under a timeout, stepping the UI from Preparing to Ready. beginCall then connects LiveKit and
 * starts collecting its state and signals. Every exit path goes through publishResult, which lets
 * only the first TalkResult through. _state carries the current screen, and a one-second ticker
 * counts the call against a duration cap. Session credentials are saved once fetched and removed
 * when the call ends.
 */
package com.valmevo.talk.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelProvider
import com.valmevo.talk.TalkConfig
import com.valmevo.talk.TalkResult
import com.valmevo.talk.audio.AudioRoute
import com.valmevo.talk.audio.ConnectionChime
import com.valmevo.talk.domain.CallUiState
import com.valmevo.talk.domain.PreparingStep
import com.valmevo.talk.livekit.LiveKitManager
import com.valmevo.talk.network.NetworkMonitor
import com.valmevo.talk.network.NetworkState
import com.valmevo.talk.session.TalkSessionError
import com.valmevo.talk.session.TalkSessionProvider
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The constructor is internal, so code outside the module obtains instances through factory.
 */
class TalkViewModel internal constructor(
    application: Application,
    private val config: TalkConfig,
    internal val provider: TalkSessionProvider,
    private val liveKit: LiveKitManager,
    private val networkMonitor: NetworkMonitor,
    private val savedState: SavedStateHandle
) : AndroidViewModel(application) {
    companion object {
        /**
         * Upper bound on the whole provider request in startSession; when it expires the user sees
         * a timeout error and TalkResult.Timeout is published.
         */
        private const val SESSION_START_TIMEOUT_MS = 15_000L
        /**
         * How long a pause banner stays before scheduleInterruptionBannerClear removes it.
         */
        private const val INTERRUPTION_BANNER_MS = 5_000L
        /**
         * Fallback cap of 1800 seconds (30 minutes), used when config.maxDurationSeconds is null.
         */
        private const val MAX_CALL_DURATION_SECONDS = 1800
        /**
         * All four keys are written and removed together, because canResumeFromSavedState requires
         * every one of them.
         */
        private const val SAVED_SESSION_ID = "talk.sessionId"
        private const val SAVED_LIVEKIT_URL = "talk.livekitUrl"
        private const val SAVED_LIVEKIT_TOKEN = "talk.livekitToken"
        private const val SAVED_EXPIRES_AT = "talk.expiresAt"

        fun factory(app: Application, config: TalkConfig): ViewModelProvider.Factory {
            return TalkViewModelFactory(config, app)
        }
    }

    enum class PauseReason {
        AudioInterrupted,
        HeadphonesDisconnected
    }

    /**
     * Starts in the first Preparing step, so observers see a loading screen until startSession or
     * resumeFromSavedState replaces it.
     */
    internal val _state = MutableStateFlow<CallUiState>(CallUiState.Preparing(PreparingStep.Chart))
    val state: StateFlow<CallUiState> = _state.asStateFlow()

    /**
     * replay = 1 lets a collector that subscribes after the call ends still receive the outcome.
     */
    private val _results = MutableSharedFlow<TalkResult>(replay = 1, extraBufferCapacity = 1)
    val results: SharedFlow<TalkResult> = _results.asSharedFlow()

    /**
     * Whole seconds counted by the ticker, separate from the wall-clock duration derived from
     * inCallStartedAtMs.
     */
    private val _elapsedSeconds = MutableStateFlow(0)
    val elapsedSeconds: StateFlow<Int> = _elapsedSeconds.asStateFlow()

    internal var sessionId: String? = null
    val activeSessionId: String? get() = sessionId
    /**
     * Zero means no call start time was recorded, and currentDurationSeconds then reports 0.
     */
    internal var inCallStartedAtMs: Long = 0L
    internal var transcriptCount = 0
    private var sessionStartJob: Job? = null
    private var elapsedTickerJob: Job? = null
    private var networkObserveJob: Job? = null
    private var liveKitObserveJob: Job? = null
    private var signalsObserveJob: Job? = null
    private var stateObserveJob: Job? = null
    private var interruptionClearJob: Job? = null
    /**
     * The first published outcome; while non-null it blocks further results, until retry resets
     * it.
     */
    private var lastResult: TalkResult? = null
    /**
     * Remembers whether the mic was on when pauseMic muted it, so resumeMic won't unmute a user
     * who had muted themselves.
     */
    private var shouldRestoreMicAfterInterruption = false

    init {
        observeNetwork()
        observeStateForElapsedTicker()
        // A saved, unexpired session skips the provider request and goes straight to Ready.
        if (canResumeFromSavedState()) {
            resumeFromSavedState()
        } else {
            startSession()
        }
    }

    /**
     * Collects state transitions only to decide start/stop for the timer.
     */
    private fun observeStateForElapsedTicker() {
        stateObserveJob = viewModelScope.launch {
            state.collect(ElapsedTickerCollector(this@TalkViewModel))
        }
    }

    /**
     * A second call while the ticker runs is ignored, so repeated state emissions can't start
     * parallel counters. The count isn't reset here, so a stopped and restarted ticker continues
     * from its last value: 600 becomes 601 on the next tick.
     */
    internal fun startElapsedTicker() {
        if (elapsedTickerJob?.isActive == true) return
        val cap = config.maxDurationSeconds ?: MAX_CALL_DURATION_SECONDS
        elapsedTickerJob = viewModelScope.launch {
            while (isActive) {
                delay(1_000)
                val next = _elapsedSeconds.value + 1
                _elapsedSeconds.value = next
                // Auto-end call when quota is exceeded
                if (next >= cap) {
                    // With a cap of 1800, this fires on the tick that sets the count to 1800;
                    // break stops the loop, so each ticker triggers the auto-end only once.
                    endCallAutomatically()
                    break
                }
            }
        }
    }

    /**
     * Disconnects first, then records QuotaExhausted, which publishes TalkResult.QuotaReached and
     * moves to Feedback with the ticker count.
     */
    private fun endCallAutomatically() {
        viewModelScope.launch {
            liveKit.disconnect()
            transitionToEnded(EndReason.QuotaExhausted)
        }
    }

    /**
     * Nulling the job after cancelling lets the next startElapsedTicker launch a fresh one.
     */
    internal fun stopElapsedTicker() {
        elapsedTickerJob?.cancel()
        elapsedTickerJob = null
    }

    /**
     * Cancelling sessionStartJob first keeps an in-flight request from later overwriting the new
     * Preparing state. Only lastResult, the mic flag, the ticker count and the state are reset
     * here; sessionId, inCallStartedAtMs and transcriptCount keep their values.
     */
    fun retry() {
        sessionStartJob?.cancel()
        lastResult = null
        shouldRestoreMicAfterInterruption = false
        _elapsedSeconds.value = 0
        _state.value = CallUiState.Preparing(PreparingStep.Chart)
        startSession()
    }

    fun beginCall() {
        // Ignored unless the state is Ready, since the URL and token come from that state.
        val readyState = _state.value as? CallUiState.Ready ?: return
        viewModelScope.launch {
            // The collectors are set up before connect is called.
            observeLiveKit()
            liveKit.connect(readyState.livekitUrl, readyState.token)
        }
    }

    fun toggleMic() {
        viewModelScope.launch {
            // Flips the mic relative to micEnabled as last stored in state; outside InCall this
            // does nothing.
            val inCall = _state.value as? CallUiState.InCall ?: return@launch
            liveKit.setMicEnabled(!inCall.micEnabled)
        }
    }

    fun setAudioRoute(route: AudioRoute) {
        liveKit.setAudioRoute(route)
    }

    fun endCall() {
        viewModelScope.launch {
            // Read before disconnect and passed on as feedbackDurationSeconds, so the feedback
            // screen shows the count at the moment the user ended the call.
            val duration = _elapsedSeconds.value
            liveKit.disconnect()
            transitionToEnded(EndReason.UserEnded, duration)
        }
    }

    fun pauseMic(reason: PauseReason = PauseReason.AudioInterrupted) {
        viewModelScope.launch {
            val inCall = _state.value as? CallUiState.InCall ?: return@launch
            // Saves the pre-pause mic state for resumeMic.
            shouldRestoreMicAfterInterruption = inCall.micEnabled
            liveKit.setMicEnabled(false)
            val message = when (reason) {
                PauseReason.AudioInterrupted -> "Muted — audio interrupted"
                PauseReason.HeadphonesDisconnected -> "Muted — headphones disconnected"
            }
            // The state is rechecked inside update because it may have left InCall while
            // setMicEnabled ran.
            _state.update { state ->
                val inCall2 = state as? CallUiState.InCall ?: return@update state
                inCall2.copy(recoverableError = message)
            }
            // The banner clears itself after INTERRUPTION_BANNER_MS unless resumeMic clears it
            // first.
            scheduleInterruptionBannerClear(message)
        }
    }

    fun resumeMic() {
        viewModelScope.launch {
            // Unmutes only if the mic was on at pause time; the flag is then cleared, so a second
            // resumeMic leaves the mic alone.
            if (shouldRestoreMicAfterInterruption) {
                liveKit.setMicEnabled(true)
            }
            shouldRestoreMicAfterInterruption = false
            _state.update { state ->
                val inCall = state as? CallUiState.InCall ?: return@update state
                inCall.copy(recoverableError = null)
            }
            // The pending auto-clear is dropped because the banner is already gone.
            interruptionClearJob?.cancel()
            interruptionClearJob = null
        }
    }

    /**
     * Called when an external event requires ending the call.
     */
    fun endCallExternal(reason: String) {
        // Skips Feedback and goes straight to Ended; publishResult drops the Failed result if an
        // outcome was already published.
        viewModelScope.launch {
            liveKit.disconnect()
            shouldRestoreMicAfterInterruption = false
            clearPersistedSession()
            publishResult(TalkResult.Failed("interrupted: $reason"))
            _state.value = CallUiState.Ended
        }
    }

    private fun scheduleInterruptionBannerClear(forMessage: String) {
        // Only one clear is pending at a time, so a new pause restarts the 5-second window.
        interruptionClearJob?.cancel()
        interruptionClearJob = viewModelScope.launch {
            delay(INTERRUPTION_BANNER_MS)
            _state.update { state ->
                val inCall = state as? CallUiState.InCall ?: return@update state
                // Clears only if the banner still shows this exact message, so a different
                // recoverableError set in the meantime stays visible.
                if (inCall.recoverableError == forMessage) {
                    inCall.copy(recoverableError = null)
                } else {
                    state
                }
            }
        }
    }

    /**
     * Stops an in-flight session request, then publishes Cancelled and moves to Ended without
     * asking for feedback.
     */
    fun cancel() {
        viewModelScope.launch {
            sessionStartJob?.cancel()
            transitionToEnded(EndReason.UserCancelled)
        }
    }

    /**
     * Prefers the outcome already published and otherwise derives one from the current state. Any
     * state not listed, such as Preparing, Ready or InCall, maps to Cancelled. Durations here come
     * from the wall clock, not the ticker.
     */
    fun buildTerminalResult(): TalkResult {
        return lastResult ?: when (val current = _state.value) {
            is CallUiState.QuotaExhausted -> TalkResult.QuotaReached(
                sessionId = sessionId,
                durationSeconds = currentDurationSeconds(),
                transcriptCount = transcriptCount
            )

            is CallUiState.NeedsBirthData -> TalkResult.BirthDataMissing()
            is CallUiState.Unauthorized -> TalkResult.Unauthorized()
            is CallUiState.Error -> TalkResult.Failed(current.message)
            is CallUiState.Ended -> TalkResult.Completed(
                sessionId = sessionId,
                durationSeconds = currentDurationSeconds(),
                transcriptCount = transcriptCount
            )
            else -> TalkResult.Cancelled(
                sessionId = sessionId,
                durationSeconds = currentDurationSeconds(),
                transcriptCount = transcriptCount
            )
        }
    }

    /**
     * Releases LiveKit and resets the chime when the ViewModel is destroyed.
     */
    override fun onCleared() {
        liveKit.release()
        ConnectionChime.reset()
        super.onCleared()
    }

    private fun observeNetwork() {
        networkObserveJob = viewModelScope.launch {
            networkMonitor.flow.collect(NetworkStateCollector(this@TalkViewModel))
        }
    }

    private fun startSession() {
        sessionStartJob = viewModelScope.launch {
            // The offline check runs before any request, so no time is spent waiting on the
            // timeout without a network.
            if (networkMonitor.now() == NetworkState.Unavailable) {
                emitFailure(
                    terminalState = CallUiState.Error("You're offline. Try again."),
                    terminalResult = TalkResult.NetworkError("no_internet")
                )
                return@launch
            }
            val session = try {
                withTimeout(SESSION_START_TIMEOUT_MS) {
                    sessionResponse()
                }
            } catch (error: TalkSessionError) {
                handleSessionError(error)
                return@launch
            } catch (error: TimeoutCancellationException) {
                emitFailure(
                    terminalState = CallUiState.Error("The server took too long to respond."),
                    terminalResult = TalkResult.Timeout()
                )
                return@launch
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                emitFailure(
                    terminalState = CallUiState.Error("Couldn't start the call. Try again."),
                    terminalResult = TalkResult.Failed("provider_error")
                )
                return@launch
            }
            sessionId = session.sessionId
            // Short delays (220 ms, then 180 ms, about 0.4 s in total) let each Preparing step
            // show before Ready.
            _state.value = CallUiState.Preparing(PreparingStep.Transits)
            delay(220)
            _state.value = CallUiState.Preparing(PreparingStep.Connecting)
            delay(180)
            // Saved before Ready so a recreated ViewModel can resume without making a new request.
            persistSessionForRestoration(
                session.sessionId,
                session.livekitUrl,
                session.livekitToken,
                session.expiresAtEpochMs
            )
            _state.value = CallUiState.Ready(
                livekitUrl = session.livekitUrl,
                token = session.livekitToken,
                sessionId = session.sessionId,
                expiresAtEpochMs = session.expiresAtEpochMs
            )
        }
    }

    private fun handleSessionError(error: TalkSessionError) {
        when (error) {
            TalkSessionError.Unauthorized -> emitFailure(
                terminalState = CallUiState.Unauthorized,
                terminalResult = TalkResult.Unauthorized()
            )

            // sessionId is whatever an earlier attempt set, null on the first, and both counts are
            // 0 because no call ran.
            TalkSessionError.QuotaExhausted -> emitFailure(
                terminalState = CallUiState.QuotaExhausted,
                terminalResult = TalkResult.QuotaReached(sessionId, 0, 0)
            )

            TalkSessionError.BirthDataMissing -> emitFailure(
                terminalState = CallUiState.NeedsBirthData,
                terminalResult = TalkResult.BirthDataMissing()
            )

            is TalkSessionError.Network -> emitFailure(
                terminalState = CallUiState.Error("Couldn't reach the server. Try again."),
                terminalResult = TalkResult.NetworkError(error.reason)
            )

            is TalkSessionError.Other -> emitFailure(
                terminalState = CallUiState.Error("Couldn't start the call. Try again."),
                terminalResult = TalkResult.Failed(error.reason)
            )
        }
    }

    private fun observeLiveKit() {
        // Each collector starts at most once, so calling beginCall again after a failed connect
        // doesn't duplicate them.
        if (liveKitObserveJob == null) {
            liveKitObserveJob = viewModelScope.launch {
                liveKit.state.collect(LiveKitStateCollector(this@TalkViewModel))
            }
        }

        if (signalsObserveJob == null) {
            signalsObserveJob = viewModelScope.launch {
                for (signal in liveKit.signals) {
                    when (signal) {
                        LiveKitManager.Signal.AgentAudioArrived -> ConnectionChime.play()

                        is LiveKitManager.Signal.Disconnected -> {
                            // Only an active call is ended remotely; after endCall, cancel or the
                            // quota end the state has already left InCall, so the disconnect is
                            // ignored and no second transition happens.
                            if (_state.value is CallUiState.InCall) {
                                transitionToEnded(EndReason.RemoteDisconnect(signal.reason))
                            }
                        }
                    }
                }
            }
        }
    }

    private fun transitionToEnded(
        reason: EndReason,
        feedbackDurationSeconds: Int? = null
    ) {
        // Cleared first so a recreated ViewModel can't resume a finished session.
        clearPersistedSession()
        shouldRestoreMicAfterInterruption = false
        // The result uses the wall-clock duration while the Feedback screen uses the ticker count,
        // so the two can differ.
        val duration = currentDurationSeconds()
        val result = when (reason) {
            EndReason.UserEnded -> TalkResult.Completed(sessionId, duration, transcriptCount)
            EndReason.UserCancelled -> TalkResult.Cancelled(sessionId, duration, transcriptCount)
            EndReason.QuotaExhausted -> TalkResult.QuotaReached(sessionId, duration, transcriptCount)
            is EndReason.RemoteDisconnect -> TalkResult.Completed(sessionId, duration, transcriptCount)
        }
        publishResult(result)

        // Calls that ran to an end go to Feedback; a user cancellation goes straight to Ended.
        if (reason == EndReason.UserEnded || reason is EndReason.RemoteDisconnect || reason == EndReason.QuotaExhausted) {
            val callDuration = feedbackDurationSeconds ?: _elapsedSeconds.value
            _state.value = CallUiState.Feedback(callDuration)
        } else {
            _state.value = CallUiState.Ended
        }
    }

    fun submitFeedback(rating: Int, comment: String) {
        viewModelScope.launch {
            try {
                // Without a sessionId nothing is sent, but finally still moves to Ended.
                sessionId?.let {
                    provider.submitFeedback(rating, comment, it)
                }
            } catch (e: Exception) {
                // A failure is only logged; the user still leaves the feedback screen.
                Log.e("TalkViewModel", "Failed to submit feedback", e)
            } finally {
                _state.value = CallUiState.Ended
            }
        }
    }

    fun skipFeedback() {
        _state.value = CallUiState.Ended
    }

    private fun emitFailure(
        terminalState: CallUiState,
        terminalResult: TalkResult
    ) {
        // The result is subject to the first-result rule, while the state is always replaced.
        publishResult(terminalResult)
        _state.value = terminalState
    }

    private fun publishResult(result: TalkResult) {
        // The first result wins, so a later ending can't overwrite it; for example, a quota end
        // followed by a remote disconnect keeps QuotaReached.
        if (lastResult != null) return
        lastResult = result
        _results.tryEmit(result)
    }

    private fun currentDurationSeconds(): Int {
        if (inCallStartedAtMs == 0L) return 0
        // Example: a start at 1_000_000 ms and now at 1_095_900 ms gives 95 s, because integer
        // division truncates; coerceAtLeast(0) stops a clock moved backwards from producing a
        // negative value.
        return ((System.currentTimeMillis() - inCallStartedAtMs) / 1000L).toInt().coerceAtLeast(0)
    }

    /**
     * The cause of ending; it decides both the TalkResult type and whether Feedback is shown.
     */
    private sealed interface EndReason {
        data object UserEnded : EndReason
        data object UserCancelled : EndReason
        data object QuotaExhausted : EndReason
        data class RemoteDisconnect(val reason: String?) : EndReason
    }

    private fun canResumeFromSavedState(): Boolean {
        val expiresAt = savedState.get<Long>(SAVED_EXPIRES_AT) ?: return false
        // An expiry equal to now counts as expired, and the stale keys are removed so they aren't
        // tried again.
        if (expiresAt <= System.currentTimeMillis()) {
            clearPersistedSession()
            return false
        }
        return savedState.get<String>(SAVED_SESSION_ID) != null &&
            savedState.get<String>(SAVED_LIVEKIT_URL) != null &&
            savedState.get<String>(SAVED_LIVEKIT_TOKEN) != null
    }

    /**
     * Restores straight into Ready with the saved credentials and bypasses the provider; the early
     * returns only matter if a key went missing after canResumeFromSavedState checked it.
     */
    private fun resumeFromSavedState() {
        val id = savedState.get<String>(SAVED_SESSION_ID) ?: return
        val livekitUrl = savedState.get<String>(SAVED_LIVEKIT_URL) ?: return
        val livekitToken = savedState.get<String>(SAVED_LIVEKIT_TOKEN) ?: return
        val expiresAtEpochMs = savedState.get<Long>(SAVED_EXPIRES_AT) ?: return

        sessionId = id
        _state.value = CallUiState.Ready(
            livekitUrl = livekitUrl,
            token = livekitToken,
            sessionId = id,
            expiresAtEpochMs = expiresAtEpochMs
        )
    }

    private fun persistSessionForRestoration(
        sessionId: String,
        livekitUrl: String,
        livekitToken: String,
        expiresAtEpochMs: Long
    ) {
        savedState[SAVED_SESSION_ID] = sessionId
        savedState[SAVED_LIVEKIT_URL] = livekitUrl
        savedState[SAVED_LIVEKIT_TOKEN] = livekitToken
        savedState[SAVED_EXPIRES_AT] = expiresAtEpochMs
    }

    private fun clearPersistedSession() {
        savedState.remove<String>(SAVED_SESSION_ID)
        savedState.remove<String>(SAVED_LIVEKIT_URL)
        savedState.remove<String>(SAVED_LIVEKIT_TOKEN)
        savedState.remove<Long>(SAVED_EXPIRES_AT)
    }
}
