/*
 * Shows the screen where the user picks a profile, and optionally a partner profile, for a talk
 * session with an astrologer, alongside the wallet balance. The activity holds the selection as
 * Compose state fields, and the screen composable reports changes back through callbacks that
 * write those fields and trigger recomposition. Profiles are reloaded from ProfileListManager on
 * every resume. The wallet balance and fetch flag come as LiveData from WalletViewModel. Talk
 * results are handed on to handleTalkLaunchResult.
 */
package com.sellara.valmevo.talk

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.lifecycleScope

import com.valmevo.talk.TalkResult
import com.valmevo.talk.ui.SetSystemBarColor
import com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet.WalletViewModel
import com.sellara.valmevo.newDashBoard.profiles.NewAddProfile
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.theme.localCustomThemeColors

import kotlinx.coroutines.launch

class TalkAstrologerSelectionActivity : AppCompatActivity() {

    companion object {
        /**
         * Builds the explicit intent that opens this screen; it carries no extras.
         */
        fun intent(context: Context): Intent = Intent(context, TalkAstrologerSelectionActivity::class.java)
    }

    private val walletViewModel: WalletViewModel by viewModels()
    /**
     * These are plain activity fields, so the chosen profiles last only as long as this activity
     * instance and start over when it is recreated.
     */
    private val selectedProfile = mutableStateOf<NewProfileListModel?>(null)
    private val partnerProfile = mutableStateOf<NewProfileListModel?>(null)
    private val profileList = mutableStateOf<List<NewProfileListModel>>(emptyList())

    override fun onResume() {
        super.onResume()
        // Reloads the profiles so one added through NewAddProfile shows up on return, while the
        // current selection is left unchanged.
        profileList.value = ProfileListManager.getUserProfiles(this)
        lifecycleScope.launch { walletViewModel.getWalletBalance() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        profileList.value = ProfileListManager.getUserProfiles(this)
        // Defaults to the first stored profile only when nothing is chosen yet; with an empty list
        // the selection stays null.
        if (selectedProfile.value == null && profileList.value.isNotEmpty()) {
            selectedProfile.value = profileList.value.first()
        }

        setContent {
            ValmeVoTheme {
                val customThemeColors = localCustomThemeColors.current
                val walletBalance = walletViewModel.walletBalance.observeAsState()
                // Starts as false until the view model posts a value, whereas walletBalance starts
                // as null.
                val fetchSuccess = walletViewModel.walletFetchSuccess.observeAsState(false)
                SetSystemBarColor(statusBarColor = customThemeColors.backgroundColor, navigationBarColor = customThemeColors.backgroundColor, darkIcons = false)

                TalkAstrologerSelectionScreen(
                    profiles = profileList.value,
                    selectedProfile = selectedProfile.value,
                    partnerProfile = partnerProfile.value,
                    onBackClick = { finish() },
                    onProfileSelected = { selectedProfile.value = it },
                    onPartnerProfileSelected = { partnerProfile.value = it },
                    onAddProfileClick = {
                        startActivity(Intent(this, NewAddProfile::class.java))
                    },
                    walletBalance = walletBalance.value,
                    onTalkResult = { result -> handleTalkResult(result) },
                    walletFetchSuccess = fetchSuccess.value
                )
            }
        }
    }

    private fun handleTalkResult(result: TalkResult) {
        handleTalkLaunchResult(this, result)
    }
}
