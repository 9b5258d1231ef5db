package com.sellara.valmevo.newDashBoard.common

import android.content.Context

object ProfileUtils {
    /**
     * Returns true if ARE_PROFILES_AVAILABLE is true in SharedPrefs "AppPrefs".
     */
    fun isProfileAvailable(context: Context): Boolean {
        // A missing key reads as false, so no profiles is assumed until the flag has been written.
        val prefs = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        return prefs.getBoolean("ARE_PROFILES_AVAILABLE", false)
    }
}
