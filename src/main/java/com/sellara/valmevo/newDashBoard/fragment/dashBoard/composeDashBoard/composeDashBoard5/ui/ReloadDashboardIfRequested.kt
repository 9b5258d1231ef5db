/*
 * Always refreshes the wallet balance. Then, if the FOR_RELOAD_API flag is set, it clears the flag
 * and reloads the dashboard.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.SharedPreferences

import androidx.core.content.edit

internal suspend fun reloadDashboardIfRequested(
    dashboard: ComposeDashBoardV5,
    appPreferences: SharedPreferences,
) {
    dashboard.walletViewModel.getWalletBalance()

    if (appPreferences.getBoolean("FOR_RELOAD_API", false)) {
        // The flag is removed before the reload, so each request triggers only one reload.
        appPreferences.edit {
            remove("FOR_RELOAD_API")
        }
        dashboard.callApiAgain()
    }
}
