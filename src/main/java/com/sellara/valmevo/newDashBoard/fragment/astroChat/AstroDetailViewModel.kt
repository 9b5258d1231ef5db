/*
 * Loads an astrologer listing and per-astrologer reviews from a remote API and starts chat
 * sessions, publishing every result through read-only StateFlows backed by private mutable ones.
 * Callers first record their choices with the setters, which only store values; the create methods
 * later read those values inside coroutines launched on viewModelScope. The loading flag and error
 * message are shared by all operations except fetchAstrologers, which never clears the error
 * message. The standard and matchmaking chat starts both write the same session-id flow, while the
 * fixed-expert variant has its own.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Listing, reviews and single-profile chat sessions go through apiService, which picks a base URL
 * per call; only the matchmaking session uses apiServiceChat directly.
 */
class AstroDetailViewModel(
    private val apiService: RetroApiClient,
    private val apiServiceChat: RetrofitApiInterface

): ViewModel() {

    /**
     * Null means no fetch has finished yet, and an empty list means a fetch failed or returned
     * nothing, so observers can tell the two states apart.
     */
    private val _astrologers = MutableStateFlow<List<AstroProfile>?>(null)
    val astrologers: StateFlow<List<AstroProfile>?> = _astrologers
    /**
     * Used to parse each raw JsonObject of the listing one at a time.
     */
    private val gson = Gson()


    /**
     * Keeps the last successful reviews; failures and requests for a different astroId do not
     * clear it, so earlier reviews stay visible until a new success replaces them.
     */
    private val _astroReviews = MutableStateFlow<AstroReviewResponse?>(null)
    val astroReviews: StateFlow<AstroReviewResponse?> = _astroReviews

    /**
     * One flag is shared by several operations, so if two overlap, the first to finish sets it to
     * false while the other is still running.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    /**
     * Only the create methods reset this to null before they start; the fetch methods overwrite it
     * on failure but never clear it.
     */
    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage

    /**
     * Both createChatSession and createMatchMakingChatSession set this to null first, so a
     * collector sees null and then either the new id or nothing on failure.
     */
    val _sessionId = MutableStateFlow<String?>(null)
    val sessionId: StateFlow<String?> = _sessionId

    val _sessionId_acg = MutableStateFlow<String?>(null)
    val sessionId_acg: StateFlow<String?> = _sessionId_acg

    private val _selectedAstrologerName = MutableStateFlow<String?>(null)
    val selectedAstrologerName: StateFlow<String?> = _selectedAstrologerName

    private val _selectedAstrologerType = MutableStateFlow<String?>(null)
    val selectedAstrologerType: StateFlow<String?> = _selectedAstrologerType

    /**
     * Kept as a plain field for building requests; only its name and type are mirrored into
     * observable flows.
     */
    private var selectedAstrologer: AstroProfile? = null

    /**
     * Needed before createChatSession, which dereferences this field with !!. Without it, the
     * resulting NullPointerException falls into that method's generic catch and appears as an
     * "Error:" message.
     */
    fun setSelectedAstrologer(astrologer: AstroProfile) {
        selectedAstrologer = astrologer
        _selectedAstrologerName.value = astrologer.fullName
        _selectedAstrologerType.value = astrologer.type
    }

    var selectedProfile: Profile? = null

    private var firstProfile: Profile? = null

    private var secondProfile: Profile? = null

    /**
     * Read only by createMatchMakingChatSession, and kept after a session is created.
     */
    fun setMatchMakingProfiles(first: Profile, second: Profile) {
        this.firstProfile = first
        this.secondProfile = second
    }

    /**
     * Replaces any earlier selection with a new Profile. Its date is split into separate day,
     * month and year integers, and coordinates, timezone and place stay as strings.
     * createChatSession and createChatSession_acg both send this Profile.
     */
    fun setSelectedProfile(
        id: Int,
        name: String,
        gender: String,
        birthDate: Int,
        birthMonth: Int,
        birthYear: Int,
        birthHour: Int,
        birthMin: Int,
        birthLat: String,
        birthLon: String,
        birthPlace: String,
        birthTimezone: String,
        birthCountry: String
    ) {
        selectedProfile = Profile(
            id = id,
            name = name,
            gender = gender,
            birthDate = birthDate,
            birthMonth = birthMonth,
            birthYear = birthYear,
            birthHour = birthHour,
            birthMin = birthMin,
            birthLat = birthLat,
            birthLon = birthLon,
            birthPlace = birthPlace,
            birthTimezone = birthTimezone,
            birthCountry = birthCountry
        )
    }



    /**
     * Sets the loading flag, requests the listing, and on success publishes the parsed list; on an
     * HTTP error or an exception it publishes an empty list plus an error message.
     */
    fun fetchAstrologers() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val response = apiService.getBaseUrlLambda().getAstroListingV2()
                Log.d("AstroDetailViewModel", "fetchAstrologers: code=${response.code()}")
                if (response.isSuccessful) {
                    val rawList: List<JsonObject>? = response.body()?.response?.astrologers
                    // Parsing each entry on its own drops only malformed astrologers: five entries
                    // with one bad one yield four. A missing body or list becomes an empty list.
                    val safeList = rawList?.mapNotNull { json ->
                        try {
                            gson.fromJson(json, AstroProfile::class.java)
                        } catch (ex: Exception) {
                            Log.e("AstroDetailViewModel", "Skipping astrologer: ${ex.message}")
                            null
                        }
                    } ?: emptyList()

                    _astrologers.value = safeList
                } else {
                    // Reading the error body as a string consumes it, so it is read once and
                    // reused for both the message and the log.
                    val errorBody = response.errorBody()?.string() ?: "No error body"
                    _astrologers.value = emptyList()
                    _errorMessage.value = "Failed to fetch astrologers: ${response.message()} (Code: ${response.code()}, Error: $errorBody)"
                    Log.e("AstroDetailViewModel", "fetchAstrologers error: ${response.code()}, $errorBody")
                }
            } catch (e: Exception) {
                _astrologers.value = emptyList()
                _errorMessage.value = "Error: ${e.message}"
                Log.e("AstroDetailViewModel", "Exception in fetchAstrologers: ${e.message}", e)
            } finally {
                // Runs on success, HTTP error and exception alike, so the flag never stays true
                // after this call.
                _isLoading.value = false
            }
        }
    }


    /**
     * Leaves the loading flag untouched. A non-2xx reply only sets the error message; a successful
     * one stores the body, which may be null.
     */
    fun fetchAstroReviews(astroId: Int) {
        viewModelScope.launch {
            try {
                val response = apiService.getBaseUrlLambda().getAstroReviews(astroId)
                if (response.isSuccessful) {
                    _astroReviews.value = response.body()
                } else {
                    _errorMessage.value = "Failed to fetch reviews: ${response.message()}"
                }
            } catch (e: Exception) {
                _errorMessage.value = "Error: ${e.message}"
            }
        }
    }

    fun createChatSession() {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                _errorMessage.value = null
                _sessionId.value = null

                // Thrown here so the catch at 171 shows this exact text rather than the "Error:"
                // prefixed form.
                val profile = selectedProfile ?: throw IllegalArgumentException("Please select a profile to start a chat")
                val testString = ""
                val request = ChatSessionRequest(
                    sessionName = testString,
                    profile = profile,
                    astrologerInfo = AstrologerInfo(type = selectedAstrologer!!.type, fullName = selectedAstrologer!!.fullName)
                )

                // Single-profile sessions use the chat base URL, while listing and reviews use the
                // lambda one.
                val response = apiService.getChatBaseUrl().createChatSession(request)
                if (response.isSuccessful) {
                    // A null body or response yields a null session id with no error message set.
                    _sessionId.value = response.body()?.response?.sessionId
                } else {
                    _errorMessage.value = "Failed to create chat session: ${response.message()}"
                }
            } catch (e: IllegalArgumentException) {
                _errorMessage.value = e.message
            } catch (e: Exception) {
                _errorMessage.value = "Error: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Sends a fixed expert type and name instead of selectedAstrologer, so only a selected profile
     * is required; the result goes to its own session-id flow.
     */
    fun createChatSession_acg() {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                _errorMessage.value = null
                _sessionId_acg.value = null

                val profile = selectedProfile ?: throw IllegalArgumentException("Please select a profile to start a chat")
                val testString = ""
                val request = ChatSessionRequest(
                    sessionName = testString,
                    profile = profile,
                    astrologerInfo = AstrologerInfo(type = "ACG_EXPERT", fullName = "Elena Meridian")
                )

                val response = apiService.getChatBaseUrl().createChatSession(request)
                if (response.isSuccessful) {
                    _sessionId_acg.value = response.body()?.response?.sessionId
                } else {
                    _errorMessage.value = "Failed to create chat session: ${response.message()}"
                }
            } catch (e: IllegalArgumentException) {
                _errorMessage.value = e.message
            } catch (e: Exception) {
                _errorMessage.value = "Error: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Checks the first profile, then the second, then the astrologer, and reports only the first
     * one missing.
     */
    fun createMatchMakingChatSession() {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                _errorMessage.value = null
                _sessionId.value = null

                val profile =
                    firstProfile
                        ?: throw IllegalArgumentException("Please select the first profile to start a chat")

                val profile1 =
                    secondProfile
                        ?: throw IllegalArgumentException("Please select the second profile to start a chat")

                val selectedAstro =
                    selectedAstrologer
                        ?: throw IllegalArgumentException("Please select an astrologer to start a chat")

                val request = MatchMakingChatSessionRequest(
                    sessionName = "",
                    profile = MatchMakingProfile(
                        first = profile,
                        second = profile1
                    ),
                    astrologerInfo = AstrologerInfo(
                        type = selectedAstro.type,
                        fullName = selectedAstro.fullName
                    )
                )

                // Calls the injected interface directly instead of resolving a base URL through
                // apiService.
                val response = apiServiceChat.createMatchMakingChatSession(request)

                if (response.isSuccessful) {
                    // Shares the flow with createChatSession, so observers cannot tell which kind
                    // of session produced the id.
                    _sessionId.value = response.body()?.response?.sessionId
                } else {
                    _errorMessage.value =
                        "Failed to create matchmaking chat session: ${response.message()}"
                }

            } catch (e: IllegalArgumentException) {
                _errorMessage.value = e.message
            } catch (e: Exception) {
                _errorMessage.value = "Error: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

}
