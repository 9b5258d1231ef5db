/*
 * Collects the flow of fetch-id network results through the shared SearchAiClass. Loading and
 * Error are only logged. On Success, the returned id is passed to the chat view model's
 * getAiResponse.
 */
package com.sellara.valmevo.searchAi

import android.util.Log
import com.sellara.valmevo.searchAi.model.FetchIdResponse
import com.sellara.valmevo.utils.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

class FetchIdCollector(private val searchAi: SearchAiClass) : FlowCollector<NetworkResult<FetchIdResponse>> {
    override suspend fun emit(value: NetworkResult<FetchIdResponse>) {
        when (value) {
            is NetworkResult.Loading -> {
                Log.d(
                    "NEW_ID_RESPONSE",
                    "onCreate: Loading"
                )
            }

            is NetworkResult.Success -> {
                Log.d(
                    "NEW_ID_RESPONSE",
                    "onCreate: Success: ${value.data}"
                )
                // If the response, its inner data or its id is missing, an empty string is used
                // instead, so getAiResponse is still called on every Success.
                searchAi.chatViewModel.getAiResponse(value.data?.data?.id?:"")
            }

            is NetworkResult.Error -> {
                Log.d(
                    "NEW_ID_RESPONSE",
                    "onCreate: Error: ${value.message}"
                )
            }
        }
    }
}
