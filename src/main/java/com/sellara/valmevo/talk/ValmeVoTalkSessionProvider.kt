/*
 * Builds JSON request bodies from the selected profile, an optional partner profile and a persona
 * id, then makes three talk API calls: start, dispatch after connecting, and feedback. Only
 * startSession passes failures to the caller, mapping HTTP and IO failures to TalkSessionError
 * values; the other two calls log and swallow every exception. The provider lambdas are called
 * again on each request, so a changed profile or persona takes effect on the next call. Birth data
 * is checked before the request is sent, so a missing profile or unparsable coordinates fail
 * without any network traffic.
 */
package com.sellara.valmevo.talk

import android.util.Log
import com.google.gson.JsonObject
import com.valmevo.talk.session.TalkSession
import com.valmevo.talk.session.TalkSessionError
import com.valmevo.talk.session.TalkSessionProvider
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.CommonFuctions
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class ValmeVoTalkSessionProvider(
    val api: RetrofitApiInterface,
    private val selectedProfileProvider: () -> NewProfileListModel?,
    private val partnerProfileProvider: () -> NewProfileListModel? = { null },
    private val personaIdProvider: () -> String?
) : TalkSessionProvider {

    override suspend fun startSession(): TalkSession = withContext(Dispatchers.IO) {
        try {
            // Body building can throw BirthDataMissing before api.startTalk is reached.
            val requestBody = createStartTalkBody(
                selectedProfile = selectedProfileProvider(),
                partnerProfile = partnerProfileProvider(),
                personaId = personaIdProvider()
            )
            val response: TalkStartResponse = api.startTalk(requestBody)
            TalkSession(
                sessionId = response.sessionId,
                livekitUrl = response.livekitUrl,
                livekitToken = response.token,
                expiresAtEpochMs = response.expiresAt.toEpochMillis(response.remainingSeconds)
            )
        } catch (throwable: HttpException) {
            // Status codes are grouped by meaning, so 402 and 429 both surface as QuotaExhausted;
            // any unlisted code, such as 500, becomes Other("HTTP 500").
            throw when (throwable.code()) {
                401 -> TalkSessionError.Unauthorized
                402, 429 -> TalkSessionError.QuotaExhausted
                412, 422 -> TalkSessionError.BirthDataMissing
                else -> TalkSessionError.Other("HTTP ${throwable.code()}")
            }
        } catch (throwable: IOException) {
            // A null exception message is replaced with "io_error", so the Network error always
            // carries text.
            throw TalkSessionError.Network(throwable.message ?: "io_error")
        }
    }

    // A failed dispatch is only logged, so the caller's connected session goes on as if the
    // dispatch had succeeded.
    override suspend fun onSessionConnected(sessionId: String) {
        withContext(Dispatchers.IO) {
            try {
                val body = JsonObject().apply {
                    addProperty("sessionId", sessionId)
                }
                api.dispatchTalk(body)
                Log.d("TalkProvider", "Successfully dispatched session: $sessionId")
            } catch (e: Exception) {
                Log.e("TalkProvider", "Failed to dispatch session: $sessionId", e)
            }
        }
    }

    // Feedback errors are logged and swallowed, so callers get no signal that the submission was
    // lost.
    override suspend fun submitFeedback(rating: Int, comment: String, sessionId: String) {
        withContext(Dispatchers.IO) {
            try {
                val body = createFeedbackBody(
                    profile = selectedProfileProvider(),
                    personaId = personaIdProvider(),
                    rating = rating,
                    message = comment,
                    sessionId = sessionId
                )
                api.submitTalkFeedback(body)
                Log.d("TalkProvider", "Successfully submitted feedback for session: $sessionId")
            } catch (e: Exception) {
                Log.e("TalkProvider", "Failed to submit feedback for session: $sessionId", e)
            }
        }
    }
}

