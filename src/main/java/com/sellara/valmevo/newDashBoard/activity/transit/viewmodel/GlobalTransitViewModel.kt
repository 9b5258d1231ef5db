/*
 * Loads the transit screen's moon details, tropical planet positions and transit events for the
 * location saved in shared preferences, and publishes them through one StateFlow. loadTransitData
 * builds all three requests at once, runs the three calls in parallel on the IO dispatcher and
 * merges the results so that a failed call keeps its earlier value. loadJob and loadingKey track
 * the load in progress so repeated calls can be dropped or can replace it. The two filter methods
 * only read events already held in state, so they return nothing until a load has brought in
 * events.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.viewmodel

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model.MoonCalendarRequest
import com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model.Response
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.TransitDateRange
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.defaultTransitEventsRange
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.toTransitDateTime
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.toTransitLocalDate
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.transitDateRangeForPeriod
import com.sellara.valmevo.newDashBoard.activity.transit.model.global.GlobalTransitUiState
import com.sellara.valmevo.newDashBoard.activity.transit.model.global.TransitEventItem
import com.sellara.valmevo.newDashBoard.activity.transit.model.global.TransitEventsRequest
import com.sellara.valmevo.newDashBoard.activity.transit.model.global.TransitRequests
import com.sellara.valmevo.newDashBoard.activity.transit.model.global.TropicalPlanetResponseItem
import com.sellara.valmevo.newDashBoard.activity.transit.model.global.TropicalPlanetsRequest
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.CommonFuctions
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet

class GlobalTransitViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each call uses a service from a separate RetroApiClient factory method, so changing one
     * factory affects only that call.
     */
    private val moonService = RetroApiClient.createService(RetrofitApiInterface::class.java)
    private val tropicalPlanetsService = RetroApiClient.createNewService(RetrofitApiInterface::class.java)
    private val transitService = RetroApiClient.createTempService(RetrofitApiInterface::class.java)

    /**
     * Only this class writes the state; the UI observes the read-only view below.
     */
    private val _uiState = MutableStateFlow(GlobalTransitUiState())
    val uiState: StateFlow<GlobalTransitUiState> = _uiState.asStateFlow()

    /**
     * The running load coroutine and the (range, focus date) pair it was started for. loadingKey
     * is never cleared; it is only compared while isLoading is true.
     */
    private var loadJob: Job? = null
    private var loadingKey: Pair<TransitDateRange, LocalDate>? = null

    fun loadTransitData(
        forceRefresh: Boolean = false,
        eventsRange: TransitDateRange = defaultTransitEventsRange(),
        focusDate: LocalDate = LocalDate.now(),
    ) {
        // A var so that it can be replaced with the state after the reset below.
        var currentState = _uiState.value
        val loadKey = eventsRange to focusDate
        // A call made while the same load is running is dropped. A load for another range or date,
        // or a forced one, cancels the running load so the new selection wins.
        if (currentState.isLoading) {
            if (loadKey == loadingKey && !forceRefresh) return
            loadJob?.cancel()
            // Without this reset, a return at the cached-data check below would leave isLoading
            // true with no job left to clear it, since a cancelled coroutine may never reach its
            // final update.
            currentState = _uiState.updateAndGet { it.copy(isLoading = false) }
        }
        // Cached hit: both loaded markers must equal the arguments, e.g. a second call with
        // today's date and the default range after a successful load does nothing unless
        // forceRefresh is true.
        if (
            currentState.hasLoadedTransitData &&
            currentState.loadedEventsRange == eventsRange &&
            currentState.loadedFocusDate == focusDate &&
            !forceRefresh
        ) {
            return
        }

        // Stored before launching so that a later call arriving while this load runs compares
        // against this load's key.
        loadingKey = loadKey
        loadJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }

            val requests = buildTransitRequests(focusDate, eventsRange)
            // buildTransitRequests returns null both for a range whose end is before its start and
            // for missing or invalid stored location values; both cases show this message.
            if (requests == null) {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = "Location details are unavailable",
                    )
                }
                return@launch
            }

            // Each fetch catches its own exceptions and returns null, so one failing call does not
            // stop the other two from finishing.
            val moonDeferred = async(Dispatchers.IO) { fetchMoonDetails(requests.moonRequest) }

            val tropicalDeferred = async(Dispatchers.IO) { fetchTropicalPlanets(requests.tropicalRequest) }

            val eventsDeferred = async(Dispatchers.IO) { fetchTransitEvents(requests.eventsRequest) }

            // The awaits run in sequence, but the calls are already running, so the total wait is
            // roughly the slowest call.
            val moonDetails = moonDeferred.await()
            val tropicalPlanets = tropicalDeferred.await()
            val transitEvents = eventsDeferred.await()

            // Results that failed keep the previously loaded data.
            _uiState.update { currentState ->
                val resolvedMoonDetails = moonDetails ?: currentState.moonDetails
                // Example: the moon call succeeds and the events call fails. The new moonDetails
                // is stored, the old transitEvents is kept, loadedFocusDate moves to focusDate and
                // errorMessage is null.
                val resolvedTropicalPlanets = tropicalPlanets ?: currentState.tropicalPlanets
                val resolvedTransitEvents = transitEvents ?: currentState.transitEvents
                // Only when all three calls return null is the error set. hasLoadedTransitData
                // then keeps its old value, so earlier data stays marked as loaded.
                val hasSuccessfulLoad = moonDetails != null || tropicalPlanets != null || transitEvents != null

                currentState.copy(
                    isLoading = false,
                    moonDetails = resolvedMoonDetails,
                    tropicalPlanets = resolvedTropicalPlanets,
                    transitEvents = resolvedTransitEvents,
                    loadedEventsRange = if (transitEvents != null) eventsRange else currentState.loadedEventsRange,
                    loadedFocusDate = if (moonDetails != null || tropicalPlanets != null) focusDate else currentState.loadedFocusDate,
                    errorMessage = if (!hasSuccessfulLoad) "Something went wrong" else null,
                    hasLoadedTransitData = hasSuccessfulLoad || currentState.hasLoadedTransitData,
                )
            }
        }
    }

    /**
     * The period is always resolved against today, not against the focus date of the last load.
     * Events whose moment_local cannot be parsed are dropped, and both range ends are inclusive,
     * e.g. for a range of the 1st to the 7th, an event on the 7th is kept and one on the 8th is
     * not.
     */
    fun filteredEventsForPeriod(selectedPeriod: Int, customDateRange: TransitDateRange? = null): List<TransitEventItem> {
        val anchorDate = LocalDate.now()
        val range = transitDateRangeForPeriod(selectedPeriod, anchorDate, customDateRange)

        return _uiState.value.transitEvents
            .filter { event ->
                val date = event.moment_local.toTransitLocalDate()
                date != null && !date.isBefore(range.startDate) && !date.isAfter(range.endDate)
            }
            .sortedBy { event -> event.moment_local.toTransitDateTime() }
    }

    /**
     * Keeps the date order of filteredEventsForPeriod, and matches the type without regard to
     * case.
     */
    fun filteredAspectsForPeriod(selectedPeriod: Int, customDateRange: TransitDateRange? = null): List<TransitEventItem> {
        return filteredEventsForPeriod(selectedPeriod, customDateRange)
            .filter { event -> event.event_type.equals("aspect_exact", ignoreCase = true) }
    }

    /**
     * Returns null when the HTTP status fails, when the body is missing, when its success flag is
     * not true, or when an exception is thrown. Only the exception case is logged.
     */
    private suspend fun fetchMoonDetails(request: MoonCalendarRequest): Response? {
        return runCatching {
            val response = moonService.moonCalendarData(request)
            val body = response.body()
            if (response.isSuccessful && body?.success == true) {
                body.response
            } else {
                null
            }
        }
            .onFailure { Log.d("GlobalTransitViewModel", "Moon calendar API failed: ${it.message}") }
            .getOrNull()
    }

    /**
     * A successful response with no body still yields null and counts as a failed call. Planets
     * with a null or blank name are removed.
     */
    private suspend fun fetchTropicalPlanets(request: TropicalPlanetsRequest): List<TropicalPlanetResponseItem>? {
        return runCatching {
            val response = tropicalPlanetsService.getTropicalPlanets(request)
            if (response.isSuccessful) {
                response.body()?.filter { planet -> !planet.name.isNullOrBlank() }
            } else {
                null
            }
        }
            .onFailure { Log.d("GlobalTransitViewModel", "Tropical planets API failed: ${it.message}") }
            .getOrNull()
    }

    /**
     * A missing body gives null (a failure), but a body whose events field is null gives an empty
     * list. That counts as success and replaces any events loaded earlier.
     */
    private suspend fun fetchTransitEvents(request: TransitEventsRequest): List<TransitEventItem>? {
        return runCatching {
            val response = transitService.getTransitEvents(request)
            if (response.isSuccessful) {
                response.body()?.let { body ->
                    body.events.orEmpty()
                        .filter { event -> hasRenderableTransitContent(event) }
                }
            } else {
                null
            }
        }
            .onFailure { Log.d("GlobalTransitViewModel", "Transit events API failed: ${it.message}") }
            .getOrNull()
    }

    /**
     * Hour and minute come from the device clock at call time, not from focusDate.
     */
    private fun buildTransitRequests(focusDate: LocalDate = LocalDate.now(), eventsRange: TransitDateRange = defaultTransitEventsRange(focusDate)): TransitRequests? {
        if (eventsRange.endDate.isBefore(eventsRange.startDate)) return null
        val sharedPreferences = getApplication<Application>().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        val instance = Calendar.getInstance(Locale.ENGLISH)

        val currentHour = instance.get(Calendar.HOUR_OF_DAY)
        val currentMinute = instance.get(Calendar.MINUTE)

        // Coordinates are stored as strings. Blank, non-numeric or out-of-range values, such as
        // "91.2" for latitude, make the whole request set null.
        val lat = sharedPreferences.getString("place_lat", null)
            ?.trim()
            ?.toDoubleOrNull()
            ?.takeIf { it in -90.0..90.0 }
            ?: return null

        val lon = sharedPreferences.getString("place_lon", null)
            ?.trim()
            ?.toDoubleOrNull()
            ?.takeIf { it in -180.0..180.0 }
            ?: return null

        // The stored offset must parse and lie within -24 to 18, or no request is built.
        val timeZone = sharedPreferences.getString("timeZone", null)
            ?.trim()
            ?.toDoubleOrNull()
            ?.takeIf { it in -24.0..18.0 }
            ?: return null

        // Falls back to "placidus" when the key is missing or its value is blank.
        val houseType = sharedPreferences.getString("house_type", "placidus")
            ?.takeIf { it.isNotBlank() }
            ?: "placidus"

        // The locale is read from a different preferences store than the location values above.
        val locale = CommonFuctions.getDefaultSharePreference()
            .getString("language_type", "en")
            ?.trim()
            ?.takeIf { it.isNotBlank() }
            ?: "en"

        // The moon request takes day, time zone and coordinates as strings, while the planet and
        // events requests take them as numbers.
        return TransitRequests(
            moonRequest = MoonCalendarRequest(
                day = focusDate.dayOfMonth.toString(),
                month = focusDate.monthValue,
                year = focusDate.year,
                timeZone = timeZone.toString(),
                latitude = lat.toString(),
                longitude = lon.toString(),
                hour = currentHour,
                minute = currentMinute,
            ),
            tropicalRequest = TropicalPlanetsRequest(
                day = focusDate.dayOfMonth,
                month = focusDate.monthValue,
                year = focusDate.year,
                hour = currentHour,
                min = currentMinute,
                lat = lat,
                lon = lon,
                tzone = timeZone,
                house_type = houseType,
            ),
            eventsRequest = TransitEventsRequest(
                start_date = eventsRange.startDate.format(DateTimeFormatter.ISO_LOCAL_DATE),
                end_date = eventsRange.endDate.format(DateTimeFormatter.ISO_LOCAL_DATE),
                timezone_offset = timeZone,
                latitude = lat,
                longitude = lon,
                zodiac_mode = "tropical",
                sidereal_mode = "Lahiri",
                event_types = listOf(
                    "aspect_exact",
                    "sign_ingress",
                    "direction_change",
                    "eclipse",
                    "lunar_phase",
                    "void_of_course",
                ),
                bodies = listOf(
                    "sun",
                    "moon",
                    "mercury",
                    "venus",
                    "mars",
                    "jupiter",
                    "saturn",
                    "uranus",
                    "neptune",
                    "pluto",
                ),
                aspects = listOf(
                    "conjunction",
                    "sextile",
                    "square",
                    "trine",
                    "opposition",
                ),
                config = mapOf(
                    "locale" to locale,
                ),
            ),
        )
    }

    /**
     * Decides whether an event has the fields its type needs before it is kept. Events with a
     * blank type or an unparsable time are always dropped.
     */
    private fun hasRenderableTransitContent(event: TransitEventItem): Boolean {
        val eventType = event.event_type
        if (eventType.isNullOrBlank() || event.moment_local.toTransitDateTime() == null) return false

        // The type is lowercased with Locale.US, so "ASPECT_EXACT" matches too. An aspect takes
        // its name from metadata.aspect and falls back to event_subtype. A sign ingress with a
        // planet but no metadata.to_sign is dropped. Void-of-course events are always kept, and
        // unknown types need a subtype.
        return when (eventType.lowercase(Locale.US)) {
            "aspect_exact" -> !event.planet.isNullOrBlank() &&
                !event.related_planet.isNullOrBlank() &&
                !(event.metadata?.aspect ?: event.event_subtype).isNullOrBlank()
            "sign_ingress" -> !event.planet.isNullOrBlank() && !event.metadata?.to_sign.isNullOrBlank()
            "direction_change" -> !event.planet.isNullOrBlank() && !event.metadata?.to_state.isNullOrBlank()
            "eclipse", "lunar_phase" -> !event.event_subtype.isNullOrBlank()
            "void_of_course_start", "void_of_course_end", "void_of_course" -> true
            else -> !event.event_subtype.isNullOrBlank()
        }
    }
}
