/*
 * Asks the server whether the user may talk to a persona, then launches the talk, hands it to a
 * partner step, or publishes the refusal data. Shared MutableState values carry the outcome to the
 * UI: the checking flag covers the whole call, and the profile sheet is hidden only after a usable
 * response arrives.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.valmevo.talk.TalkActivityLauncher
import com.valmevo.talk.TalkConfig
import com.sellara.valmevo.R
import com.sellara.valmevo.talk.TalkEligibilityData
import com.sellara.valmevo.talk.TalkPersona
import com.sellara.valmevo.talk.ValmeVoTalkSessionProvider

internal suspend fun confirmTalkProfile(
    listingViewModel: TalkPersonaListViewModel,
    persona: TalkPersona,
    hideProfileSheet: () -> Unit,
    provider: ValmeVoTalkSessionProvider,
    talkLauncher: TalkActivityLauncher,
    context: Context,
    isCheckingEligibility: MutableState<Boolean>,
    pendingPartnerConfig: MutableState<TalkConfig?>,
    showPartnerSheet: MutableState<Boolean>,
    eligibilityData: MutableState<TalkEligibilityData?>
) {
    // Set before the network call; the finally block clears it even after the early return or a
    // thrown exception.
    isCheckingEligibility.value = true
    try {
        val response = listingViewModel.api.getTalkEligibility(persona.id)
        val data = response.body()?.response
        // A failed HTTP status and a missing body are treated alike: a toast is shown and the
        // profile sheet stays open.
        if (!response.isSuccessful || data == null) {
            Toast.makeText(context, context.getString(R.string.something_went_wrong_please_try_again), Toast.LENGTH_SHORT).show()
            return
        }
        hideProfileSheet()
        if (data.isEligible) {
            // Converted to Int because TalkConfig takes its maximum duration in whole seconds.
            val estimatedSeconds = data.estimatedTalkSeconds.toInt()
            val talkConfig = TalkConfig(
                astrologerName = persona.title,
                maxDurationSeconds = estimatedSeconds,
                sessionProvider = provider
            )
            // Dual profiles ask for a partner before the talk is launched
            if (persona.profileType == "dual") {
                // The config is parked here instead of launched, so the partner sheet can use it
                // later.
                pendingPartnerConfig.value = talkConfig
                showPartnerSheet.value = true
            } else {
                talkLauncher.launch(talkConfig)
            }
        } else {
            // Ineligible users get no toast; only the eligibility data is published for the UI to
            // show.
            eligibilityData.value = data
        }
    } catch (e: Exception) {
        Toast.makeText(context, context.getString(R.string.something_went_wrong_please_try_again), Toast.LENGTH_SHORT).show()
    } finally {
        isCheckingEligibility.value = false
    }
}
