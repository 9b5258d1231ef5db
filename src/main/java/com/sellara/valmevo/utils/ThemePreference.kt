/*
 * Keeps the chosen theme name in private SharedPreferences and sets the AppCompat night mode from
 * it. saveTheme writes the name and then reapplies it; readers such as isLightTheme go through
 * getSelectedTheme, which falls back to light.
 */
package com.sellara.valmevo.utils

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import kotlin.jvm.JvmStatic

object ThemePreference {
    private const val PREFS_NAME = "theme_preferences"
    private const val KEY_SELECTED_THEME = "selected_theme"
    const val THEME_LIGHT = "light"
    const val THEME_COSMIC = "cosmic"

    fun applyTheme(context: Context) {
        val selectedTheme = getSelectedTheme(context)
        // Every selection forces light day/night mode.
        when (selectedTheme) {
            THEME_COSMIC -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            THEME_LIGHT -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            else -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    fun saveTheme(context: Context, theme: String) {
        val sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // apply() updates the in-memory preferences at once, so the applyTheme call below already
        // reads the new theme.
        sharedPrefs.edit().putString(KEY_SELECTED_THEME, theme).apply()
        applyTheme(context)
    }

    fun getSelectedTheme(context: Context): String {
        val sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // A missing key or a stored null both give THEME_LIGHT, so the result is never null.
        return sharedPrefs.getString(KEY_SELECTED_THEME, THEME_LIGHT) ?: THEME_LIGHT
    }

    @JvmStatic
    fun isLightTheme(context: Context): Boolean {
        // Any other stored value, cosmic or an unknown string, counts as not light.
        return getSelectedTheme(context) == THEME_LIGHT
    }
}
