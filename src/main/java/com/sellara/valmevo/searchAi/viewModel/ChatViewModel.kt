/*
 * Holds the AI search screen's state and starts each repository call in viewModelScope, so calls
 * outlive configuration changes. Suggestions go into LiveData, while the results of fetchId and
 * getAiResponse are passed on, in order, through shared flows that keep no replay. A question runs
 * in two steps: fetchId returns an id, and getAiResponse(id) fetches the answer for it.
 */
package com.sellara.valmevo.searchAi.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.searchAi.model.FetchIdResponse
import com.sellara.valmevo.searchAi.model.Profile
import com.sellara.valmevo.searchAi.model.SearchAiResponse
import com.sellara.valmevo.searchAi.model.TrendingQueryCategory
import com.sellara.valmevo.searchAi.repository.SearchRepository
import com.sellara.valmevo.utils.NetworkResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * AI search state: the trending and recent questions, the id of the asked question (fetchId) and
 * the answers fetched for an id (getAiResponse), which arrive as a series while the answer builds.
 */
class ChatViewModel : ViewModel() {
    private val repository = SearchRepository()

    /**
     * Set only through setUserProfile; fetchId takes its profile as a parameter instead.
     */
    private var userProfile: NewProfileListModel? = null

    private val _trendingQueries = MutableLiveData<List<TrendingQueryCategory>>()
    val trendingQueries: LiveData<List<TrendingQueryCategory>> = _trendingQueries

    private val _recentQueries = MutableLiveData<List<String>>()
    val recentQueries: LiveData<List<String>> = _recentQueries

    /**
     * The spare buffer lets emit go on without waiting while the collector is busy; results
     * emitted with no collector are lost.
     */
    private val _fetchIdResult = MutableSharedFlow<NetworkResult<FetchIdResponse>>(extraBufferCapacity = 4)
    val fetchIdResult: SharedFlow<NetworkResult<FetchIdResponse>> = _fetchIdResult

    /**
     * A larger buffer, since one answer arrives as several progress steps followed by the result.
     */
    private val _aiResponse = MutableSharedFlow<NetworkResult<SearchAiResponse>>(extraBufferCapacity = 16)
    val aiResponse: SharedFlow<NetworkResult<SearchAiResponse>> = _aiResponse

    /** Profile the dashboard has selected; questions are asked for it. */
    fun setUserProfile(profile: NewProfileListModel) {
        userProfile = profile
    }

    fun loadSuggestions() {
        viewModelScope.launch {
            // Sequential: recent queries are requested only after trending ones return.
            _trendingQueries.value = repository.fetchTrendingQueries()
            _recentQueries.value = repository.fetchRecentQueries()
        }
    }

    fun fetchId(userMessage: String, profile: Profile) {
        viewModelScope.launch {
            // Each call launches its own coroutine, so results from two close questions can
            // interleave on the flow.
            repository.fetchId(userMessage, profile).collect { _fetchIdResult.emit(it) }
        }
    }

    fun getAiResponse(id: String) {
        viewModelScope.launch {
            repository.getAiResponse(id).collect { _aiResponse.emit(it) }
        }
    }
}
