/*
 * Loads the premium reports listing on creation and exposes it as a read-only state flow that
 * starts at Loading. Each fetch resets to Loading, then publishes Success only when success is
 * true, otherwise Error with the server message or a fallback.
 */
package com.sellara.valmevo.newDashBoard.reports.listingPage

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.utils.NetworkResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ReportsListingViewModel : ViewModel() {
    private val _reportsListing =
        MutableStateFlow<NetworkResult<ReportsListingResponse>>(NetworkResult.Loading())
    val reportsListing = _reportsListing.asStateFlow()

    init {
        fetchReportsListing()
    }

    fun fetchReportsListing() {
        viewModelScope.launch {
            // Resetting first means a repeated call shows Loading again instead of the previous
            // result.
            _reportsListing.value = NetworkResult.Loading()
            try {
                val response = RetroApiClient.baseUrlLambda.getPremiumReportsListing()
                // A null success flag counts as failure.
                if (response.success == true) {
                    _reportsListing.value = NetworkResult.Success(response)
                } else {
                    _reportsListing.value = NetworkResult.Error(
                        response.message ?: "Unable to load reports"
                    )
                }
            } catch (e: Exception) {
                // Any exception is logged here; collectors only see a generic message.
                Log.e("ReportsListingVM", "Premium reports listing API error", e)
                _reportsListing.value = NetworkResult.Error("Something went wrong")
            }
        }
    }
}
