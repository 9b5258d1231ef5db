/*
 * Builds the header map for community requests from two preference stores, and resolves the wall
 * and feed base URLs. Language, device, app-version and fixed tag headers are always set. The
 * auth, guest and user headers appear only when their stored values are non-blank. Both URL
 * helpers fall back to the same default when the stored value is missing or blank.
 */
package com.sellara.valmevo.community.network

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.preference.PreferenceManager

import com.sellara.valmevo.Application

import java.util.Locale

import okhttp3.Credentials

fun getCommunityCommonHeaders(context: Context = Application.getContext()): Map<String, String> {
    val defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    val prefs = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    // A stored but blank language also becomes "en", so both language headers are never empty.
    val language = defaultPreferences.getString("language_type", "en")
        .orEmpty()
        .ifBlank { "en" }
    val guestId = defaultPreferences.getString("guest_id", "").orEmpty()
    val token = defaultPreferences.getString("TOKEN", "").orEmpty()
    // user_id and api_key come from app_preferences, while the other values come from the default
    // preferences.
    val userId = prefs.getString("user_id", "").orEmpty()
    val apiKey = prefs.getString("api_key", "").orEmpty()

    val appVersion = try {
        // A null versionName is reported as "unknown", the same as a missing package.
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "unknown"
    } catch (_: PackageManager.NameNotFoundException) {
        "unknown"
    }

    val headers = mutableMapOf<String, String>(
        "Accept-Language" to language,
        "x-app-language" to language
    )

    // Basic auth needs both values. A user id alone still yields X-USER-IDENTIFIER below.
    if (userId.isNotBlank() && apiKey.isNotBlank()) {
        headers["Authorization"] = Credentials.basic(userId, apiKey)
    }
    if (token.isNotBlank()) {
        headers["X-APP-Authorization"] = "Bearer $token"
    }
    if (guestId.isNotBlank()) {
        headers["x-app-guest-identifier"] = guestId
    }
    if (userId.isNotBlank()) {
        headers["X-USER-IDENTIFIER"] = userId
    }

    headers["X-APP-DEVICE-NAME"] = Build.DEVICE.orEmpty()
    headers["X-APP-DEVICE-VERSION"] = Build.VERSION.RELEASE.orEmpty()
    headers["X-APP-VERSION"] = appVersion
    headers["X-APP-DB"] = "community_wall"
    headers["X-APP-DEVICE"] = "ANDROID"
    // Sent as a string: a locale such as en_IN gives "true" and en_US gives "false".
    headers["is_india"] = Locale.getDefault().country.equals("IN", ignoreCase = true).toString()

    return headers
}

/**
 * A blank stored URL falls back to the default, like a missing one; the default goes through
 * Application.backendUrl, so the backend_base_url setting points it at a local server.
 */
fun getCommunityWallBaseUrl(context: Context = Application.getContext()): String {
    val prefs = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
    return prefs.getString("community_wall_base_url", null)
        .orEmpty()
        .ifBlank { Application.backendUrl("https://community-service.example/") }
}

/**
 * Same blank-or-missing fallback as getCommunityWallBaseUrl, but read from its own preference key.
 */
fun getCommunityFeedBaseUrl(context: Context = Application.getContext()): String {
    val prefs = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
    return prefs.getString("community_feed_base_url", null)
        .orEmpty()
        .ifBlank { Application.backendUrl("https://community-service.example/") }
}
