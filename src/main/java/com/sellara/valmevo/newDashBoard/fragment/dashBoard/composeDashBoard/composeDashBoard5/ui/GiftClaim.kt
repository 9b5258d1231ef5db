/*
 * Claims a reward from the store and reports the outcome in a short toast.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context
import android.widget.Toast

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.FestivalReward
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.FestivalStreakRewardsStore

/** Claim a reward and surface the store's message. */
internal suspend fun claimGift(reward: FestivalReward, context: Context, texts: ScratchTexts) {
    val result = FestivalStreakRewardsStore.claim(reward)
    // Only a failed claim with a blank message falls back to texts.claimFailed; a blank success
    // message stays blank, so no toast appears.
    val msg = result.message.ifBlank { if (result.success) "" else texts.claimFailed }
    if (msg.isNotBlank()) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}
