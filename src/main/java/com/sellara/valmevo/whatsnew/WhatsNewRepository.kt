/*
 * Loads What's New content from the API and keeps the last usable release list as Gson JSON in
 * private shared preferences. fetch writes that cache only after a successful response with usable
 * releases. cached reads the cache back and erases it when it cannot be parsed. fetch logs
 * failures and returns null.
 */
package com.sellara.valmevo.whatsnew

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface

class WhatsNewRepository(
    private val api: RetrofitApiInterface = RetroApiClient.createService(RetrofitApiInterface::class.java),
    private val gson: Gson = Gson()
) {

    private companion object {
        private const val PREFERENCES_NAME = "whats_new_prefs"
        private const val CACHE_KEY = "whats_new_cached_releases"
        private const val LOG_TAG = "WhatsNew"
    }

    fun cached(context: Context): List<ReleaseNote> {
        val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        // A missing key returns an empty list without parsing.
        val rawValue = preferences.getString(CACHE_KEY, null) ?: return emptyList()

        return runCatching {
            val type = object : TypeToken<List<ReleaseNote>>() {}.type
            // Gson can return null for input such as "null", so orEmpty keeps the result non-null.
            gson.fromJson<List<ReleaseNote>>(rawValue, type).orEmpty()
        }.onFailure { throwable ->
            Log.w(LOG_TAG, "Discarding unreadable release cache", throwable)
            // Removing the unreadable entry stops later calls from failing on the same value.
            preferences.edit().remove(CACHE_KEY).apply()
        }.getOrDefault(emptyList())
    }

    suspend fun fetch(context: Context): WhatsNewContent? {
        return runCatching {
            val response = api.getWhatsNew()
            if (!response.isSuccessful) {
                Log.w(LOG_TAG, "What's New request failed with HTTP ${response.code()}")
                // This return exits fetch directly from the inline lambda, so these paths skip
                // onFailure and yield null.
                return null
            }
            val content = response.body()?.toContent() ?: run {
                Log.w(LOG_TAG, "What's New response did not contain usable releases")
                return null
            }

            // Only the release list is stored, so cached restores releases without short texts.
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(CACHE_KEY, gson.toJson(content.releases))
                .apply()

            content
        }.onFailure { throwable ->
            Log.w(LOG_TAG, "Unable to fetch What's New releases", throwable)
        }.getOrNull()
    }
}