private fun createStartTalkBody(
    selectedProfile: NewProfileListModel?,
    partnerProfile: NewProfileListModel?,
    personaId: String?
): JsonObject {
    // A null profile, or coordinates that are not numeric (for example "" or "abc"), count as
    // missing birth data.
    val profile = selectedProfile ?: throw TalkSessionError.BirthDataMissing
    val latitude = profile.birthLat.toDoubleOrNull() ?: throw TalkSessionError.BirthDataMissing
    val longitude = profile.birthLon.toDoubleOrNull() ?: throw TalkSessionError.BirthDataMissing

    val birthJson = JsonObject().apply {
        addProperty(
            "date",
            String.format(Locale.US, "%04d-%02d-%02d", profile.birthYear, profile.birthMonth, profile.birthDate)
        )
        addProperty("time", String.format(Locale.US, "%02d:%02d", profile.birthHour, profile.birthMin))
        // The timezone is the same fixed zone for every profile and does not depend on the birth
        // coordinates.
        addProperty("timezone", "Asia/Kolkata")
        addProperty("latitude", latitude)
        addProperty("longitude", longitude)
        profile.birthPlace.takeIf { it.isNotBlank() }?.let { addProperty("placeLabel", it) }
    }

    return JsonObject().apply {
        if (personaId != null) addProperty("personaId", personaId)
        add("birth", birthJson)
        // The partner object is validated by createBirthObject, so bad partner coordinates make
        // the whole start request fail, not just the partner part.
        partnerProfile?.let { add("partnerBirth", createBirthObject(it)) }
        addProperty("language", currentTalkLanguage())
        profile.name.takeIf { it.isNotBlank() }?.let { addProperty("displayName", it) }
    }
}

private fun createFeedbackBody(
    profile: NewProfileListModel?,
    personaId: String?,
    rating: Int,
    message: String,
    sessionId: String
): JsonObject = JsonObject().apply {
    // A null personaId is still written as a JSON null, unlike the start body, which leaves the
    // key out.
    addProperty("personaId", personaId)
    addProperty("profileId", profile?.id)
    addProperty("language", currentTalkLanguage())
    addProperty("rating", rating)
    addProperty("message", message)
    addProperty("sessionId", sessionId)
}

/**
 * Same rules and output as the primary birth object in createStartTalkBody, so a change to one
 * shape should be made in both.
 */
private fun createBirthObject(profile: NewProfileListModel): JsonObject {
    val latitude = profile.birthLat.toDoubleOrNull() ?: throw TalkSessionError.BirthDataMissing
    val longitude = profile.birthLon.toDoubleOrNull() ?: throw TalkSessionError.BirthDataMissing
    return JsonObject().apply {
        addProperty("date", String.format(Locale.US, "%04d-%02d-%02d", profile.birthYear, profile.birthMonth, profile.birthDate))
        addProperty("time", String.format(Locale.US, "%02d:%02d", profile.birthHour, profile.birthMin))
        addProperty("timezone", "Asia/Kolkata")
        addProperty("latitude", latitude)
        addProperty("longitude", longitude)
        profile.birthPlace.takeIf { it.isNotBlank() }?.let { addProperty("placeLabel", it) }
    }
}

private fun currentTalkLanguage(): String {
    val supported = setOf("en", "hi", "es", "fr", "de", "pt", "it", "ja", "ko", "zh")
    // The stored value is lowercased first, so "HI" matches "hi"; an empty or unsupported value
    // falls back to "en".
    val raw = CommonFuctions.getDefaultSharePreference().getString("language_type", "en").orEmpty().lowercase(Locale.US)
    return if (raw in supported) raw else "en"
}

// Parses a UTC timestamp; otherwise expires after the remaining seconds (15 minutes if unknown).
private fun String?.toEpochMillis(remainingSeconds: Long?): Long {
    if (!isNullOrBlank()) {
        // The millisecond pattern is tried first; a timestamp without milliseconds fails it and is
        // parsed by the second pattern.
        val formats = listOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'")
        for (format in formats) {
            val parsed = runCatching {
                SimpleDateFormat(format, Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }.parse(this)?.time
            }.getOrNull()
            if (parsed != null) return parsed
        }
    }
    // For example, remainingSeconds 120 gives now plus 120000 ms, and null gives now plus 900000
    // ms.
    return System.currentTimeMillis() + ((remainingSeconds ?: 900L) * 1000L)
}
