package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sellara.valmevo.retrofitAPI.RetroApiClient

class AstroDetailViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only AstroDetailViewModel or its supertypes are served, each built with RetroApiClient
        // and its chat base URL; any other class throws.
        if (modelClass.isAssignableFrom(AstroDetailViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AstroDetailViewModel(
                RetroApiClient,
                RetroApiClient.getChatBaseUrl(),
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
