package com.sellara.valmevo.features.coupled.ui

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TextButton
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.R
import com.sellara.valmevo.addProfile.AddProfileViewModel
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.features.coupled.viewmodel.CoupledReadingViewModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.theme.localCustomThemeColors
import com.sellara.valmevo.utils.ThemePreference

class CoupledLandingActivity : BaseActivity() {
    private lateinit var profileFlowViewModel: ProfileFlowViewModel
    internal lateinit var coupledReadingViewModel: CoupledReadingViewModel
    private lateinit var addProfileViewModel: AddProfileViewModel

    private var pendingCreatedProfileId: Int? = null
    private var pendingPostSaveAction: PostSaveAction? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addProfileViewModel = ViewModelProvider(this).get(AddProfileViewModel::class.java)
        profileFlowViewModel = ViewModelProvider(this).get(ProfileFlowViewModel::class.java)
        coupledReadingViewModel = ViewModelProvider(this).get(CoupledReadingViewModel::class.java)
        // Locally stored profiles fill the screen until the observer below delivers a fresher
        // list.
        allProfiles = ProfileListManager.getUserProfiles(this)
        // The profile list is fetched only for a coupled login; otherwise the locally stored list
        // is all there is.
        if (isCoupledLoggedIn()) {
            profileFlowViewModel.getUserProfile("1", this)
        }

        handleIncomingInviteIntent(intent)
        val preselectedYouProfileId = intent.getIntExtra("extra_profile_id", -1)
        // Pick the "You" profile from the id passed in the intent (-1 when absent, which matches
        // no profile), then the stored selection, then the first profile; it stays null when the
        // list is empty.
        selectedYouProfile =
            allProfiles.firstOrNull { it.id == preselectedYouProfileId }
                ?: ProfileListManager.getSelectedProfile(this, allProfiles)
                ?: allProfiles.firstOrNull()
        selectedYouProfile?.let { youDraft = PartnerDraft.fromProfile(it) }
        // Each creation starts with no partner chosen; only restored state can bring one back.
        selectedPartnerProfile = null
        // Restoring runs after the defaults above so saved selections and drafts override them.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        }

        addProfileViewModel.timezoneResponse.observe(this) { response ->
            isTimezoneLoading = false
            if (response?.error == null) {
                // The response goes to the manual-flow draft while that flow is open, otherwise to
                // whichever draft pendingLocationTarget names when the response arrives.
                val target = if (showManualFlow) manualFlowDraft else getDraft(pendingLocationTarget)
                val updatedDraft = target.copy(
                    timezone = response!!.timeZonePost.timezone.toString(),
                    isTimezoneResolved = true,
                )
                if (showManualFlow) {
                    manualFlowDraft = updatedDraft
                } else {
                    updateDraft(pendingLocationTarget, updatedDraft)
                }
            } else {
                val target = if (showManualFlow) manualFlowDraft else getDraft(pendingLocationTarget)
                // Clear the timezone on failure so a zone from an earlier location is not kept
                // with the new one.
                val clearedDraft = target.copy(timezone = "", isTimezoneResolved = false)
                if (showManualFlow) {
                    manualFlowDraft = clearedDraft
                } else {
                    updateDraft(pendingLocationTarget, clearedDraft)
                }
                Toast.makeText(
                    this,
                    "Unable to fetch timezone. Please try another location.",
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }

        profileFlowViewModel.userProfileData.observe(this) { profiles ->
            allProfiles = profiles
            // Only fill an empty selection, so a list refresh never replaces a profile the user
            // already chose.
            if (selectedYouProfile == null) {
                selectedYouProfile = ProfileListManager.getSelectedProfile(this, profiles) ?: profiles.firstOrNull()
                selectedYouProfile?.let { youDraft = PartnerDraft.fromProfile(it) }
            }

            // Finish the action queued before saving once the new profile appears in the list
            pendingCreatedProfileId?.let { pendingId ->
                val matchedProfile = profiles.firstOrNull { it.id == pendingId }
                // The queued action runs once, on the first profile list delivered after it was
                // set, and is cleared afterwards even when the new profile is not in that list.
                when (pendingPostSaveAction) {
                    PostSaveAction.RETURN_TO_MAIN_YOU -> {
                        // If the saved profile is missing from the list, the previous selection
                        // stays but the form still closes and the toast still shows.
                        if (matchedProfile != null) {
                            selectedYouProfile = matchedProfile
                            youDraft = PartnerDraft.fromProfile(matchedProfile)
                        }
                        showManualFlow = false
                        if (isInviteReceiverFlow()) {
                            showInviteReceiverLandingScreen = true
                        }
                        toast("Your profile has been saved")
                    }
                    PostSaveAction.LAUNCH_COMPATIBILITY_PARTNER -> {
                        if (matchedProfile != null) {
                            selectedPartnerProfile = matchedProfile
                            partnerDraft = PartnerDraft.fromProfile(matchedProfile)
                        }
                        showManualFlow = false
                        showPartnerOptionsScreen = false
                        toast("Partner profile has been saved")
                    }
                    null -> Unit
                }
                pendingCreatedProfileId = null
                pendingPostSaveAction = null
            }
        }

        setContent {
            val isLightTheme = ThemePreference.isLightTheme(this)
            ValmeVoTheme(isLightTheme = isLightTheme) {
                val colors = localCustomThemeColors.current
                val systemUiController = rememberSystemUiController()
                // SideEffect runs after every successful composition, so the system bar colours
                // follow a theme change.
                SideEffect {
                    systemUiController.setSystemBarsColor(
                        color = colors.backgroundColor,
                        darkIcons = isLightTheme,
                    )
                }

                CoupledLandingRoute()

                // The dialog is composed after the route so it draws on top of it.
                if (showExitConfirmationDialog) {
                    val dialogShape = RoundedCornerShape(24.dp)
                    // Confirming returns to the first result page and resets the reading state;
                    // dismissing or cancelling leaves both unchanged.
                    AlertDialog(
                        onDismissRequest = { showExitConfirmationDialog = false },
                        confirmButton = {
                            TextButton(
                                onClick = {
                                    showExitConfirmationDialog = false
                                    resultPageIndex = 0
                                    coupledReadingViewModel.reset()
                                },
                            ) {
                                Text(
                                    text = "Exit",
                                    color = Color(0xFFEF4444),
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.josefbold)),
                                )
                            }
                        },
                        dismissButton = {
                            TextButton(onClick = { showExitConfirmationDialog = false }) {
                                Text(
                                    text = "Cancel",
                                    color = colors.textColor,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.josemedium)),
                                )
                            }
                        },
                        title = {
                            Text(
                                text = "Exit Reading?",
                                color = colors.textColor,
                                fontSize = 22.sp,
                                fontFamily = FontFamily(Font(R.font.josefbold)),
                            )
                        },
                        text = {
                            Text(
                                text = "Are you sure you want to exit? You can always find this reading later in your 'My Readings' tab.",
                                color = colors.textColorLight,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular)),
                            )
                        },
                        shape = dialogShape,
                        containerColor = colors.backgroundColor,
                    )
                }
            }
        }
    }
}
