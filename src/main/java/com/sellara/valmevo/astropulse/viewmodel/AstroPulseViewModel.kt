/*
 * Holds the screen state for the pulse feature and fills it from the repository, one coroutine per
 * request on viewModelScope. Each fetch writes Loading, then Success or Error, into a LiveData or
 * StateFlow that the UI observes; LiveData is written with postValue because most requests run on
 * Dispatchers.IO. fetchData seeds the per-card like and save maps, which likeCard, saveCard,
 * deleteSavedCard, fetchSavedData and refreshStatesIfNeeded then keep updated. calculateContent
 * reads those maps to build its request. Submit methods report back through callbacks posted to
 * the main thread and flip a busy flag around the call.
 */
package com.sellara.valmevo.astropulse.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.astropulse.models.AstroPulseCard
import com.sellara.valmevo.astropulse.models.AstroPulseFeedbackStatusResponse
import com.sellara.valmevo.astropulse.models.AstroPulseResponse
import com.sellara.valmevo.astropulse.models.AstroPulseStatusResponse
import com.sellara.valmevo.astropulse.models.CalculateContentRequest
import com.sellara.valmevo.astropulse.models.CalculateContentResponse
import com.sellara.valmevo.astropulse.models.Cards
import com.sellara.valmevo.astropulse.models.ContentData
import com.sellara.valmevo.astropulse.models.CurateFeedbackGetResponse
import com.sellara.valmevo.astropulse.models.SavedAstroPulseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The repository is the only source of data; every public method either reads current state or
 * starts a coroutine that calls it, and all work is cancelled with viewModelScope.
 */
class AstroPulseViewModel(private val repository: AstroPulseRepository) : ViewModel() {

    private val _data = MutableLiveData<Resource<AstroPulseResponse>>()
    val data: LiveData<Resource<AstroPulseResponse>> = _data

    private val _saved_data = MutableLiveData<Resource<SavedAstroPulseResponse>>()
    val saved_data: LiveData<Resource<SavedAstroPulseResponse>> = _saved_data

    private val _curateFeedback = MutableLiveData<Resource<CurateFeedbackGetResponse>>()
    val curateFeedback: LiveData<Resource<CurateFeedbackGetResponse>> = _curateFeedback

    private val _feedbackStatus = MutableLiveData<Resource<AstroPulseFeedbackStatusResponse>>()
    val feedbackStatus: LiveData<Resource<AstroPulseFeedbackStatusResponse>> = _feedbackStatus

    /**
     * Starts as null so collectors can tell "never asked" apart from Loading, Success or Error.
     */
    private val _statusData = MutableStateFlow<Resource<AstroPulseStatusResponse>?>(null)
    val statusData: StateFlow<Resource<AstroPulseStatusResponse>?> = _statusData

    private val _isCheckingPremium = MutableStateFlow(false)
    val isCheckingPremium: StateFlow<Boolean> = _isCheckingPremium.asStateFlow()

    private val _isSubmittingCurate = MutableStateFlow(false)
    val isSubmittingCurate: StateFlow<Boolean> = _isSubmittingCurate

    private val _isSubmittingFeedback = MutableStateFlow(false)
    val isSubmittingFeedback: StateFlow<Boolean> = _isSubmittingFeedback


