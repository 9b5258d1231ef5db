/*
 * Loads the talk persona list from the talk service and exposes it as a StateFlow that the UI
 * observes. fetchPersonas is its only writer: it may set Loading, then sets Success or Error.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.talk.TalkPersona
import com.sellara.valmevo.utils.NetworkResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Holds the persona list. A previous successful result stays in the StateFlow
 * while a refresh runs, so already-visible cards are not blanked out.
 */
class TalkPersonaListViewModel : ViewModel() {

    val api = RetroApiClient.createTalkService(RetrofitApiInterface::class.java)

    /**
     * Starts as Loading, so collectors see a loading state before the first fetch.
     */
    private val _personas = MutableStateFlow<NetworkResult<List<TalkPersona>>>(NetworkResult.Loading())
    val personas: StateFlow<NetworkResult<List<TalkPersona>>> = _personas

    fun fetchPersonas() {
        viewModelScope.launch {
            if (_personas.value !is NetworkResult.Success) {
                _personas.value = NetworkResult.Loading()
            }
            // A failed refresh replaces even an earlier Success with Error.
            _personas.value = try {
                val resp = api.getTalkPersonas()
                val body = resp.body()
                // A 2xx reply with a null body counts as an error and carries the HTTP status
                // message.
                if (resp.isSuccessful && body != null) {
                    NetworkResult.Success(body.response)
                } else {
                    NetworkResult.Error(resp.message())
                }
            } catch (e: Exception) {
                // Any thrown exception becomes Error with its message, which may be null.
                NetworkResult.Error(e.message)
            }
        }
    }
}
