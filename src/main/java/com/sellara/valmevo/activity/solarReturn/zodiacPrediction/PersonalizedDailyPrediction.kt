package com.sellara.valmevo.activity.solarReturn.zodiacPrediction

import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.theme.ValmeVoTheme

class PersonalizedDailyPrediction : AppCompatActivity(), ProfileClickListener {
    private val dailyPredictionViewModel: DailyPredictionViewModel by viewModels()
    private val viewModel: ProfileFlowViewModel by viewModels()
    /**
     * Holds -1 until onCreate picks a profile; onProfileClicked later replaces it.
     */
    var selectedProfileId: Int = -1
    private var userProfileList: List<NewProfileListModel> = emptyList()

    /**
     * Placeholder; onCreate overwrites it with the chosen profile's name, or "" if no profile
     * matches.
     */
    private val _selectedProfile = mutableStateOf("sam")
    val selectedProfile: State<String> get() = _selectedProfile

    private val _selectedTab = mutableStateOf("Today")
    val selectedTab: State<String> get() = _selectedTab


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userProfileList = ProfileListManager.getUserProfiles(this)
        // Runs after the list is loaded, because the list is passed in to pick the default id.
        selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(this, userProfileList)
        _selectedProfile.value = userProfileList.find { it.id == selectedProfileId }?.name ?: ""
        // The screen reads both state values here, so changing either one recomposes it.
        setContent {
            ValmeVoTheme(dynamicColor = true) {
                DailyPredictionScreen(
                    viewModel = dailyPredictionViewModel,
                    context = this,
                    selectedProfile = _selectedProfile.value,
                    onProfileSelected = { _selectedProfile.value = it },
                    selectedTab = _selectedTab.value,
                    onTabSelected = { _selectedTab.value = it },
                    selectedProfileId = selectedProfileId
                )
            }
        }
    }

    override fun onProfileClicked(profile: NewProfileListModel) {
        selectedProfileId = profile.id
        // A missing name falls back to "sam" here, not to "" as in onCreate.
        _selectedProfile.value = profile.name ?: "sam"
        _selectedTab.value = selectedTab.value.toString()
        Log.d("DATA_OF_DAILY", "onProfileClicked: ${profile.id} $selectedTab")
        // Old tasks are cleared before fetching for the new profile and the current tab.
        dailyPredictionViewModel.clearTasks()
        dailyPredictionViewModel.fetchUserTasks(profile.id, selectedTab.value.toString())
    }
}
