package com.sellara.valmevo.features.coupled.ui

import android.content.Intent
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.features.coupled.viewmodel.CoupledReadingViewModel
import com.sellara.valmevo.newDashBoard.loginPage.NewLoginPage
import com.sellara.valmevo.utils.CommonFuctions

class CoupledLandingActivity : BaseActivity() {

    internal lateinit var coupledReadingViewModel: CoupledReadingViewModel

    /**
     * Pulses between 0.98 and 1.02, 1400 ms each way.
     */
    @Composable
    private fun rememberCalculateButtonScale(): State<Float> {
        val transition = androidx.compose.animation.core.rememberInfiniteTransition(
            label = "calculate_button_scale"
        )
        return transition.animateFloat(
            initialValue = 0.98f,
            targetValue = 1.02f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1400, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Reverse
            ),
            label = "calculate_button_scale_value"
        )
    }

    @Composable
    private fun rememberHeartScale(): State<Float> {
        val transition = androidx.compose.animation.core.rememberInfiniteTransition(
            label = "heart_scale_transition"
        )
        return transition.animateFloat(
            initialValue = 0.94f,
            targetValue = 1.08f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1700, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Reverse
            ),
            label = "heart_scale"
        )
    }

    /**
     * Uses the same 1700 ms and easing as rememberHeartScale, so glow and scale peak together when
     * both start together.
     */
    @Composable
    private fun rememberHeartGlow(): State<Float> {
        val transition = androidx.compose.animation.core.rememberInfiniteTransition(
            label = "heart_glow_transition"
        )
        return transition.animateFloat(
            initialValue = 0.35f,
            targetValue = 0.75f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1700, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Reverse
            ),
            label = "heart_glow"
        )
    }

    private fun getDraft(target: ProfileSelectionTarget): PartnerDraft {
        return when (target) {
            ProfileSelectionTarget.YOU -> youDraft
            ProfileSelectionTarget.PARTNER -> partnerDraft
        }
    }

    private fun updateDraft(target: ProfileSelectionTarget, draft: PartnerDraft) {
        when (target) {
            ProfileSelectionTarget.YOU -> youDraft = draft
            ProfileSelectionTarget.PARTNER -> partnerDraft = draft
        }
    }

    private fun clearSelectedProfile(target: ProfileSelectionTarget) {
        when (target) {
            ProfileSelectionTarget.YOU -> selectedYouProfile = null
            ProfileSelectionTarget.PARTNER -> selectedPartnerProfile = null
        }
    }

    private fun handleIncomingInviteIntent(incomingIntent: Intent?) {
        val data = incomingIntent?.data
        var readingId = incomingIntent?.getStringExtra("extra_invite_reading_id")
        var accessToken = incomingIntent?.getStringExtra("extra_invite_access_token")
        var senderName = incomingIntent?.getStringExtra("extra_invite_sender_name")

        // Deep links look like /reading/{id}; extras take precedence over link values
        val segments = data?.pathSegments
        // The path id is used only when no extra supplied one and the link has the form
        // reading/{id}; a bare "reading" segment gives no id.
        if (readingId == null && segments != null && segments.size >= 2 && segments.firstOrNull() == "reading") {
            readingId = segments.getOrNull(1)
        }
        // Query keys are tried in this order and the first one present wins. A key that is present
        // but empty still ends the chain, and the blank check below then rejects it.
        if (accessToken == null) {
            accessToken = data?.getQueryParameter("access")
                ?: data?.getQueryParameter("accessToken")
                        ?: data?.getQueryParameter("inviteToken")
                        ?: data?.getQueryParameter("id")
        }
        if (senderName == null) {
            senderName = data?.getQueryParameter("from")
        }
        // Only the access token is required; reading id and sender name may stay null through the
        // rest of the flow.
        if (accessToken.isNullOrBlank()) return

        // When logged out, all three invite values and the redirect target go to the login page so
        // it can resume this invite. The activity finishes so it is not left underneath.
        if (!isCoupledLoggedIn()) {
            val intent = Intent(this, NewLoginPage::class.java).apply {
                putExtra("existingUser", true)
                putExtra("NO_SKIP", true)
                putExtra("extra_redirect_target", "coupled_invite")
                putExtra("extra_invite_reading_id", readingId)
                putExtra("extra_invite_access_token", accessToken)
                putExtra("extra_invite_sender_name", senderName)
            }
            startActivity(intent)
            finish()
            return
        }

        // Kept for completeInviteWithSelectedProfile. The You selection and draft are reset so the
        // receiver enters their own profile, not a leftover one.
        pendingInviteReadingId = readingId
        pendingInviteAccessToken = accessToken
        pendingInviteSenderName = senderName
        isInviteReceiverFlow = true
        manualFlowTarget = ProfileSelectionTarget.YOU
        selectedYouProfile = null
        youDraft = PartnerDraft(gender = "Male")
        showInviteFlow = false
        showMyReadingsScreen = false
        showPartnerOptionsScreen = false
        showInviteConfirmationScreen = false
        showManualFlow = false
        showInviteReceiverLandingScreen = true
        // Step 5 is the name step of the manual flow handled in handleContinue.
        currentStep = 5
    }

    private fun isCoupledLoggedIn(): Boolean {
        val sharePreference = CommonFuctions.getDefaultSharePreference()
        val isLoggedIn = sharePreference.getBoolean("IS_LOGGED_IN", false)
        val token = sharePreference.getString("TOKEN", "")
        // Both the flag and a non-blank token are needed; either alone counts as logged out.
        return isLoggedIn && !token.isNullOrBlank()
    }

    private fun startManualFlow(target: ProfileSelectionTarget) {
        manualFlowTarget = target
        showPartnerOptionsScreen = false
        showInviteReceiverLandingScreen = false
        // Only gender carries over from the chosen profile or the existing draft; every other
        // field starts empty.
        val seedDraft = when (target) {
            ProfileSelectionTarget.YOU -> PartnerDraft(
                gender = selectedYouProfile?.gender ?: youDraft.gender
            )
            ProfileSelectionTarget.PARTNER -> PartnerDraft(
                gender = selectedPartnerProfile?.gender ?: partnerDraft.gender
            )
        }
        manualFlowDraft = seedDraft
        savingProfile = false
        showManualFlow = true
        currentStep = 5
    }

    private fun startInviteFlow() {
        // A selected profile wins. A draft is used only if it has a name and a birth place.
        val youInput = selectedYouProfile?.let { createCoupledPayload(it) }
            ?: youDraft.takeIf { !it.name.isNullOrBlank() && !it.birthPlace.isNullOrBlank() }?.let { createCoupledPayload(it) }

        if (youInput == null) {
            toast("Choose Your Profile First")
            return
        }

        showPartnerOptionsScreen = false
        // Clears any received invite so the sender flow does not reuse its reading id or token.
        isInviteReceiverFlow = false
        pendingInviteReadingId = null
        pendingInviteAccessToken = null
        showInviteFlow = true
        showManualFlow = false
        coupledReadingViewModel.createInvite(youInput)
    }

    /**
     * Steps run 5 name, 6 date, 7 time, 8 location. A failed check shows a toast and stays on the
     * current step.
     */
    private fun handleContinue() {
        val target = manualFlowTarget
        val manualDraft = manualFlowDraft
        when (currentStep) {
            5 -> {
                if (manualDraft.name.isNullOrBlank()) {
                    toast(if (target == ProfileSelectionTarget.YOU) "Enter your name" else "Enter partner name")
                    return
                }
                currentStep = 6
            }

            6 -> {
                // Day and year are checked by length only, for example "07" and "1990".
                if (manualDraft.birthDay.length != 2 || manualDraft.birthYear.length != 4 || manualDraft.birthMonth.isNullOrBlank()) {
                    toast("Enter complete birth date")
                    return
                }
                currentStep = 7
            }

            7 -> {
                // Hour and minute are skipped when the time is marked unknown.
                if (!manualDraft.unknownTime && (manualDraft.hour.length != 2 || manualDraft.minute.length != 2)) {
                    toast("Enter birth time or mark unknown")
                    return
                }
                currentStep = 8
            }

            8 -> {
                if (manualDraft.birthPlace.isNullOrBlank() || manualDraft.birthLat.isNullOrBlank() || manualDraft.birthLon.isNullOrBlank()) {
                    toast("Select birth location")
                    return
                }
                // This runs before the timezone check so a lookup still in progress is not
                // reported as an invalid location.
                if (timezoneLoading) {
                    toast("Fetching timezone, please wait")
                    return
                }
                if (manualDraft.birthTimezone.isNullOrBlank()) {
                    toast("Select a location with a valid timezone")
                    return
                }
                // For an invite receiver the draft becomes youDraft and the selection is cleared,
                // so the later payload comes from this draft. The flow then returns to the landing
                // screen.
                if (isInviteReceiverFlow) {
                    youDraft = manualFlowDraft
                    saveProfileToServer(target, manualDraft)
                    selectedYouProfile = null
                    showManualFlow = false
                    showInviteReceiverLandingScreen = true
                    showInviteConfirmationScreen = false
                    return
                }
                saveProfileToServer(target, manualDraft)
            }
        }
    }

    internal fun completeInviteWithSelectedProfile() {
        val readingId = pendingInviteReadingId
        val accessToken = pendingInviteAccessToken
        // The reading id is passed through even if null; only the token is checked.
        if (accessToken.isNullOrBlank()) {
            toast("Invite link is invalid")
            return
        }

        val youInput = selectedYouProfile?.let { createCoupledPayload(it) }
            ?: youDraft.takeIf { !it.name.isNullOrBlank() && !it.birthPlace.isNullOrBlank() }?.let { createCoupledPayload(it) }

        if (youInput == null) {
            toast("Choose a profile first")
            return
        }

        showInviteConfirmationScreen = false
        showInviteReceiverLandingScreen = false
        showManualFlow = false
        // Results start again from the first page.
        resultPageIndex = 0
        coupledReadingViewModel.completeInvite(readingId, accessToken, youInput, pendingInviteSenderName)
    }

    internal fun startCompatibilityReading() {
        val youInput = selectedYouProfile?.let { createCoupledPayload(it) }
            ?: youDraft.takeIf { !it.name.isNullOrBlank() && !it.birthPlace.isNullOrBlank() }?.let { createCoupledPayload(it) }

        if (youInput == null) {
            toast("Choose your profile first")
            return
        }

        val partnerInput = selectedPartnerProfile?.let { createCoupledPayload(it) }
            ?: partnerDraft.takeIf { !it.name.isNullOrBlank() && !it.birthPlace.isNullOrBlank() }?.let { createCoupledPayload(it) }

        if (partnerInput == null) {
            toast("Choose partner profile first")
            return
        }

        showPartnerOptionsScreen = false
        showInviteFlow = false
        showManualFlow = false
        showInviteReceiverLandingScreen = false
        showInviteConfirmationScreen = false
        resultPageIndex = 0
        coupledReadingViewModel.createReading(youInput, partnerInput)
    }

    /**
     * Needs two saved profiles; drafts do not count here.
     */
    private fun hasCompatibilityProfiles(): Boolean {
        return selectedYouProfile != null && selectedPartnerProfile != null
    }

    /**
     * Unlike the payload builders, a draft also needs a birth day to count.
     */
    private fun hasInviteReceiverProfileSelection(): Boolean {
        return selectedYouProfile != null ||
                (!youDraft.name.isNullOrBlank() && !youDraft.birthDay.isNullOrBlank() && !youDraft.birthPlace.isNullOrBlank())
    }

}
