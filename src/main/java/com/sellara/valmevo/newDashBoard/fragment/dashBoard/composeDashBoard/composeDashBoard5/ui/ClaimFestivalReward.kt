package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context
import android.widget.Toast

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.FestivalReward
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.FestivalRewardsStore

/**
 * Claims the given festival reward and shows the result message, or a
 * failure text when the claim failed without a message.
 */
internal suspend fun claimFestivalReward(
    reward: FestivalReward,
    context: Context,
    texts: ScratchTexts,
) {
    val result = FestivalRewardsStore.claim(reward)
    // A non-blank message from the claim always wins. A blank message gives no text on success and
    // claimFailed on failure.
    val text = result.message.ifBlank {
        if (result.success) "" else texts.claimFailed
    }
    // No toast is shown for a successful claim without a message.
    if (text.isNotBlank()) {
        Toast.makeText(
            context,
            text,
            Toast.LENGTH_SHORT,
        ).show()
    }
}
