/*
 * Holds the fetched dynamic page response as a StateFlow, null until updateDynamicPageResponse
 * stores one.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.dynamicPage

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DynamicPageViewModel : ViewModel() {

    private val _dynamicPageResponse = MutableStateFlow<DynamicPageResponse?>(null)
    /**
     * A read-only view, so only this class can change the value.
     */
    val dynamicPageResponse: StateFlow<DynamicPageResponse?> = _dynamicPageResponse.asStateFlow()

    fun updateDynamicPageResponse(response: DynamicPageResponse) {
        _dynamicPageResponse.value = response
    }
}
