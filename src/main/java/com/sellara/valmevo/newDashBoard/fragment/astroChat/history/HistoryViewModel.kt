/*
 * Keeps the paged list of chat sessions for the history screen and deletes sessions on the server.
 * Each fetch and delete runs in viewModelScope and holds the shared loading flag for its whole
 * run. It clears any earlier error and records a new one on failure. Fetched pages are appended,
 * with a set of seen ids dropping sessions already shown. The paginate key from the last
 * successful page decides whether loadNextPage asks for more, and the first page is requested as
 * soon as the model is built.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.history

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.newDashBoard.fragment.astroChat.Session
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class HistoryViewModel(private val apiService: RetroApiClient) : ViewModel() {
    private val _allSessions = MutableStateFlow<List<Session>>(emptyList())
    val allSessions: StateFlow<List<Session>> = _allSessions
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading
    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage
    /**
     * Null before the first response and whenever the server sends none; a failed fetch leaves it
     * unchanged, so the same page can be requested again.
     */
    private val _paginateKey = MutableStateFlow<String?>(null)
    /**
     * Ids ever appended, checked with a set lookup; a deleted id is removed from here as well as
     * from the list.
     */
    private val fetchedSessionIds = mutableSetOf<String>()

    init {
        fetchChatSessions()
    }
    fun getPaginateKey(): String? {
        return _paginateKey.value
    }
    fun fetchChatSessions(paginateKey: String? = null) {
        viewModelScope.launch {
            // viewModelScope dispatches on the main thread immediately, so a call made on the main
            // thread has already set this flag when fetchChatSessions returns, which
            // loadNextPage's guard depends on.
            _isLoading.value = true
            _errorMessage.value = null
            Log.d("CHAT_LOG", "Fetching chat sessions with paginateKey: $paginateKey")
            try {
                val response = apiService.getChatBaseUrl().getChatSessions(paginateKey)

                Log.d("CHAT_LOG", "API Response: Code ${response.code()}, Body ${response.body()}")

                if (response.isSuccessful) {
                    val sessions = response.body()?.response?.sessions
                    if (sessions != null) {
                        // filter keeps a session only when add returns true, meaning its id was
                        // new. Duplicates within one page or across pages are dropped: with A
                        // already shown, a page of A, B, B appends only B.
                        val newSessions = sessions.filter { session ->
                            fetchedSessionIds.add(session.sessionId)
                        }

                        if (newSessions.isNotEmpty()) {
                            _allSessions.value = _allSessions.value + newSessions
                            Log.d("CHAT_LOG", "Updated sessions count: ${_allSessions.value.size}, New count: ${newSessions.size}")

                        } else {
                            Log.d("CHAT_LOG", "No new unique sessions found")
                        }
                    } else {
                        Log.d("CHAT_LOG", "No sessions in response")
                    }
                    // Taken from any successful response, even one with no sessions; a null or
                    // empty key ends paging.
                    _paginateKey.value = response.body()?.response?.paginateKey
                    Log.d("CHAT_LOG", "New paginateKey: ${_paginateKey.value}")
                } else {
                    _errorMessage.value = "Failed to fetch chat sessions: ${response.message()}"
                    Log.e("CHAT_LOG", "Failed to fetch: ${response.code()} ${response.message()}")
                }
            } catch (e: Exception) {
                _errorMessage.value = "Error: ${e.message}"
                Log.e("CHAT_LOG", "Error during fetch: ${e.message}")
            } finally {
                _isLoading.value = false
                Log.d("CHAT_LOG", "isLoading set to false, paginateKey: ${_paginateKey.value}")
            }
        }
    }

    /**
     * Reads a UTC timestamp with milliseconds and a literal Z, then prints it in the device's
     * default zone using the same pattern as formatDateTime. A null parse result falls back to the
     * current time; any exception returns the input unchanged.
     */
    private fun formatTimestamp(timestamp: String): String {
        return try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            inputFormat.timeZone = TimeZone.getTimeZone("UTC")
            val date = inputFormat.parse(timestamp) ?: Date()
            val outputFormat = SimpleDateFormat("dd MMM, yyyy • hh:mm a", Locale.getDefault())
            outputFormat.format(date)
        } catch (e: Exception) {
            Log.e("CHAT_LOG", "Error formatting timestamp: ${e.message}")
            timestamp
        }
    }
    /**
     * The session is removed locally only after the server reports success. Dropping the id from
     * fetchedSessionIds lets the session be appended again if a later page returns it. While a
     * delete runs, the shared loading flag blocks loadNextPage.
     */
    fun deleteChatSession(sessionId: String) {
        viewModelScope.launch {
            _isLoading.value = true
            _errorMessage.value = null
            try {
                val response = apiService.getChatBaseUrl().deleteChatSession(sessionId)
                if (response.isSuccessful) {
                    // Remove session from local list and fetched IDs
                    _allSessions.value = _allSessions.value.filter { it.sessionId != sessionId }
                    fetchedSessionIds.remove(sessionId)
                    Log.d("CHAT_LOG", "Chat session deleted successfully: $sessionId")
                } else {
                    _errorMessage.value = "Failed to delete chat session: ${response.message()}"
                    Log.e("CHAT_LOG", "Failed to delete session: ${response.code()} ${response.message()}")
                }
            } catch (e: Exception) {
                _errorMessage.value = "Error deleting chat session: ${e.message}"
                Log.e("CHAT_LOG", "Exception during deletion: ${e.message}")
            } finally {
                _isLoading.value = false
            }
        }
    }
/**
 * Called after every settled scroll. It fetches only when nothing is loading and the last page
 * left a non-empty key, so repeated calls while a fetch is running are ignored.
 */
fun loadNextPage() {
        val paginateKey = _paginateKey.value
        Log.d("VIEWMODEL_LOG", "loadNextPage called with paginateKey: $paginateKey")
        if (!_isLoading.value && !paginateKey.isNullOrEmpty()) {
            fetchChatSessions(paginateKey)
        }
    }
}
