/*
 * Wraps the search endpoints of a Retrofit API interface. The two list fetches are suspend
 * functions that log any exception and return an empty list, so callers cannot tell a failure from
 * no data. The two Flow builders first emit Loading, then exactly one Success or Error.
 * flowOn(Dispatchers.IO) runs their network work off the collector's thread.
 */
package com.sellara.valmevo.searchAi.repository

import android.util.Log
import com.google.gson.Gson
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.searchAi.model.ChatRequest
import com.sellara.valmevo.searchAi.model.FetchIdResponse
import com.sellara.valmevo.searchAi.model.Profile
import com.sellara.valmevo.searchAi.model.SearchAiResponse
import com.sellara.valmevo.searchAi.model.TrendingQueryCategory
import com.sellara.valmevo.utils.NetworkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SearchRepository {
    /**
     * Shared client from the search-service factory, used by every call except getAiResponse.
     */
    val api: RetrofitApiInterface = RetroApiClient.createSearchService(RetrofitApiInterface::class.java)

    private val gson = Gson()

    suspend fun fetchTrendingQueries() : List<TrendingQueryCategory> {
        return try {
            val trendingData = api.getTrendingQueriesApi()
            // Only the nested queries list is returned; the rest of the payload is dropped.
            trendingData.data.queries
        } catch (e : Exception) {
            Log.e("ChatRepository", "Error fetching trending queries: ${e.message}", e)
            emptyList()
        }
    }

    suspend fun fetchRecentQueries() : List<String> {
        return try {
            val recentQuery = api.getRecentQueriesApi()
            recentQuery.data.queries
        } catch (e : Exception) {
            Log.e("ChatRepository", "Error fetching recent queries: ${e.message}", e)
            emptyList()
        }
    }

    fun getAiResponse(id : String) : Flow<NetworkResult<SearchAiResponse>> = flow {
       emit(NetworkResult.Loading())
        try {
            // Builds a client from the general service factory on each call, not the shared search
            // client.
            val rai = RetroApiClient.createService(RetrofitApiInterface::class.java)
            val response = rai.getAiSearchResponse(id)
            // Success requires both the success flag and a non-null response; if either fails, the
            // Error carries the reported status.
            if (response.success && response.response != null) {
                emit(NetworkResult.Success(response))
            } else {
                emit(NetworkResult.Error("Error: ${response.status}"))
            }
        } catch (e : Exception) {
            // Exceptions become an Error value, so collectors receive no thrown network failure.
            emit(NetworkResult.Error("Exception: ${e.message}"))
        }
    }.flowOn(Dispatchers.IO)

    fun fetchId(userMessage : String, profile : Profile) : Flow<NetworkResult<FetchIdResponse>> = flow {
        emit(NetworkResult.Loading())
        try {
            // The request always carries the single given profile wrapped in a one-element list.
            val chatRequest = ChatRequest(userMessage, listOf(profile))
            val response = api.getAiID(chatRequest)
            if (response.success && response.data != null) {
                emit(NetworkResult.Success(response))
            } else {
                emit(NetworkResult.Error("Error: ${response.status}"))
            }
        } catch (e : Exception) {
            emit(NetworkResult.Error("Exception: ${e.message}"))
        }
    }.flowOn(Dispatchers.IO)
}
