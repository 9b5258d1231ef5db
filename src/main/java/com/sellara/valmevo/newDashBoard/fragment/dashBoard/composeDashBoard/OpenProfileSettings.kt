/*
 * Implemented as a () -> Unit so it can serve directly as a click callback. Its intent has no
 * extras, so the screen receives no profile data.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

import android.content.Intent

import com.sellara.valmevo.newDashBoard.activity.NewProfileAndSettings

/**
 * Opens the profile and settings screen.
 */
class OpenProfileSettings(
    private val dashBoard: ComposeDashBoard
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(dashBoard.requireContext(), NewProfileAndSettings::class.java)
        dashBoard.startActivity(intent)
    }
}
