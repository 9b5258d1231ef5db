/*
 * Unregisters the preference-change listener from placePrefs when the enclosing DisposableEffect
 * leaves composition or restarts, so the listener does not outlive it.
 */
package com.sellara.valmevo.hora

import android.content.SharedPreferences

import androidx.compose.runtime.DisposableEffectResult

class PlanetaryHourPrefsDisposable(
    private val placePrefs: SharedPreferences,
    private val listener: SharedPreferences.OnSharedPreferenceChangeListener
) : DisposableEffectResult {
    override fun dispose() {
        placePrefs.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
