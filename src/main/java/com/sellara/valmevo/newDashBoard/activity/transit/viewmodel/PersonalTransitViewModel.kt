/*
 * Fetches a profile's personalized transit timeline from a remote service and publishes it as
 * observable UI state. loadPersonalTransits finds the profile by name and checks its birth data
 * while building the request. It then skips, cancels or starts a network call. When the call
 * finishes, it writes the filtered, time-sorted timeline into the state flow, together with the
 * profile id and date range it belongs to. loadJob and loadingKey track the current request, so a
 * repeat call for the same data is ignored and a call for different data cancels the running one.
 * eventsForRange slices the already loaded timeline by date without a new request.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.TransitDateRange
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.toTransitDateTime
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.toTransitLocalDate
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalTransitSettingsStore
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalizedTransitBirthDetails
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalizedTransitRequest
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalizedTransitTimelineItem
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.CommonFuctions
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PersonalTransitViewModel(application: Application) : AndroidViewModel(application) {

  private val transitService =
          RetroApiClient.createTempService(
                  RetrofitApiInterface::class.java
          )

  /**
   * Every write to screen state goes through this flow, with update or value; observers only see
   * the read-only uiState.
   */
  private val _uiState = MutableStateFlow(PersonalTransitUiState())
  val uiState: StateFlow<PersonalTransitUiState> = _uiState.asStateFlow()

  private var loadJob: Job? = null
  /**
   * Holds the profile id and range of the most recently started load. It is compared only while
   * isLoading is true, so it is never cleared after a load ends.
   */
  private var loadingKey: Pair<Any?, TransitDateRange>? = null

  fun loadPersonalTransits(
          profileName: String,
          forceRefresh: Boolean = false,
          dateRange: TransitDateRange =
                  TransitDateRange(
                          startDate = LocalDate.now(),
                          endDate = LocalDate.now().plusDays(14)
                  )
  ) {
    // Replaces the state with a freshly constructed PersonalTransitUiState before validation, so a
    // forced refresh never shows the old timeline, even if it then fails.
    if (forceRefresh) {
      loadJob?.cancel()
      _uiState.value = PersonalTransitUiState()
    }

    // The two early returns below only write an error; a job already running keeps going unless
    // forceRefresh cancelled it.
    val profile = selectedProfile(profileName)
    if (profile == null) {
      _uiState.update { it.copy(isLoading = false, errorMessage = "Profile not found") }
      return
    }

    val request = buildPersonalTransitRequest(profile, dateRange)
    if (request == null) {
      _uiState.update {
        it.copy(isLoading = false, errorMessage = "Profile birth details are incomplete")
      }
      return
    }

    val current = _uiState.value
    val loadKey = profile.id to dateRange
    // A load in progress for another profile or range is cancelled so the new selection wins
    if (current.isLoading && loadKey != loadingKey) loadJob?.cancel()
    // A load of the same data already in progress, or already loaded, needs no new request
    if ((current.isLoading && loadKey == loadingKey) ||
                    (current.loadedProfileId == profile.id &&
                            current.loadedRange == dateRange &&
                            current.timeline.isNotEmpty() &&
                            !forceRefresh)
    ) {
      return
    }

    // When the profile or range changes, the old rows are hidden so they never appear under the
    // new selection. When the same profile and range are reloaded, for example after an earlier
    // empty result, the visible rows stay until the response arrives.
    val shouldClearVisibleData =
            current.loadedProfileId != profile.id ||
                    current.loadedRange != dateRange

    _uiState.update {
      it.copy(
              isLoading = true,
              timeline = if (shouldClearVisibleData) emptyList() else it.timeline,
              totalEvents = if (shouldClearVisibleData) 0 else it.totalEvents,
              errorMessage = null
      )
    }

    // The key is set before launch, so a second call arriving before the coroutine starts already
    // counts as a duplicate.
    loadingKey = loadKey
    loadJob =
            viewModelScope.launch {
              // runCatching also captures coroutine cancellation, which is why it is rethrown
              // below; a cancelled job then ends without writing an error over the newer load's
              // state.
              val result =
                      runCatching {
                        withContext(Dispatchers.IO) {
                          transitService.getPersonalizedTransits(request)
                        }
                      }

              result.exceptionOrNull()?.let { error ->
                if (error is CancellationException) throw error
                // Failures are only logged here; with no response, control falls through to the
                // generic error branch.
                Log.d("PersonalTransitVM", "Personal transit API failed: ${error.message}")
              }

              val response = result.getOrNull()
              // Both a thrown exception (null response) and a non-2xx status land in the else
              // branch.
              if (response?.isSuccessful == true) {
                val timelineData = response.body()
                if (timelineData != null) {
                  // Items that fail hasRenderablePersonalTransitContent are dropped, and every
                  // kept item has a parseable moment_local, which is then used as the sort key.
                  val timeline =
                          timelineData.timeline
                                  .orEmpty()
                                  .filter { it.hasRenderablePersonalTransitContent() }
                                  .sortedBy { it.moment_local.toTransitDateTime() }
                  // totalEvents counts the items left after filtering, not what the server
                  // returned.
                  _uiState.update {
                    it.copy(
                            isLoading = false,
                            timeline = timeline,
                            totalEvents = timeline.size,
                            errorMessage = null,
                            loadedProfileId = profile.id,
                            loadedRange = dateRange
                    )
                  }
                } else {
                  _uiState.update {
                    it.copy(
                            isLoading = false,
                            errorMessage = "Something went wrong"
                    )
                  }
                }
              } else {
                // The HTTP status message is shown when present; a blank or missing one falls back
                // to the generic text.
                val message =
                        response?.message()?.takeIf { it.isNotBlank() } ?: "Something went wrong"
                _uiState.update {
                  it.copy(
                          isLoading = false,
                          errorMessage = message
                  )
                }
              }
            }
  }

  /**
   * Works only on the timeline already in state, which may be empty while a load is running. Both
   * ends are inclusive by calendar date: for a range of 3 to 5 June, an event on 5 June at 23:00
   * is kept, and items whose date cannot be parsed are left out.
   */
  fun eventsForRange(
          dateRange: TransitDateRange
  ): List<PersonalizedTransitTimelineItem> {
    val timeline = _uiState.value.timeline
    return timeline
            .filter { item ->
              val date = item.moment_local.toTransitLocalDate() ?: return@filter false
              !date.isBefore(dateRange.startDate) && !date.isAfter(dateRange.endDate)
            }
            .sortedBy { it.moment_local.toTransitDateTime() }
  }

  /**
   * A blank name returns null without reading profiles; if names repeat, the first exact match
   * wins.
   */
  private fun selectedProfile(profileName: String): NewProfileListModel? {
    if (profileName.isBlank()) return null
    val context = getApplication<Application>()
    return ProfileListManager.getUserProfiles(context).firstOrNull { it.name == profileName }
  }

  private fun buildPersonalTransitRequest(
          profile: NewProfileListModel,
          dateRange: TransitDateRange
  ): PersonalizedTransitRequest? {
    // A one-day range, where start equals end, is allowed; only a reversed range is rejected.
    if (dateRange.endDate.isBefore(dateRange.startDate)) return null

    // Coordinates are trimmed and parsed; " 23.5 " becomes 23.5, while "95" or non-numeric text
    // gives null, which the caller reports as incomplete birth details.
    val lat = profile.birthLat.trim().toDoubleOrNull()?.takeIf { it in -90.0..90.0 } ?: return null
    val lon =
            profile.birthLon.trim().toDoubleOrNull()?.takeIf { it in -180.0..180.0 }
                    ?: return null
    // The timezone offset is in hours and accepted only within -24..18 as written.
    val tz =
            profile.birthTimezone.trim().toDoubleOrNull()?.takeIf { it in -24.0..18.0 }
                    ?: return null

    // The day is checked against 1..31 only, not against the month's length, and the year is not
    // checked at all.
    if (profile.birthDate !in 1..31 ||
                    profile.birthMonth !in 1..12 ||
                    profile.birthHour !in 0..23 ||
                    profile.birthMin !in 0..59
    ) {
      return null
    }

    val personalSettings = PersonalTransitSettingsStore.load(getApplication())

    // The locale falls back to "en" when the preference is missing, null or blank.
    val languageType =
            CommonFuctions
                    .getDefaultSharePreference()
                    .getString("language_type", "en")
                    ?.trim()
                    ?.ifBlank { "en" }
                    ?: "en"

    // Start and end dates are passed by position as ISO yyyy-MM-dd strings, so their order must
    // match the request's constructor.
    return PersonalizedTransitRequest(
            birth_details =
                    PersonalizedTransitBirthDetails(
                            date = profile.birthDate,
                            month = profile.birthMonth,
                            year = profile.birthYear,
                            hour = profile.birthHour,
                            minute = profile.birthMin,
                            second = 0, // seconds are always sent as 0
                            timezone_offset = tz,
                            latitude = lat,
                            longitude = lon
                    ),
            house_system = personalSettings.houseSystem,
            node_type = personalSettings.nodeType,
            include_moon_transits = personalSettings.includeMoonTransits,
            include_asteroids = personalSettings.includeAsteroids,
            asteroids = if (personalSettings.includeAsteroids) personalSettings.asteroids else emptyList(),
            aspects_orbs = personalSettings.aspectOrbs.toRequestValue(),
            aspects = personalSettings.aspects,
            bodies = personalSettings.bodies,
            dateRange.startDate.format(DateTimeFormatter.ISO_LOCAL_DATE),
            dateRange.endDate.format(DateTimeFormatter.ISO_LOCAL_DATE),
            config = mapOf("locale" to languageType)
    )
  }

  // Keeps only timeline items that carry enough data to be shown for their event type
  private fun PersonalizedTransitTimelineItem.hasRenderablePersonalTransitContent(): Boolean {
    // Every event type needs a type, a transiting planet and a parseable local time.
    if (event_type.isNullOrBlank() ||
                    transiting_planet.isNullOrBlank() ||
                    moment_local.toTransitDateTime() == null
    ) {
      return false
    }
    // Types are compared in lowercase, so "Transit_Aspects" also matches. An aspect needs a natal
    // planet and an aspect name, taken from metadata or else from event_subtype. A house transit
    // needs one of two house fields, and a direction change needs a target. Any other type is
    // dropped.
    return when (event_type.lowercase(Locale.US)) {
      "transit_aspects" ->
              !natal_planet.isNullOrBlank() &&
                      !(metadata?.aspect ?: event_subtype).isNullOrBlank()
      "house_transits" -> metadata?.to_house != null || metadata?.transit_natal_house != null
      "direction_changes" -> !(metadata?.to ?: event_subtype).isNullOrBlank()
      else -> false
    }
  }
}
