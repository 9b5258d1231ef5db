package com.sellara.valmevo.whatsnew

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Decides whether the in-app "What's new" prompt should be shown the first time a user opens the
 * app after updating.
 *
 * It renders nothing itself. It only answers two questions: is there something to show, and has
 * this upgrade been shown before. The caller decides how and when to present it. The prompt is
 * withheld on a fresh install, when the version was already seen, when no release notes could be
 * fetched, when none match the installed version name, or when there is no usable short text.
 *
 * Two design constraints run through this class:
 *
 * 1. A brand-new install must not prompt about the version the user just downloaded. The first
 *    time the version is seen it is recorded without prompting. Only a bump after that first
 *    sighting opens the prompt.
 * 2. One upgrade is asked about once. Once [markSeen] has recorded the version, the prompt does
 *    not come back on the next open of the app.
 *
 * The seen version is held in SharedPreferences as the versionCode.
 */
class WhatsNewUpdatePrompt(
    private val repository: WhatsNewRepository = WhatsNewRepository(),
) {

    /**
     * The release notes to show, or null when no prompt should appear.
     *
     * Only the first sighting of a version is recorded here; a shown prompt is recorded as seen
     * through [markSeen].
     */
    suspend fun pendingContent(context: Context): WhatsNewContent? = withContext(Dispatchers.IO) {
        // A package-info failure yields null, so nothing is shown and nothing is recorded.
        val version = readInstalledVersion(context) ?: return@withContext null
        val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

        // An absent key means this install has never recorded a version, which counts as a first
        // sighting.
        val previouslySeen = if (preferences.contains(SEEN_VERSION_KEY)) {
            preferences.getLong(SEEN_VERSION_KEY, NOT_RECORDED)
        } else {
            NOT_RECORDED
        }

        // A matching code means either the first sighting already happened on this version or
        // markSeen ran.
        if (previouslySeen == version.code) return@withContext null

        if (previouslySeen == NOT_RECORDED) {
            // First sight of the version: record it and stay quiet. Only a later version bump
            // shows the prompt.
            preferences.edit().putLong(SEEN_VERSION_KEY, version.code).apply()
            return@withContext null
        }

        // A failed fetch records nothing, so a later open retries the same upgrade.
        val content = repository.fetch(context) ?: return@withContext null
        // Notes are matched by versionName, while the seen marker uses the numeric code.
        if (content.releases.none { it.version == version.name }) return@withContext null
        if (content.shortTexts.isEmpty()) return@withContext null
        content
    }

    /**
     * Records the installed version as seen so this upgrade is never presented again. Called when
     * the user dismisses the prompt.
     */
    fun markSeen(context: Context) {
        val version = readInstalledVersion(context) ?: return
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit()
            .putLong(SEEN_VERSION_KEY, version.code)
            .apply()
    }

    private fun readInstalledVersion(context: Context): InstalledVersion? = try {
        // API 33 replaced the int-flags overload with PackageInfoFlags.
        val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.PackageInfoFlags.of(0),
            )
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(context.packageName, 0)
        }
        // From API 28 longVersionCode also carries versionCodeMajor in its upper 32 bits; older
        // releases expose only the int code.
        val code = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toLong()
        }
        InstalledVersion(code, packageInfo.versionName.orEmpty())
    } catch (exception: PackageManager.NameNotFoundException) {
        Log.w(LOG_TAG, "Unable to read the installed app version", exception)
        null
    }

    private data class InstalledVersion(val code: Long, val name: String)

    private companion object {
        const val LOG_TAG = "WhatsNew"
        const val PREFERENCES_NAME = "whats_new_prefs"
        const val SEEN_VERSION_KEY = "whats_new_seen_version_code"
        /**
         * Android version codes are positive, so this sentinel cannot match a real one.
         */
        const val NOT_RECORDED = -1L
    }
}
