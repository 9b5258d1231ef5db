package com.sellara.valmevo.festival.halloween.ui

import android.os.Bundle
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.festival.halloween.viewmodel.WalletGiftViewModel
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModel
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModelFactory
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.theme.ValmeVoTheme

class HalloweenCostumeActivity : BaseActivity() {

    private val vm: WalletGiftViewModel by viewModels()
    private val profileFlow: ProfileFlowViewModel by viewModels()
    private val profileVm: AstroDetailViewModel by viewModels { AstroDetailViewModelFactory() }

    private var profiles by mutableStateOf<List<NewProfileListModel>>(emptyList())
    private var selectedProfile by mutableStateOf<NewProfileListModel?>(null)
    private var loading by mutableStateOf(true)
    private var profileError by mutableStateOf(false)
    /**
     * A plain field, because it is set once before setContent and never changes after that.
     */
    private var backgroundUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(android.graphics.Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(android.graphics.Color.TRANSPARENT)
        )
        // Blank values and the literal text "null" in any case are treated as no background, so
        // the route gets null instead of a bad URL.
        backgroundUrl = intent.getStringExtra("extra_bg")
            ?.trim()
            ?.takeIf { url -> url.isNotBlank() && !url.equals("null", ignoreCase = true) }
        vm.message.observe(this) { msg ->
            msg?.let {
                Toast.makeText(
                    this,
                    it.ifBlank { getString(R.string.something_went_wrong_please_try_again) },
                    Toast.LENGTH_SHORT
                ).show()
                // Clearing the message stops LiveData from re-sending the same toast when the
                // observer is attached again, such as after rotation.
                vm.clearMessage()
            }
        }

        // Seeds the list from ProfileListManager so the screen has profiles before the fetch in
        // onResume returns.
        updateProfiles(ProfileListManager.getUserProfiles(this))
        profileFlow.userProfileData.observe(this) { data ->
            updateProfiles(data)
            // A successful load clears an earlier error.
            profileError = false
        }
        profileFlow.isLoading.observe(this) { isLoading ->
            loading = isLoading
        }
        profileFlow.error.observe(this) { error ->
            profileError = !error.isNullOrBlank()
        }

        setContent {
            ValmeVoTheme(darkStatusBar = true) {
                CostumeRoute(
                    profiles = profiles,
                    selectedProfile = selectedProfile,
                    profileVm = profileVm,
                    loading = loading,
                    isError = profileError,
                    backgroundUrl = backgroundUrl,
                    onProfileSelected = { profile ->
                        selectedProfile = profile
                    },
                    onBackClick = ::finish,
                    onRetry = {
                        profileFlow.getUserProfile("1", this)
                    },
                    onUnlock = {
                        vm.redeem(intent.getStringExtra("gift_key"))
                    }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so profiles reload when the user comes back to this screen.
        profileFlow.getUserProfile("1", this)
    }

    private fun updateProfiles(data: List<NewProfileListModel>) {
        // Keep only profiles with a name, gender and a plausible birth day and month
        profiles = data.filter { profile ->
            runCatching {
                profile.name.isNotBlank() &&
                    profile.gender.isNotBlank() &&
                    profile.birthDate in 1..31 &&
                    profile.birthMonth in 1..12
            }.getOrDefault(false)
        }
        val selectedId = ProfileListManager.getOrSetDefaultProfileId(this, profiles)
        // If the stored id is not among the filtered profiles, the first one is used. If none pass
        // the filter, this is null.
        selectedProfile = profiles.firstOrNull { profile -> profile.id == selectedId } ?: profiles.firstOrNull()
    }
}
