/*
 * Guards the talk-to-astrologer entry point with a profile check, then starts one of two
 * activities from the given context.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context
import android.content.Intent

import com.sellara.valmevo.newDashBoard.common.ProfileUtils
import com.sellara.valmevo.newDashBoard.profiles.NewAddProfile
import com.sellara.valmevo.talk.TalkAstrologerSelectionActivity

/**
 * - If user has profile → open TalkAstrologerSelectionActivity
 * - If not → open NewAddProfile
 */
internal class TalkAstrologerAction(
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        if (!ProfileUtils.isProfileAvailable(context)) {
            val i = Intent(context, NewAddProfile::class.java)
            context.startActivity(i)
            // Returning here keeps the talk screen from opening on top of the add-profile screen
            // when no profile exists.
            return
        }

        val talkIntent = TalkAstrologerSelectionActivity.intent(context)
        context.startActivity(talkIntent)

    }
}
