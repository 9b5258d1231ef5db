package com.sellara.valmevo.newDashBoard.fragment.dashBoard

/**
 * latest_version is an Int, so it compares numerically against another integer version.
 */
data class UpdateConfig(
    val latest_version: Int, // Latest available app version
    val force_update_required: Boolean // True if the update is mandatory
)
