package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import android.util.Log
import com.google.gson.JsonObject
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Thumbs up/down on the 24 months (12 previous birthday-year + 12 next birthday-year).
 *
 * Payload shape:
 *   { "ratings": { "previous": {"1":1,…,"12":0}, "current": {"1":1,…,"12":null} } }
 * - ratings omitted or {} → nothing rated.
 * - "previous": keys "1".."12" = previous birthday-year forecast months 1..12.
 * - "current":  keys "1".."12" = next birthday-year forecast months 1..12.
 * - 1 = like, 0 = dislike, null/missing = not rated.
 *
 * The app flattens the two groups into one map keyed 1..24 for the UI.
 */
object JourneyFeedback {

    private const val TAG = "JourneyFeedback"

    /** Fixed 12-month width of each year group. */
    private const val MONTHS = 12

    /**
     * Flat keys 1..12 map to the "previous" group and 13..24 to "current" at key minus 12, so key
     * 15 reads current "3".
     */
    const val KEYS = 24
    const val LIKE = 1
    const val DISLIKE = 0

    /** JSON group keys: "previous" = previous birthday-year, "current" = next
     *  birthday-year. */
    private const val PREVIOUS = "previous"
    private const val CURRENT = "current"

    /**
     * A new service is created on every access; none is cached.
     */
    private val api get() = RetroApiClient.createService(RetrofitApiInterface::class.java)

    /**
     * Fetch the saved feedback as a flat map keyed 1..24 (null = not rated), or
     * null on fetch failure. An empty `ratings` body yields all-null.
     */
    suspend fun load(): Map<Int, Int?>? = withContext(Dispatchers.IO) {
        try {
            val resp = api.getJourneyFeedback()
            // Returns null rather than an all-null map, so callers can tell an error from nothing
            // rated.
            if (!resp.isSuccessful) {
                Log.w(TAG, "get failed: HTTP ${resp.code()}")
                return@withContext null
            }
            val body = resp.body()
            // A missing or non-object level leaves its group null, so those keys read null instead
            // of failing.
            val ratings = body?.get("response")
                ?.takeIf { it.isJsonObject }?.asJsonObject
                ?.get("ratings")
                ?.takeIf { it.isJsonObject }?.asJsonObject
            val previous = ratings?.get(PREVIOUS)?.takeIf { it.isJsonObject }?.asJsonObject
            val current = ratings?.get(CURRENT)?.takeIf { it.isJsonObject }?.asJsonObject
            (1..KEYS).associateWith { key ->
                if (key <= MONTHS) previous.read(key) else current.read(key - MONTHS)
            }
        } catch (e: Exception) {
            Log.w(TAG, "get failed: ${e.message}")
            null
        }
    }

    /** Save a 24-key map (keyed 1..24). Returns true on success. */
    suspend fun save(ratings: Map<Int, Int?>): Boolean = withContext(Dispatchers.IO) {
        try {
            // Built by hand: keys outside 1..24 are dropped and any Int is written as-is, not only
            // LIKE or DISLIKE. E.g. {1:1, 14:0} gives previous "1":1 and current "2":0, all others
            // null.
            val json = """{"ratings":{"$PREVIOUS":{${group(ratings, 0)}},""" +
                """"$CURRENT":{${group(ratings, MONTHS)}}}}"""
            val body = json.toRequestBody("application/json".toMediaType())
            api.postJourneyFeedback(body).isSuccessful
        } catch (e: Exception) {
            Log.w(TAG, "post failed: ${e.message}")
            false
        }
    }

    /** Serialise one 12-key group; unrated months are written as explicit null. */
    private fun group(ratings: Map<Int, Int?>, offset: Int): String =
        (1..MONTHS).joinToString(",") { m -> "\"$m\":${ratings[offset + m] ?: "null"}" }

    /** Read key [m] (1..12) from a rating group; missing/null/unknown → null. */
    private fun JsonObject?.read(m: Int): Int? {
        // asInt throws on non-numeric values, so runCatching turns them into null; numbers other
        // than LIKE or DISLIKE are dropped next.
        val v = runCatching { this?.get(m.toString())?.takeIf { !it.isJsonNull }?.asInt }.getOrNull()
        return v.takeIf { it == LIKE || it == DISLIKE }
    }
}
