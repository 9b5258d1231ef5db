package com.valmevo.talk.ui.theme

import android.content.Context

/**
 * Manages theme preference (cosmic/light) with local storage
 */
object ThemePreference {
    private const val PREFS_NAME = "theme_preferences"
    private const val KEY_SELECTED_THEME = "selected_theme"
    
    const val THEME_COSMIC = "cosmic"
    const val THEME_LIGHT = "light"
    
    /**
     * Save theme selection to local storage
     */
    fun saveTheme(context: Context, theme: String) {
        // apply() writes to disk in the background, but the new value is readable at once. Any
        // string is stored without checking.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_SELECTED_THEME, theme)
            .apply()
    }
    
    /**
     * Get saved theme selection, defaults to "cosmic"
     */
    fun getSelectedTheme(context: Context): String {
        // The elvis fallback also covers a stored null. Unknown stored strings are returned
        // unchanged.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_SELECTED_THEME, THEME_COSMIC) ?: THEME_COSMIC
    }
    
    /**
     * Check if light theme is selected
     */
    fun isLightTheme(context: Context): Boolean {
        // Any value other than THEME_LIGHT, including unknown strings, counts as not light.
        return getSelectedTheme(context) == THEME_LIGHT
    }
}
