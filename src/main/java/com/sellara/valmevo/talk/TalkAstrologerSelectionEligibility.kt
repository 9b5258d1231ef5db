/*
 * Asks the API whether the user can talk with the given astrologer and writes the outcome into the
 * caller's Compose state. Eligible users either launch a talk session or, for dual profiles, open
 * the partner sheet. Ineligible users get the eligibility sheet with the returned data. HTTP
 * failures and thrown exceptions each show a toast.
 */
package com.sellara.valmevo.talk

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.valmevo.talk.TalkActivityLauncher
import com.valmevo.talk.TalkConfig

suspend fun checkTalkEligibility(
    provider: ValmeVoTalkSessionProvider,
    astrologer: TalkPersona,
    talkLauncher: TalkActivityLauncher,
    context: Context,
    isCheckingEligibility: MutableState<Boolean>,
    showPartnerSheet: MutableState<Boolean>,
    eligibilityData: MutableState<TalkEligibilityData?>,
    showEligibilitySheet: MutableState<Boolean>
) {
    // Raised before the network call and cleared in finally, so the loading flag resets on every
    // exit path.
    isCheckingEligibility.value = true
    try {
        val response = provider.api.getTalkEligibility(astrologer.id)
        val body = response.body()

        if (response.isSuccessful && body != null) {
            val data = body.response

            if (data.isEligible) {
                val config = TalkConfig(
                    astrologerName = astrologer.title,
                    sessionProvider = provider,
                    maxDurationSeconds = data.estimatedTalkSeconds.toInt()
                )
                if (astrologer.profileType == "dual") {
                    showPartnerSheet.value = true
                } else {
                    talkLauncher.launch(config)
                }
            } else {
                // Stored before the sheet flag is raised, so the sheet has the balance and price
                // data once shown.
                eligibilityData.value = data
                showEligibilitySheet.value = true
            }
        } else {
            Toast.makeText(context, "Something went wrong, Please Try again later", Toast.LENGTH_SHORT)
                .show()
        }
    } catch (e: Exception) {
        Toast.makeText(context, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
    } finally {
        isCheckingEligibility.value = false
    }
}
