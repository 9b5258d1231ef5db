package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModel
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModelFactory
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.utils.ThemePreference

class Loshu  : BaseActivity(),ProfileClickListener {
    // LoShu status data
    private lateinit var loshuViewModel: LoshuViewModel
    private lateinit var userProfileList: List<NewProfileListModel>
    val selectedProfile = mutableStateOf<NewProfileListModel?>(null)
    val strengthWeaknessData = mutableStateOf<Arrow?>(null)
    val isStrength = mutableStateOf<Boolean?>(null)
    private var selectedProfileId = -1


    val profileFlowViewModel: ProfileFlowViewModel by viewModels()



    private val viewModel: AstroDetailViewModel by viewModels {
        AstroDetailViewModelFactory()
    }

    // Animation State
    private val firstAnimation = mutableStateOf(false)
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the observer below gets a fresh profile list each time the
        // screen comes back.
        profileFlowViewModel.getUserProfile("1",this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val apiService = RetroApiClient.createNewVedicrishiService(RetrofitApiInterface::class.java)
        val repository = LoShuRepository(apiService)
        val viewModelFactory = LoshuViewModelFactory(repository)
        loshuViewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[LoshuViewModel::class.java]

        // Content draws behind the system bars, and the Scaffold's innerPadding below keeps
        // LushoCompose clear of them.
        enableEdgeToEdge()
        setContent {

            // Keyed on Unit, so this runs once when the content is first composed. firstAnimation
            // is only ever set to true here, and only when an active profile exists.
            LaunchedEffect(Unit) {
                // Get the last active profile
                val lastActiveProfile = ProfileListManager.getActiveProfileModelForFortune(this@Loshu)

                if (lastActiveProfile != null) {
                    firstAnimation.value = true
                }
            }

            // The activity is the lifecycle owner, so emissions arrive only while it is at least
            // started.
            profileFlowViewModel.userProfileData.observe(this) { result ->
                userProfileList = result

                // This is recomputed on each emission, so the selection follows the stored default
                // rather than the previous value of selectedProfileId.
                selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(
                    this@Loshu,
                    userProfileList
                )

                // An empty list skips the fetch and keeps the previous selection and data.
                if (userProfileList.isNotEmpty()) {
                    // This is null when no profile has the stored id. The request below then falls
                    // back to 0 for numbers and "" for the name.
                    val profile = userProfileList.firstOrNull { it.id == selectedProfileId }

                    // Only refetch when the selected profile actually changed
                    if(selectedProfile.value!=profile) {
                        selectedProfile.value = profile
                        loshuViewModel.fetchData(
                            NumeroReportRequest(
                                profile?.birthDate ?: 0,
                                profile?.birthDate?:0,
                                profile?.birthMonth?:0,
                                profile?.birthYear?:0,
                                profile?.name?:"",
                                )
                        )

                    }
                }
            }


            ValmeVoTheme(
                dynamicColor = !ThemePreference.isLightTheme(this)
            ) {
                val customColors = LocalCustomThemeColors.current
                val systemUiController = rememberSystemUiController()
                val isLightTheme = ThemePreference.isLightTheme(this)

                // SideEffect runs after every successful recomposition, so the bar colours and
                // icon contrast follow the current theme colours.
                SideEffect {
                    systemUiController.setStatusBarColor(
                        color = customColors.backgroundColor,
                        darkIcons = isLightTheme
                    )
                    systemUiController.setNavigationBarColor(
                        color = customColors.backgroundColor,
                        darkIcons = isLightTheme
                    )
                }

                Scaffold(
                    modifier = Modifier.fillMaxSize()
                ) { innerPadding ->
                    LushoCompose(
                        modifier = Modifier
                            .background(color = customColors.backgroundColor)
                            .padding(
                                innerPadding
                            ))

                }
            }
        }
    }

}