    /**
     * A response with success false becomes an Error carrying the server's message; a thrown
     * exception becomes an Error with its localized message or a fixed text when that is null.
     */
    fun fetchStatus(date: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _statusData.value = Resource.Loading()
            try {
                val response = repository.fetchStatus(date)
                if (response.success) {
                    _statusData.value = Resource.Success(response)
                } else {
                    _statusData.value = Resource.Error(response.message)
                }
            } catch (e: Exception) {
                _statusData.value = Resource.Error(e.localizedMessage ?: "Error fetching status")
            }
        }
    }

    /**
     * No state is written here: on success it only calls fetchStatus for the same date, so the UI
     * learns of the new pulse through statusData; on failure, or when success is false, nothing
     * changes.
     */
    fun generatePulse(contentDate: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = repository.generatePulse(contentDate)
                if (response.success) {
                    fetchStatus(contentDate)
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Every exception, whatever its cause, is reported as the same "No feedback found" error, and
     * the response is wrapped as Success without checking a success flag.
     */
    fun fetchCurateFeedback(contentDate: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _curateFeedback.postValue(Resource.Loading())
            try {
                val response = repository.getCurateFeedback(contentDate)
                _curateFeedback.postValue(Resource.Success(response))
            } catch (e: Exception) {
                _curateFeedback.postValue(Resource.Error("No feedback found"))
            }
        }
    }

    /**
     * Runs in the caller's coroutine and returns the answer directly instead of writing
     * premiumState, but still toggles isCheckingPremium so a spinner shows either way; any
     * exception counts as not premium.
     */
    suspend fun checkPremiumDirect(): Boolean {
        _isCheckingPremium.value = true
        return try {
            val response = repository.isPremiumUser()
            response.response.has_active_premium_plan
        } catch (e: Exception) {
            false
        } finally {
            _isCheckingPremium.value = false
        }
    }

    /**
     * Null until checkPremium has finished once; after that it holds true or false, with false
     * also meaning the check failed.
     */
    private val _premiumState = MutableStateFlow<Boolean?>(null)
    val premiumState: StateFlow<Boolean?> = _premiumState

    fun checkPremium() {
        // Launched without a dispatcher, so it starts on the main dispatcher of viewModelScope;
        // the repository call is expected to suspend rather than block.
        viewModelScope.launch {
            _isCheckingPremium.value = true
            try {
                val response = repository.isPremiumUser()
                _premiumState.value = response.response.has_active_premium_plan
            } catch (e: Exception) {
                _premiumState.value = false
            } finally {
                _isCheckingPremium.value = false
            }

        }
    }


    fun submitCurateFeedback(
        astroPulseId: Int,
        contentDate: String,
        response: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            _isSubmittingCurate.value = true
            try {
                // Callbacks are posted to Dispatchers.Main because this coroutine runs on IO and
                // the callers usually touch the UI.
                val curateResponse = repository.submitCurateFeedback(
                    astroPulseId,
                    contentDate,
                    response
                )
                // fetchCurateFeedback only launches its own coroutine, so onSuccess can run before
                // the refreshed feedback has arrived in curateFeedback.
                if (curateResponse.success) {
                    // First re-fetch the data
                    fetchCurateFeedback(contentDate)

                    // Then update UI on main thread
                    viewModelScope.launch(Dispatchers.Main) {
                        onSuccess()
                    }
                } else {
                    viewModelScope.launch(Dispatchers.Main) {
                        onError(curateResponse.message)
                    }
                }
            } catch (e: Exception) {
                Log.e("CURATE_FEEDBACK", "Error submitting: ${e.localizedMessage}")
                viewModelScope.launch(Dispatchers.Main) {
                    onError("Network error: ${e.localizedMessage}")
                }
            } finally {
                // Runs when this coroutine ends, which can be before the callbacks launched on
                // Main have executed.
                _isSubmittingCurate.value = false
            }
        }
    }

    /**
     * Works like submitCurateFeedback but does not refresh feedbackStatus afterwards; callers that
     * show the status must call fetchAstroPulseFeedbackStatus themselves.
     */
    fun submitAstroPulseFeedback(
        astropulseId: Int,
        pulseCardId: String,
        contentDate: String,
        rating: String,
        response: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            _isSubmittingFeedback.value = true
            try {
                val fbResponse = repository.submitAstroPulseFeedback(
                    astropulseId,
                    pulseCardId,
                    contentDate,
                    rating,
                    response
                )
                if (fbResponse.success) {
                    viewModelScope.launch(Dispatchers.Main) {
                        onSuccess()
                    }
                } else {
                    viewModelScope.launch(Dispatchers.Main) {
                        onError(fbResponse.message)
                    }
                }
            } catch (e: Exception) {
                Log.e("ASTROPULSE_FEEDBACK", "Error submitting: ${e.localizedMessage}")
                viewModelScope.launch(Dispatchers.Main) {
                    onError("Network error: ${e.localizedMessage}")
                }
            } finally {
                _isSubmittingFeedback.value = false
            }
        }
    }


    /**
     * Pairs with clearFeedbackStatus: observers first see Loading, then the response or an error
     * text.
     */
    fun fetchAstroPulseFeedbackStatus(astropulseId: Int, pulseCardId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _feedbackStatus.postValue(Resource.Loading())
            try {
                val response = repository.fetchAstroPulseFeedbackStatus(astropulseId, pulseCardId)
                _feedbackStatus.postValue(Resource.Success(response))
            } catch (e: Exception) {
                Log.e("ASTROPULSE_FEEDBACK_STATUS", "Error: ${e.localizedMessage}")
                _feedbackStatus.postValue(
                    Resource.Error(e.localizedMessage ?: "Error fetching feedback status")
                )
            }
        }
    }

    /**
     * Resets to Loading rather than to an empty value, so observers treat a cleared status the
     * same as one still being fetched.
     */
    fun clearFeedbackStatus() {
        _feedbackStatus.postValue(Resource.Loading())
    }

    /**
     * Holds the numeric id of the card whose details were last requested; set by calculateContent
     * and set back to null by clearDetailedContent.
     */
    private val _currentDetailCardId = MutableStateFlow<Int?>(null)
    val currentDetailCardId: StateFlow<Int?> = _currentDetailCardId

    /**
     * Both a failed request and a successful one with null or empty pulse_content end in Error, so
     * observers cannot tell "no pulse yet" from a failure by type alone.
     */
    fun fetchData(date: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _data.postValue(Resource.Loading())
            try {
                // ONLY fetch data - nothing else
                val response = repository.fetchData(date)

                // Example: success true with two cards gives Success; success true with an empty
                // list gives the "No pulse data available" error.
                if (response.success && response.response.pulse_content?.isNotEmpty() == true) {
                    Log.d("AstroPulse_Fetch", "Data available - will navigate to details")
                    _data.postValue(Resource.Success(response))

                    // Initialize states only - no other calls
                    response.response.pulse_content?.let { content ->
                        val initialLikes = content
                            .associate { it.id!! to (it.like ?: false) }
                        // Maps are keyed by card id with a null flag read as false; for cards a
                        // (like true) and b (like null) likes become {a=true, b=false}. With
                        // duplicate ids the last card wins, as associate keeps the last pair.
                        val initialSaves = content
                            .associate { it.id!! to (it.saved ?: false) }

                        // These replace the whole maps, dropping entries left from earlier dates
                        // or from fetchSavedData.
                        _likeStates.postValue(initialLikes)
                        _saveStates.postValue(initialSaves)
                    }
                } else {
                    Log.d("AstroPulse_Fetch", "No data available - showing intro screen")
                    _data.postValue(Resource.Error("No pulse data available"))
                }
            } catch (e: Exception) {
                Log.e("AstroPulse_Fetch", "Error: ${e.localizedMessage}")
                _data.postValue(Resource.Error(e.localizedMessage ?: "Error fetching data"))
            }
        }
    }

    /**
     * Starts empty so lookups before the first fetch read as "not liked" through the ?: false
     * fallbacks.
     */
    private val _likeStates = MutableLiveData<Map<String, Boolean>>(emptyMap())
    val likeStates: LiveData<Map<String, Boolean>> = _likeStates

    /**
     * Likes only go one way: an already liked card returns at once without a request, and no
     * method here sets a like back to false.
     */
    fun likeCard(cardId: String, contentDate: String) {
        val currentState = _likeStates.value?.get(cardId) ?: false
        if (currentState) return


        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = repository.likeCard(cardId, contentDate)

                if (response.success) {
                    // A copy is modified and posted, so observers receive a new map instance
                    // instead of a mutated one they already hold.
                    val currentMap = _likeStates.value?.toMutableMap() ?: mutableMapOf()
                    currentMap[cardId] = true
                    _likeStates.postValue(currentMap)
                }
            } catch (e: Exception) {

            }
        }
    }

    private val _saveStates = MutableLiveData<Map<String, Boolean>>(emptyMap())
    val saveStates: LiveData<Map<String, Boolean>> = _saveStates


    /**
     * Same one-way rule as likeCard: a card already marked saved is not sent again; only
     * deleteSavedCard turns the flag off.
     */
    fun saveCard(cardId: String, contentDate: String) {
        val currentState = _saveStates.value?.get(cardId) ?: false
        if (currentState) return

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = repository.saveCard(cardId, contentDate)
                if (response.success) {
                    val currentMap = _saveStates.value?.toMutableMap() ?: mutableMapOf()
                    currentMap[cardId] = true
                    _saveStates.postValue(currentMap)
                }
            } catch (e: Exception) {
                Log.e("API_ERROR", "Error saving card: ${e.localizedMessage}")

            }
        }
    }

    /**
     * On success the card is marked unsaved and removed from allSavedCards by matching its pulse
     * id; on failure both stay as they were and the error is only logged.
     */
    fun deleteSavedCard(astropulseId:Int,pulseId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = repository.deleteSavedCard(astropulseId,pulseId)
                if (response.success) {
                    val currentMap = _saveStates.value?.toMutableMap() ?: mutableMapOf()
                    currentMap[pulseId] = false
                    _saveStates.postValue(currentMap)
                    val updatedList = _allSavedCards.value.filter { it.id != pulseId }
                    _allSavedCards.value = updatedList
                }
            } catch (e: Exception) {
                Log.e("API_ERROR", "Error deleting card: ${e.localizedMessage}")
            }
        }
    }


    /**
     * Internal rather than private, so code elsewhere in this module can write it, including the
     * reset that savePref starts.
     */
    internal val _prefStatus = MutableStateFlow(false)
    val prefStatus: StateFlow<Boolean> = _prefStatus.asStateFlow()

    /**
     * Launched without a dispatcher; a response with success false and any exception are only
     * logged, and prefStatus stays false.
     */
    fun savePref(astropulse_id: String, content_date: String, user_id: String, response: String) {
        viewModelScope.launch {
            try {
                val response = repository.postPref(astropulse_id, content_date, user_id, response)
                if (response.success) {
                    // prefStatus is a one-shot pulse: it is set to true here and reset to false by
                    // a separate coroutine 200 ms later. StateFlow keeps only its latest value, so a
                    // collector sees true only if it runs before the reset.
                    _prefStatus.value = true // Signal to composable
                    viewModelScope.launch {
                        // Reset the signal
                        PrefStatusReset(this@AstroPulseViewModel)()
                    }
                } else {
                    Log.e("AstroPulse_Pref", "Submit failed: ${response.message}")
                }
            } catch (e: Exception) {
                Log.e("AstroPulse_Pref", "Error submit: ${e.localizedMessage}")
            }
        }
    }

    /**
     * Accumulates saved cards across pages; replaced on a first-page load and appended to when
     * isLoadMore is true.
     */
    private val _allSavedCards = MutableStateFlow<List<Cards>>(emptyList())
    val allSavedCards: StateFlow<List<Cards>> = _allSavedCards

    private val _isLoadingSaved = MutableStateFlow(false)
    val isLoadingSaved: StateFlow<Boolean> = _isLoadingSaved

    private val _errorMessageSaved = MutableStateFlow<String?>(null)
    val errorMessageSaved: StateFlow<String?> = _errorMessageSaved

    /**
     * Pages start at 1; the value is taken from the server's pagination data, not from the page
     * number requested.
     */
    private val _currentPage = MutableStateFlow(1)
    val currentPage: StateFlow<Int> = _currentPage

    private val _hasMorePages = MutableStateFlow(true)
    val hasMorePages: StateFlow<Boolean> = _hasMorePages


    /**
     * Clears errorMessageSaved before each request so an old error does not stay on screen during
     * a retry.
     */
    fun fetchSavedData(page: Int = 1, isLoadMore: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            _isLoadingSaved.value = true
            _errorMessageSaved.value = null

            try {
                val response = repository.fetchSavedData(page)
                if (response.success) {
                    // Items without saved_content are dropped by mapNotNull, and a missing
                    // pulse_date becomes an empty string, so a page can yield fewer cards than the
                    // server listed.
                    val newCards = response.response.data?.mapNotNull { item ->
                        item.saved_content?.let { saved ->
                            Cards(
                                id = saved.id,
                                category = saved.category,
                                image_url = saved.image_url,
                                title = saved.title,
                                summary = saved.summary,
                                description = saved.description,
                                pulse_date = saved.pulse_date ?: "",
                                astropulse_id = item.astropulse_id
                            )
                        }
                    } ?: emptyList()


                    if (isLoadMore) {
                        _allSavedCards.value = _allSavedCards.value + newCards
                    } else {
                        _allSavedCards.value = newCards
                    }


                    // Every card in the saved list is by definition saved, so its id is marked
                    // true; putAll merges into the existing map rather than replacing it, keeping
                    // entries for cards on other pages.
                    val savedStates = newCards.associate { it.id to true }
                    val currentStates = _saveStates.value?.toMutableMap() ?: mutableMapOf()
                    currentStates.putAll(savedStates)
                    _saveStates.postValue(currentStates)

                    // Update pagination
                    response.response.pagination?.let { pagination ->
                        _currentPage.value = pagination.currentPage
                        // Example: currentPage 2 of lastPage 3 leaves hasMorePages true; 3 of 3
                        // sets it false. Without pagination data both values keep their previous
                        // state.
                        _hasMorePages.value = pagination.currentPage < pagination.lastPage
                    }
                } else {
                    _errorMessageSaved.value = "Failed to fetch saved data: ${response.message}"
                }
            } catch (e: Exception) {
                _errorMessageSaved.value = "Error: ${e.localizedMessage}"
            } finally {
                _isLoadingSaved.value = false
            }
        }
    }

    /**
     * Both guards are read before fetchSavedData sets isLoadingSaved inside its coroutine; from
     * currentPage 1 this requests page 2 and appends the results.
     */
    fun loadNextSavedPage() {
        if (!_isLoadingSaved.value && _hasMorePages.value) {
            fetchSavedData(_currentPage.value + 1, isLoadMore = true)
        }
    }

    /**
     * Refetches the day's data only to compare flags; data itself is not updated and
     * response.success is not checked, only whether pulse_content is non-null.
     */
    fun refreshStatesIfNeeded(date: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Get fresh data
                val response = repository.fetchData(date)
                val freshContent = response.response.pulse_content

                if (freshContent != null) {
                    // Compare with current states
                    val currentLikeStates = _likeStates.value ?: emptyMap()
                    val currentSaveStates = _saveStates.value ?: emptyMap()

                    val newLikeStates = freshContent.associate { it.id!! to (it.like ?: false) }
                    val newSaveStates = freshContent.associate { it.id!! to (it.saved ?: false) }

                    // Only update if there are changes
                    if (newLikeStates != currentLikeStates) {
                        _likeStates.postValue(newLikeStates)
                    }
                    if (newSaveStates != currentSaveStates) {
                        _saveStates.postValue(newSaveStates)
                    }
                }
            } catch (e: Exception) {
                // Keep the current states on failure
                Log.e("ASTRO_STATES_ERROR", "Error: ${e.message}")
            }
        }
    }


    /**
     * Holds the detail screen's content for one card; cleared back to Loading by
     * clearDetailedContent.
     */
    private val _detailedContent = MutableLiveData<Resource<CalculateContentResponse>>()
    val detailedContent: LiveData<Resource<CalculateContentResponse>> = _detailedContent

    fun calculateContent(date: String, card: AstroPulseCard) {
        viewModelScope.launch(Dispatchers.IO) {
            _detailedContent.postValue(Resource.Loading())
            // A card id that is not a number, such as "abc", gives null here and 0 in ContentData
            // below; "42" gives 42 in both.
            _currentDetailCardId.value = card.id?.toIntOrNull()
            try {
                // like and saved come from the local state maps, not from the card, so the request
                // reflects taps made since the data was fetched.
                val content = ContentData(
                    id = card.id?.toIntOrNull() ?: 0,
                    like = card.id?.let { likeStates.value?.get(it) } ?: false,
                    saved = card.id?.let { saveStates.value?.get(it) } ?: false,
                    title = card.title ?: "",
                    summary = card.summary ?: "",
                    category = card.category ?: "",
                    image_id = card.image_url?.substringAfterLast("/")?.substringBeforeLast(".") ?: "",
                    image_url = card.image_url ?: ""
                )

                // Example: image_url ending in "/images/sun_01.png" gives image_id "sun_01"; with
                // no slash or dot the whole remaining string is kept.
                val request = CalculateContentRequest(date = date, content = content)
                val response = repository.calculateContent(date, request)

                if (response.success) {
                    _detailedContent.postValue(Resource.Success(response))
                } else {
                    _detailedContent.postValue(Resource.Error(response.message))
                }
            } catch (e: Exception) {
                _detailedContent.postValue(
                    Resource.Error(e.localizedMessage ?: "Error fetching details")
                )
            }
        }
    }

    // Reset the detailed content and the current card id
    fun clearDetailedContent() {
        // The Loading value is posted and applied later on the main thread, while the card id is
        // cleared at once.
        _detailedContent.postValue(Resource.Loading())
        _currentDetailCardId.value = null
    }

    /** Resets what a card's details showed: its detailed content and its feedback status. */
    fun clearState() {
        // Detailed content and feedback status both go back to Loading, and the detail card id to
        // null.
        clearDetailedContent()
        clearFeedbackStatus()
    }


    /**
     * Computed on each read from the current value of data; because fetchData uses postValue, a
     * read right after fetchData returns can still see the previous result.
     */
    val hasValidPulseData: Boolean
        get() = (data.value as? Resource.Success)?.data?.response?.pulse_content?.isNotEmpty() == true


}
