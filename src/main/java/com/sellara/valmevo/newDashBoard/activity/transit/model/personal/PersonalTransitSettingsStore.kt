/*
 * Persists the personal transit settings in a private SharedPreferences file. `save` writes every
 * field of a `PersonalTransitSettings`, and `load` rebuilds one, using defaults for missing keys
 * and clamping the orb values. List selections are stored as string sets, which keep no order, so
 * `readSelection` puts them back into the order of the default lists. `save` uses `apply`, so the
 * disk write happens in the background.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.model.personal

import android.content.Context
import android.content.SharedPreferences

object PersonalTransitSettingsStore {
    private const val PREFS_NAME = "PersonalTransitSettings"
    private const val KEY_HOUSE_SYSTEM = "house_system"
    private const val KEY_CONJUNCTION_ORB = "conjunction_orb"
    private const val KEY_OPPOSITION_ORB = "opposition_orb"
    private const val KEY_TRINE_SQUARE_ORB = "trine_square_orb"
    private const val KEY_SEXTILE_ORB = "sextile_orb"
    private const val KEY_BODIES = "bodies"
    private const val KEY_ASPECTS = "aspects"
    private const val KEY_INCLUDE_ASTEROIDS = "include_asteroids"
    private const val KEY_ASTEROIDS = "asteroids"
    private const val KEY_INCLUDE_MOON_TRANSITS = "include_moon_transits"
    private const val KEY_NODE_TYPE = "node_type"

    fun load(context: Context): PersonalTransitSettings {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Orbs are clamped on every load: a stored conjunction orb of 20 becomes 12, and 0 becomes
        // 1. A missing or blank house system falls back to "placidus". Node type is read from the
        // raw map because it may be stored as a String or a Boolean. A String is lowercased and
        // kept only if it is "true" or "mean". A Boolean true gives "true" and false gives "mean".
        // Any other value gives "true".
        return PersonalTransitSettings(
            houseSystem = prefs.getString(KEY_HOUSE_SYSTEM, "placidus").orEmpty().ifBlank { "placidus" },
            aspectOrbs = PersonalTransitAspectOrbs(
                conjunction = prefs.getInt(KEY_CONJUNCTION_ORB, 8).coerceIn(1, 12),
                opposition = prefs.getInt(KEY_OPPOSITION_ORB, 8).coerceIn(1, 12),
                trineSquare = prefs.getInt(KEY_TRINE_SQUARE_ORB, 6).coerceIn(1, 10),
                sextile = prefs.getInt(KEY_SEXTILE_ORB, 4).coerceIn(1, 8)
            ),
            bodies = readSelection(prefs, KEY_BODIES, PersonalTransitSettings.DEFAULT_BODIES),
            aspects = readSelection(prefs, KEY_ASPECTS, PersonalTransitSettings.DEFAULT_ASPECTS),
            includeAsteroids = prefs.getBoolean(KEY_INCLUDE_ASTEROIDS, true),
            asteroids = readSelection(prefs, KEY_ASTEROIDS, PersonalTransitSettings.DEFAULT_ASTEROIDS),
            includeMoonTransits = prefs.getBoolean(KEY_INCLUDE_MOON_TRANSITS, false),
            nodeType = when (val value = prefs.all[KEY_NODE_TYPE]) {
                is String -> value.lowercase().takeIf { it == "true" || it == "mean" } ?: "true"
                is Boolean -> if (value) "true" else "mean"
                else -> "true"
            }
        )
    }

    /**
     * Values are written as given; range limits apply only when loading. Lists become sets, so
     * duplicate entries collapse.
     */
    fun save(context: Context, settings: PersonalTransitSettings) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_HOUSE_SYSTEM, settings.houseSystem)
            .putInt(KEY_CONJUNCTION_ORB, settings.aspectOrbs.conjunction)
            .putInt(KEY_OPPOSITION_ORB, settings.aspectOrbs.opposition)
            .putInt(KEY_TRINE_SQUARE_ORB, settings.aspectOrbs.trineSquare)
            .putInt(KEY_SEXTILE_ORB, settings.aspectOrbs.sextile)
            .putStringSet(KEY_BODIES, settings.bodies.toSet())
            .putStringSet(KEY_ASPECTS, settings.aspects.toSet())
            .putBoolean(KEY_INCLUDE_ASTEROIDS, settings.includeAsteroids)
            .putStringSet(KEY_ASTEROIDS, settings.asteroids.toSet())
            .putBoolean(KEY_INCLUDE_MOON_TRANSITS, settings.includeMoonTransits)
            .putString(KEY_NODE_TYPE, settings.nodeType)
            .apply()
    }

    // Keeps known values in default order, then appends unknown stored values sorted.
    private fun readSelection(
        prefs: SharedPreferences,
        key: String,
        defaultValues: List<String>
    ): List<String> {
        // Only a missing key gives the defaults; a stored empty set gives an empty list, so a
        // cleared selection stays cleared.
        if (!prefs.contains(key)) return defaultValues
        val stored = prefs.getStringSet(key, emptySet()).orEmpty()
        // For example, defaults [A, B, C] and stored {C, X, A} give [A, C] here and [X] below, so
        // the result is [A, C, X].
        val ordered = defaultValues.filter { it in stored }
        val additional = stored.filterNot { it in defaultValues }.sorted()
        return ordered + additional
    }
}
