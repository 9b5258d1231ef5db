/*
 * Wraps the default SharedPreferences, opened once at construction, and exposes only a float read.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/** Reads values from the app's default preferences. */
class SharedPreferencesManager(context: Context) {

    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Returns defaultValue when the key is absent.
     */
    fun getFloat(key: String, defaultValue: Float): Float = preferences.getFloat(key, defaultValue)
}
