/*
 * Stores two one-time guide flags in the shared "app_preferences" file: a boolean for the
 * dashboard guide and a saved version number for the in-app guide. The in-app guide counts as
 * unseen until the saved version reaches the current one.
 */
package com.sellara.valmevo.community.ui

import android.content.Context

object CommunityGuidePrefs {

    private const val PREFS_NAME = "app_preferences"
    private const val KEY_DASHBOARD_GUIDE_SEEN = "community_dashboard_guide_seen"
    private const val KEY_IN_APP_GUIDE_VERSION = "community_in_app_guide_version"

    // In-app guide ko bina reinstall ke baar-baar dikhane ke liye,
    // jab bhi new instructions / screen add karni ho to version bump karein.
    private const val CURRENT_IN_APP_GUIDE_VERSION = 2

    fun hasSeenDashboardGuide(context: Context): Boolean =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_DASHBOARD_GUIDE_SEEN, false)

    fun markDashboardGuideSeen(context: Context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_DASHBOARD_GUIDE_SEEN, true)
            .apply()
    }

    /**
     * A missing key reads as 0, so with the current version at 2, both a fresh install and a
     * device that saved version 1 show the guide again.
     */
    fun hasSeenInAppGuide(context: Context): Boolean =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getInt(KEY_IN_APP_GUIDE_VERSION, 0) >= CURRENT_IN_APP_GUIDE_VERSION

    fun markInAppGuideSeen(context: Context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putInt(KEY_IN_APP_GUIDE_VERSION, CURRENT_IN_APP_GUIDE_VERSION)
            .apply()
    }
}
