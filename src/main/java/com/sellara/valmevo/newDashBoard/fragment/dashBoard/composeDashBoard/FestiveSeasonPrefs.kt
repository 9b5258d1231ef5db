/*
 * Reads a FestiveSeasonConfig that was stored as JSON in SharedPreferences under the key
 * festive_season_config.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

import android.content.SharedPreferences
import android.util.Log

import com.google.gson.Gson
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.FestiveSeasonConfig

object FestiveSeasonPrefs {
    private val gson = Gson()

    fun getConfig(prefs: SharedPreferences): FestiveSeasonConfig? {
        // A missing key returns null. Malformed JSON is logged and also yields null, so callers
        // cannot tell the two cases apart.
        val json = prefs.getString("festive_season_config", null) ?: return null
        return try {
            gson.fromJson(json, FestiveSeasonConfig::class.java)
        } catch (e: Exception) {
            Log.e("FestiveSeasonPrefs", "Error parsing festive config", e)
            null
        }
    }
}
