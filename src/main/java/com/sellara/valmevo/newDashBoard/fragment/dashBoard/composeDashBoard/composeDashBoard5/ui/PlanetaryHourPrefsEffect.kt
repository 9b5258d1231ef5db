/*
 * Disposal result for an effect that listens to a preferences file, unregistering the stored
 * listener so it stops firing once the effect leaves composition.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.SharedPreferences

import androidx.compose.runtime.DisposableEffectResult

private class PlanetaryHourPrefsEffect(
    private val placePrefs: SharedPreferences,
    private val listener: SharedPreferences.OnSharedPreferenceChangeListener,
) : DisposableEffectResult {
    override fun dispose() {
        placePrefs.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
