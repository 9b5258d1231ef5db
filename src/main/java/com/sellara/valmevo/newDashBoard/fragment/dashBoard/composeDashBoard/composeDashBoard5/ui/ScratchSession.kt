package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.SharedPreferences
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.sellara.valmevo.utils.CommonFuctions

/**
 * Remembers which scratch key has already been revealed. Kept in memory as Compose
 * state and persisted to SharedPreferences so it survives a process restart.
 */
internal object ScratchSession {
    var revealedKey: String? by mutableStateOf(null)

    private fun prefs(): SharedPreferences =
        CommonFuctions.getDefaultSharePreference()

    /**
     * The in-memory check avoids a prefs read. After a restart revealedKey starts null, so only
     * the stored flag answers.
     */
    fun isRevealed(key: String): Boolean = revealedKey == key ||
        prefs().getBoolean("scratch_revealed_$key", false)

    fun markRevealed(key: String) {
        // The state is set first because apply() writes asynchronously, and this way recomposition
        // sees the reveal at once.
        revealedKey = key
        prefs().edit().putBoolean("scratch_revealed_$key", true).apply()
    }
}
