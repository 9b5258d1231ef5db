/*
 * Keeps the state of a three-card tarot draw whose cards are keyed by the strings LOVE, CAREER and
 * FINANCE, each mapped to a card number in 1..78. The numbers are drawn at construction, can be
 * redrawn one key at a time or set all at once, and fetchTarotReading sends the current numbers to
 * the API. flipCard enables the button once three distinct keys are flipped. shuffleCards clears
 * flips, button and response and bumps shuffleTrigger, but keeps the card numbers.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotThreeCardRequest
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotThreeCardResponse
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import kotlinx.coroutines.launch

class TaroThreeCardsViewModel : ViewModel() {

    private val _tarotResponse = MutableLiveData<TarotThreeCardResponse?>()
    val tarotResponse: MutableLiveData<TarotThreeCardResponse?> = _tarotResponse

    private val _isButtonEnabled = MutableLiveData(false)
    val isButtonEnabled: LiveData<Boolean> = _isButtonEnabled

    /**
     * Holds the keys the user has flipped; a set, so flipping the same key twice counts once.
     */
    private val _flippedCards = MutableLiveData<Set<String>>(emptySet())
    val flippedCards: LiveData<Set<String>> = _flippedCards

    private val _cardNumbers = MutableLiveData<Map<String, Int>>()
    val cardNumbers: LiveData<Map<String, Int>> = _cardNumbers

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val astrologyApi = RetroApiClient.createNewService(RetrofitApiInterface::class.java)



    init {
        // Start with three distinct random cards out of the 78-card deck
        val randomNumbers = (1..78).shuffled().take(3)
        _cardNumbers.value = mapOf(
            "LOVE" to randomNumbers[0],
            "CAREER" to randomNumbers[1],
            "FINANCE" to randomNumbers[2]
        )
    }

    private val _shuffleTrigger = MutableLiveData(0)
    val shuffleTrigger: LiveData<Int> = _shuffleTrigger

    fun fetchTarotReading() {
        viewModelScope.launch {
            _isLoading.postValue(true)
            // Every path through this try posts a non-null response: the API's reading, the
            // fallback texts or the error texts.
            try {
                // Extract the integer values for the API request
                val currentCardNumbers = _cardNumbers.value ?: mapOf(
                    "LOVE" to 1,
                    "CAREER" to 2,
                    "FINANCE" to 3
                )

                // Create the request object with separate integer parameters
                val request = TarotThreeCardRequest(
                    love = currentCardNumbers["LOVE"] ?: 1,
                    career = currentCardNumbers["CAREER"] ?: 2,
                    finance = currentCardNumbers["FINANCE"] ?: 3
                )

                // Debug the request being sent
                android.util.Log.d("TarotViewModel_LOG", "Request Body: $request")
                android.util.Log.d("TarotViewModel_LOG", "Request Numbers - Love: ${request.love}, Career: ${request.career}, Finance: ${request.finance}")

                val response = astrologyApi.getThreeCardTarotReading(request)

                // --- Debugging logs for responses ---
                android.util.Log.d("TarotViewModel_LOG", "Raw Response: $response")
                android.util.Log.d("TarotViewModel_LOG", "Response Love: ${response.love}")
                android.util.Log.d("TarotViewModel_LOG", "Response Career: ${response.career}")
                android.util.Log.d("TarotViewModel_LOG", "Response Finance: ${response.finance}")

                // If toSafeResponse yields null, the fixed "Response was null" texts are posted
                // instead.
                val safeResponse = response.toSafeResponse()

                // Post the response, with a default value in case of null
                _tarotResponse.postValue(safeResponse ?: TarotThreeCardResponse(
                    love = "Response was null for Love.",
                    career = "Response was null for Career.",
                    finance = "Response was null for Finance."
                ))

            } catch (e: Exception) {
                // Any exception from the request lands here, and its message is written into all
                // three fields.
                Log.e("TarotViewModel", "Error fetching tarot reading: ${e.message}", e)
                // Post a default response to prevent a crash
                _tarotResponse.postValue(TarotThreeCardResponse(
                    love = "Error fetching Love reading: ${e.message}",
                    career = "Error fetching Career reading: ${e.message}",
                    finance = "Error fetching Finance reading: ${e.message}"
                ))
            } finally {
                // Runs after success and failure alike, so the loading flag cannot stay true after
                // a finished fetch.
                _isLoading.postValue(false)
            }
        }
    }


    fun flipCard(category: String) {
        val currentFlipped = _flippedCards.value ?: emptySet()
        val newFlipped = currentFlipped + category
        _flippedCards.postValue(newFlipped)

        // Needs three distinct keys: flipping LOVE, LOVE, CAREER leaves the size at 2 and the
        // button off. Only shuffleCards turns it off again.
        if (newFlipped.size == 3) {
            _isButtonEnabled.postValue(true)
        }
    }

    // Resets the cards for a new draw
    fun shuffleCards() {
        _flippedCards.postValue(emptySet()) // Unflip all cards
        _isButtonEnabled.postValue(false)  // Disable button
        _tarotResponse.postValue(null)     // Reset the response

        // Trigger fragment to reset visuals
        val current = _shuffleTrigger.value ?: 0
        // A counter rather than a flag, so each shuffle gives a new value (0, 1, 2, ...) to react
        // to.
        _shuffleTrigger.postValue(current + 1)
    }

    /**
     * Gives one key a random card that differs from the other two keys' numbers; does nothing
     * before the map is set.
     */
    fun refreshCardNumber(category: String) {
        val current = _cardNumbers.value ?: return
        // With LOVE=5, CAREER=12, FINANCE=40 and category CAREER this is {5, 40}; the old 12 is
        // not excluded, so it may be drawn again.
        val excluded = listOf("LOVE", "CAREER", "FINANCE")
            .filter { it != category }
            .map { current[it] ?: 0 }.toSet()

        var newValue: Int
        // Redraws until the number misses the excluded set; with at most two of 78 excluded it
        // seldom repeats.
        do {
            newValue = (1..78).random()
        } while (newValue in excluded)

        val newMap = current.toMutableMap()
        newMap[category] = newValue
        _cardNumbers.postValue(newMap)
    }

    fun setCardNumbers(love: Int, career: Int, finance: Int) {
        // Uses value rather than postValue, so this must run on the main thread, and the next read
        // sees the new map at once.
        _cardNumbers.value = mapOf("LOVE" to love, "CAREER" to career, "FINANCE" to finance)
    }
}
