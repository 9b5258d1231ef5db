package com.sellara.valmevo.newDashBoard.profileIntelligence.viewmodel

import com.sellara.valmevo.newDashBoard.profileIntelligence.model.ProfileIntelligenceResponse

/** What the profile intelligence screen shows: nothing asked yet, the request running, the report, or a failure. */
sealed class ProfileIntelligenceUiState {
    object Idle : ProfileIntelligenceUiState()
    object Loading : ProfileIntelligenceUiState()
    data class Success(val response: ProfileIntelligenceResponse) : ProfileIntelligenceUiState()
    object Error : ProfileIntelligenceUiState()
}
