/*
 * Parses a year-month-day string, sends it with a profile id and the current clock time, and
 * publishes progress and outcome through a StateFlow of DashboardAstroPulseDateState. Each
 * fetchDate cancels the previous job before launching, and restoreDashboardData cancels it and
 * resets to Default.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.astropulse

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface

import java.util.Calendar
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DashboardAstroPulseDateViewModel : ViewModel() {
    private val api: RetrofitApiInterface =
        RetroApiClient.createService(RetrofitApiInterface::class.java)
    private val _state =
        MutableStateFlow<DashboardAstroPulseDateState>(DashboardAstroPulseDateState.Default)
    val state: StateFlow<DashboardAstroPulseDateState> = _state.asStateFlow()
    /**
     * Kept so a later fetchDate or restoreDashboardData can cancel the running request; it is null
     * before the first fetch and after a reset.
     */
    private var requestJob: Job? = null

    fun restoreDashboardData() {
        requestJob?.cancel()
        requestJob = null
        _state.value = DashboardAstroPulseDateState.Default
    }

    fun fetchDate(profileId: Int, apiDate: String) {
        // apiDate is in year-month-day order
        val dateParts = apiDate.split("-")
        val year = dateParts.getOrNull(0)?.toIntOrNull()
        val month = dateParts.getOrNull(1)?.toIntOrNull()
        val day = dateParts.getOrNull(2)?.toIntOrNull()

        // Input such as 1-2-3-4 splits into four parts and is rejected even though the first three
        // parse, and any non-numeric part also leads to Error.
        if (dateParts.size != 3 || day == null || month == null || year == null) {
            _state.value = DashboardAstroPulseDateState.Error
            return
        }

        requestJob?.cancel()
        requestJob = viewModelScope.launch {
            _state.value = DashboardAstroPulseDateState.Loading

            try {
                // Hour and minute come from the device clock at send time, in its default time
                // zone, as 0-23 and 0-59.
                val calendar = Calendar.getInstance()
                val request = DashboardAstroPulseDateRequest(
                    profile_id = profileId,
                    current_details = DashboardAstroPulseCurrentDetails(
                        day = day,
                        month = month,
                        year = year,
                        hour = calendar.get(Calendar.HOUR_OF_DAY),
                        min = calendar.get(Calendar.MINUTE)
                    )
                )

                val response = api.fetchDashboardAstroPulseDate(request)
                val dataItem = response.response
                // Success needs success == true and a non-null response; a false or null flag or a
                // missing item becomes Error.
                _state.value = if (response.success == true && dataItem != null) {
                    DashboardAstroPulseDateState.Success(dataItem)
                } else {
                    DashboardAstroPulseDateState.Error
                }
            } catch (exception: CancellationException) {
                // Rethrown so cancellation ends the coroutine instead of reaching the general
                // catch and writing Error.
                throw exception
            } catch (_: Exception) {
                _state.value = DashboardAstroPulseDateState.Error
            }
        }
    }
}
