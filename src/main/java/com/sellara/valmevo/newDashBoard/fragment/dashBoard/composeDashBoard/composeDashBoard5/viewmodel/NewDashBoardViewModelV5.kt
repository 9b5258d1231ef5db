/*
 * Keeps the dashboard feed in a state flow: fetchDashBoardData starts the loading extension in
 * viewModelScope, and callers read the outcome from dashBoardResponse.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.NewDashBoardRequestV5
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.NewDashBoardResponseV5
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.viewmodel.fetchDashBoardData as loadDashBoardData
import com.sellara.valmevo.utils.NetworkResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Holds the home feed (ComposeDashBoardV5). It starts as Loading until the first fetch sets the
 * Success or Error that the suspend fetchDashBoardData extension produces.
 */
class NewDashBoardViewModelV5 : ViewModel() {
    val _dashBoardResponse =
        MutableStateFlow<NetworkResult<NewDashBoardResponseV5>>(NetworkResult.Loading())

    /**
     * A read-only view of the same flow, so collectors see each value set on _dashBoardResponse.
     */
    val dashBoardResponse: StateFlow<NetworkResult<NewDashBoardResponseV5>> = _dashBoardResponse

    fun fetchDashBoardData(requestData: NewDashBoardRequestV5) {
        viewModelScope.launch {
            // The import alias reaches the extension: a bare fetchDashBoardData call here would
            // pick this member, which wins over an extension of the same signature, and so
            // recurse.
            loadDashBoardData(requestData)
        }
    }
}
