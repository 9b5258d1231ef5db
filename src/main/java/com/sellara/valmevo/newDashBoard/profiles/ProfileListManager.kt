package com.sellara.valmevo.newDashBoard.profiles

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The device's copy of the user's profiles and of the selected one. ProfileFlowViewModel stores
 * the list each time it loads it from the server; the screens read it from here. The selected
 * profile id lives in "SELECTED_PROFILE_SF" under "selected_profile_id", where the profile
 * pickers write it.
 */
object ProfileListManager {

    private const val PROFILES_PREFERENCES = "USER_PROFILES_SF"
    private const val PROFILES_KEY = "user_profiles"
    private const val SELECTED_PREFERENCES = "SELECTED_PROFILE_SF"
    private const val SELECTED_KEY = "selected_profile_id"

    /** The stored profiles; empty before the first load. */
    fun getUserProfiles(context: Context): MutableList<NewProfileListModel> {
        val json = context.getSharedPreferences(PROFILES_PREFERENCES, Context.MODE_PRIVATE)
            .getString(PROFILES_KEY, null) ?: return mutableListOf()
        val type = object : TypeToken<MutableList<NewProfileListModel>>() {}.type
        return Gson().fromJson<MutableList<NewProfileListModel>>(json, type) ?: mutableListOf()
    }

    /** Keeps the list and records in "AppPrefs" whether the user has any profile. */
    fun saveUserProfiles(context: Context, profiles: List<NewProfileListModel>) {
        context.getSharedPreferences(PROFILES_PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(PROFILES_KEY, Gson().toJson(profiles)).apply()
        context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).edit()
            .putBoolean("ARE_PROFILES_AVAILABLE", profiles.isNotEmpty()).apply()
    }

    /**
     * The stored selected id when the list holds it; otherwise the primary profile's id (or the
     * first one's), which is then stored. An empty list leaves the stored id as it is (-1 when
     * none).
     */
    fun getOrSetDefaultProfileId(context: Context, profiles: List<NewProfileListModel>): Int {
        val preferences = context.getSharedPreferences(SELECTED_PREFERENCES, Context.MODE_PRIVATE)
        val storedId = preferences.getInt(SELECTED_KEY, -1)
        if (profiles.isEmpty() || profiles.any { it.id == storedId }) return storedId
        val defaultId = (profiles.firstOrNull { it.isPrimary } ?: profiles.first()).id
        preferences.edit().putInt(SELECTED_KEY, defaultId).apply()
        return defaultId
    }

    /** The profile of the list that is selected, or null when none of them is. */
    fun getSelectedProfile(context: Context, profiles: List<NewProfileListModel>): NewProfileListModel? {
        val storedId = context.getSharedPreferences(SELECTED_PREFERENCES, Context.MODE_PRIVATE)
            .getInt(SELECTED_KEY, -1)
        return profiles.firstOrNull { it.id == storedId }
    }

    /** The selected profile among the stored ones, or null before any profile is stored. */
    fun getActiveProfileModelForFortune(context: Context): NewProfileListModel? {
        val profiles = getUserProfiles(context)
        return profiles.firstOrNull { it.id == getOrSetDefaultProfileId(context, profiles) }
    }
}
