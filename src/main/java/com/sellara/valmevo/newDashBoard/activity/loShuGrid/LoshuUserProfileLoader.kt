package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import android.content.Context

/**
 * Requests the profile of user "1" through the activity's profile view model.
 */
internal class LoshuUserProfileLoader(private val loshu: Loshu) {

    /**
     * The cast assumes Loshu is a Context; otherwise it throws ClassCastException.
     */
    fun load() {
        loshu.profileFlowViewModel.getUserProfile(userId = "1", loshu as Context)
    }
}
