/*
 * Holds the state of a profile-intelligence screen and fills it from one network call. A caller
 * passes a request to load, which first checks the birth details and text fields locally, then
 * starts a coroutine that calls the service and maps the reply to a UI state. The state moves from
 * Idle to Loading, then to Success or Error, and observers read it through uiState. A successful
 * reply is accepted only if hasRenderableContent finds at least one field with usable text or a
 * number. At most one request runs at a time, tracked in requestJob.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.newDashBoard.profileIntelligence.model.ProfileIntelligenceRequest
import com.sellara.valmevo.newDashBoard.profileIntelligence.model.ProfileIntelligenceResponse
import com.sellara.valmevo.newDashBoard.profileIntelligence.model.ProfileIntelligenceScore
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import java.util.Calendar
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ProfileIntelligenceViewModel : ViewModel() {

    // profile-intelligence uses the temporary API client.
    private val service: RetrofitApiInterface by lazy {
        RetroApiClient.createTempService(RetrofitApiInterface::class.java)
    }

    /**
     * Starts at Idle. An unforced load only proceeds from Idle, so this initial value is what lets
     * the first load run.
     */
    private val _uiState = MutableStateFlow<ProfileIntelligenceUiState>(ProfileIntelligenceUiState.Idle)
    val uiState: StateFlow<ProfileIntelligenceUiState> = _uiState.asStateFlow()
    /**
     * Holds the current request coroutine. showError and each new load cancel it first.
     */
    private var requestJob: Job? = null

    /**
     * Cancels any running request first, so a late reply cannot replace Error with Success.
     */
    fun showError() {
        requestJob?.cancel()
        _uiState.value = ProfileIntelligenceUiState.Error
    }

    /**
     * Invalid input goes to Error even when force is true. Otherwise, without force, a second call
     * after Loading, Success or Error does nothing. For example, a retry after Error must pass
     * force = true.
     */
    fun load(request: ProfileIntelligenceRequest, force: Boolean = false) {
        if (!hasValidRequiredFields(request)) {
            showError()
            return
        }

        if (!force && _uiState.value !is ProfileIntelligenceUiState.Idle) return
        requestJob?.cancel()

        // The temporary Retrofit client exposes a suspending Response API.
        requestJob = viewModelScope.launch {
            _uiState.value = ProfileIntelligenceUiState.Loading
            // The try is an expression, so each branch yields the state that replaces Loading.
            _uiState.value = try {
                val response = service.profileIntelligence(request)
                // Only an HTTP success with a non-null body that has renderable content becomes
                // Success. For example, a 200 reply whose fields are all null or "null" still
                // gives Error.
                if (response.isSuccessful && response.body()?.let(::hasRenderableContent) == true) {
                    ProfileIntelligenceUiState.Success(response.body()!!)
                } else {
                    ProfileIntelligenceUiState.Error
                }
            } catch (cancellation: CancellationException) {
                // Coroutine cancellation arrives as this exception. Rethrowing it stops a
                // cancelled job from writing Error over the state set by showError or a newer
                // load.
                throw cancellation
            } catch (throwable: Exception) {
                // Any other failure, such as a network or parsing error, becomes Error.
                ProfileIntelligenceUiState.Error
            }
        }
    }

    // Rejects impossible locally-built requests before making the network call.
    private fun hasValidRequiredFields(request: ProfileIntelligenceRequest): Boolean {
        val birth = request.birth_details
        // With leniency off, Calendar throws when .time is computed for a date that does not
        // exist, and runCatching turns that into false. For example, month 2 with date 30 fails,
        // although 30 passes the 1..31 check. The month is lowered by one because Calendar months
        // start at zero.
        val naturalDate = runCatching {
            Calendar.getInstance().apply {
                isLenient = false
                clear()
                set(birth.year, birth.month - 1, birth.date)
            }.time
        }.isSuccess

        // All checks must pass. The takeIf calls turn NaN and infinite values into null, which
        // fails the check. The timezone offset is accepted from -24 to 18 hours.
        return birth.year in 1..9999 &&
                birth.month in 1..12 &&
                birth.date in 1..31 &&
                naturalDate &&
                birth.hour in 0..23 &&
                birth.minute in 0..59 &&
                birth.second in 0..59 &&
                birth.latitude.takeIf { it.isFinite() } != null &&
                birth.latitude in -90.0..90.0 &&
                birth.longitude.takeIf { it.isFinite() } != null &&
                birth.longitude in -180.0..180.0 &&
                birth.timezone_offset.takeIf { it.isFinite() } != null &&
                birth.timezone_offset in -24.0..18.0 &&
                request.house_system.hasMeaningfulText() &&
                request.target_date.hasMeaningfulText() &&
                request.locale.hasMeaningfulText()
    }

    // Accepts a successful body only if at least one of its fields holds
    // renderable content.
    private fun hasRenderableContent(response: ProfileIntelligenceResponse): Boolean {
        // Each group is tried in turn, and the first one that finds content ends the check with
        // true. For a balance map, an entry counts only if its name has text and its value is
        // finite and above zero, so {"fire": 0.0} alone does not count. A career "top" item needs
        // an intelligence name plus at least one other signal. A "friction" item or a pattern
        // needs only one text field.
        return listOf(
            response.birth_summary?.sun_sign,
            response.birth_summary?.moon_sign,
            response.birth_summary?.ascendant_sign,
            response.birth_summary?.dominant_element,
            response.dominance?.chart_ruler,
            response.dominance?.signature?.element,
            response.dominance?.signature?.modality
        ).any { it.hasMeaningfulText() } ||
            listOf(
                response.dominance?.element_balance,
                response.dominance?.modality_balance
            ).any { balance ->
                balance.orEmpty().any { (name, value) ->
                    name.hasMeaningfulText() && value != null && value.isFinite() && value > 0.0
                }
            } ||
            response.birth_summary?.moon_phase.hasMeaningfulText() ||
            response.birth_summary?.sect.hasMeaningfulText() ||
            response.birth_summary?.temperament.hasMeaningfulText() ||
            response.chart_shape?.shape.hasMeaningfulText() ||
            listOf(
                response.temperament?.primary_style,
                response.temperament?.style_planet,
                response.temperament?.temperament,
                response.temperament?.under_stress
            ).any { it.hasMeaningfulText() } ||
            listOf(
                response.profile_shape?.developing,
                response.profile_shape?.dominant,
                response.profile_shape?.latent,
                response.profile_shape?.moderate,
                response.profile_shape?.strong
            ).any { values -> values.hasMeaningfulItem() } ||
            response.dominance?.dominant_planets.orEmpty()
                .any { planet -> planet?.planet.hasMeaningfulText() } ||
            response.intelligences.orEmpty().any { hasRenderableContent(it) } ||
            response.career?.top.orEmpty().any { item ->
                item?.intelligence.hasMeaningfulText() &&
                    (item?.aptitude_score?.isRenderablePercent() == true ||
                        item?.verdict.hasMeaningfulText() ||
                        item?.midheaven_support?.isRenderablePercent() == true ||
                        item?.midheaven_link.hasMeaningfulText() ||
                        item?.career_clusters.hasMeaningfulItem())
            } ||
            response.career?.friction.orEmpty().any { item ->
                item?.intelligence.hasMeaningfulText() || item?.reason.hasMeaningfulText()
            } ||
            response.patterns.orEmpty().any { pattern ->
                pattern?.display.hasMeaningfulText() || pattern?.type.hasMeaningfulText()
            }
    }

    // Rejects null, blank text and the literal placeholder "null".
    private fun String?.hasMeaningfulText(): Boolean =
        !this.isNullOrBlank() && !this.trim().equals("null", ignoreCase = true)

    /**
     * A null list, or a list whose items are all null, blank or "null", gives false.
     */
    private fun List<String?>?.hasMeaningfulItem(): Boolean =
        orEmpty().any { it.hasMeaningfulText() }

    /**
     * Checks one score for renderable content. A score counts only if it has a display or key
     * label and at least one signal.
     */
    private fun hasRenderableContent(score: ProfileIntelligenceScore?): Boolean {
        // A score with no usable label is rejected, whatever numbers it holds.
        if (score == null || (!score.display.hasMeaningfulText() && !score.key.hasMeaningfulText())) return false

        // A prime-years range needs both ends, a start of zero or more, and an end no earlier than
        // the start. For example, 20 to 35 counts, but 40 to 30 does not. Sign and house numbers
        // count only within 1..12, and percentages only within 0..100.
        val hasRenderableSignal =
            score.score?.isRenderablePercent() == true ||
            score.share_percent?.isRenderablePercent() == true ||
            score.band.hasMeaningfulText() ||
            score.prime_years?.let { prime ->
                prime.from != null && prime.to != null && prime.from >= 0 && prime.to >= prime.from
            } == true ||
            score.activated_now?.active == true ||
            score.primary_significator?.let { primary ->
                primary.planet.hasMeaningfulText() ||
                    primary.planet_id.hasMeaningfulText() ||
                    primary.sign.hasMeaningfulText() ||
                    primary.sign_id?.let { it in 1..12 } == true ||
                    primary.house?.let { it in 1..12 } == true ||
                    primary.dignity.hasMeaningfulText() ||
                    primary.condition?.isRenderablePercent() == true
            } == true ||
            score.components?.let { components ->
                listOf(components.confirmations, components.house, components.significator).any { it.isRenderablePercent() }
            } == true ||
            score.evidence.hasMeaningfulItem()

        return hasRenderableSignal
    }

    // Rejects absent, non-finite and out-of-range values while retaining
    // zero scores.
    private fun Double?.isRenderablePercent(): Boolean =
        this != null && this.isFinite() && this in 0.0..100.0
}
