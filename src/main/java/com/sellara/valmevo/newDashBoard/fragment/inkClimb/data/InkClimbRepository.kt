package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import android.content.Context
import android.util.Log

import com.sellara.valmevo.astropulse.models.isPremiumResponse
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.CommonFuctions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Data layer for the ink-climb Life-Journey screen.
 *
 * Resolves the profile to use (active selection, then primary, then first) and sends its birth
 * data to the Life-Journey endpoint through a temp Retrofit service
 * ([RetroApiClient.createTempService]).
 */
class InkClimbRepository(private val context: Context) {

    /** Lazily created temp Retrofit service. */
    private val api: RetrofitApiInterface by lazy {
        RetroApiClient.createTempService(RetrofitApiInterface::class.java)
    }

    /** Profiles known on this device (may be empty for first-time users). */
    fun profiles(): List<NewProfileListModel> = runCatching {
        // Any exception while reading profiles yields an empty list instead of propagating.
        ProfileListManager.getUserProfiles(context)
    }.getOrDefault(emptyList())

    /** Active profile if set, else primary/first, else null. */
    fun selectedProfile(list: List<NewProfileListModel>): NewProfileListModel? {
        val activeId = ProfileListManager.getOrSetDefaultProfileId(context, list)
        // If the active id matches no profile, falls back to primary, then first. An empty list
        // gives null.
        return list.find { it.id == activeId }
            ?: list.find { it.isPrimary }
            ?: list.firstOrNull()
    }

    /**
     * Fetch + parse the life journey for [profile] over [year] on the IO dispatcher.
     *
     * Returns [JourneyResult.IncompleteProfile] when the profile's birth data is missing or out of
     * range; request and parse errors are returned as [JourneyResult.Failure].
     */
    suspend fun journey(profile: NewProfileListModel, year: JourneyYear): JourneyResult =
        withContext(Dispatchers.IO) {
            // Incomplete birth data returns before any network call is made.
            val request = buildRequest(profile, year)
                ?: return@withContext JourneyResult.IncompleteProfile
            try {
                val response = api.lifeJourney(request)
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    JourneyResult.Success(LifeJourneyParser.parse(body))
                } else if (response.code() == 400 || response.code() == 422) {
                    JourneyResult.Rejected("HTTP ${response.code()}")
                } else {
                    JourneyResult.Failure("HTTP ${response.code()}")
                }
            } catch (e0: Exception) {
                Log.w(TAG, "life-journey failed: ${e0.message}")
                JourneyResult.Failure(e0.message)
            }
        }

    /**
     * Check whether the user has an active premium plan.
     * Returns null when the request fails or the response is not successful.
     */
    suspend fun isPremium(): Boolean? = withContext(Dispatchers.IO) {
        try {
            val resp: isPremiumResponse = RetroApiClient.baseUrlLambda.isPremium()
            // Both the success flag and status 200 are required. Anything else yields null, which
            // callers can tell apart from a confirmed false.
            if (resp.success && resp.status == 200)
                resp.response.has_active_premium_plan
            else null
        } catch (e0: Exception) {
            Log.w(TAG, "premium-details failed: ${e0.message}")
            null
        }
    }

    /**
     * Builds the [LifeJourneyRequest] from a profile, or returns null when lat/lon/tz or the
     * birth date (year/month/day) are missing or out of range.
     */
    private fun buildRequest(p: NewProfileListModel, year: JourneyYear): LifeJourneyRequest? {
        val lat = p.birthLat.trim().toDoubleOrNull()?.takeIf { it in -90.0..90.0 }
            ?: return null
        val lon = p.birthLon.trim().toDoubleOrNull()?.takeIf { it in -180.0..180.0 }
            ?: return null
        // Inclusive range -14.0..14.0, so fractional offsets such as 5.5 pass.
        val tz = p.birthTimezone.trim().toDoubleOrNull()?.takeIf { it in -14.0..14.0 }
            ?: return null
        // Only coarse bounds: year above 0, month 1..12, day 1..31. The day is not checked against
        // the month's length.
        if (p.birthYear <= 0 || p.birthMonth !in 1..12 || p.birthDate !in 1..31) return null
        // Time is sent only when marked known and in range; otherwise hour/min/sec are null.
        val timeKnown = !p.isUnknownTime && p.birthHour in 0..23 && p.birthMin in 0..59
        val birth = LifeJourneyBirthDetails(
            date = p.birthDate,
            month = p.birthMonth,
            year = p.birthYear,
            hour = if (timeKnown) p.birthHour else null,
            minute = if (timeKnown) p.birthMin else null,
            second = if (timeKnown) 0 else null,
            timezoneOffset = tz,
            latitude = lat,
            longitude = lon)
        val startDate = year.startDate
        // Formatted with Locale.US so the digits stay ASCII whatever the device locale. The date
        // is taken in the device's default time zone, e.g. "2024-03-09".
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        val config = LifeJourneyConfig(
            locale = locale(),
            houseSystem = houseSystem()
        )
        return LifeJourneyRequest(birth, startDate, today, config)
    }

    private fun locale(): String {
        val pref = runCatching { CommonFuctions.getDefaultSharePreference()?.getString("language_type", null) }
            .getOrNull()
            ?.trim()
            ?.lowercase()
        // The saved app language if it is supported; otherwise English.
        return if (pref != null && pref in SUPPORTED_LOCALES) pref else "en"
    }

    /**
     * A missing, blank or unreadable preference falls back to "placidus".
     */
    private fun houseSystem(): String =
        runCatching { CommonFuctions.getDefaultSharePreference()?.getString("house_type", null) }
            .getOrNull()
            ?.trim()
            ?.lowercase()
            ?.takeIf { it.isNotEmpty() } ?: "placidus"

    private companion object {
        private const val TAG = "InkClimbRepository"

        // Languages passed through to the request; anything else falls back to "en"
        val SUPPORTED_LOCALES = setOf("en", "fr", "pt", "ru", "de", "it", "es")
    }
}
