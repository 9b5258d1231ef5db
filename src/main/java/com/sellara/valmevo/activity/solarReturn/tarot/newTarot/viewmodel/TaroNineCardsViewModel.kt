/*
 * Holds the state for a nine-card tarot spread laid out as three rows (CARD1 to CARD3), each with
 * a past, present and future slot, keyed by strings such as "CARD2_FUTURE". On creation it draws
 * nine distinct card numbers from 1 to 78, and refreshCardNumber swaps one of them while keeping
 * all nine distinct. The view reports flips through flipCard, which enables the button once nine
 * distinct keys are flipped. fetchTarotReading regroups the numbers by past, present and future,
 * sends them to the API, and posts either the result or an error placeholder. shuffleCards resets
 * the flips and the button, clears the response and bumps a counter.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.CardDetail
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.CardNumbers
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotDetails
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotNineCardRequest
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotNineCardResponse
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface

import kotlinx.coroutines.launch

class TaroNineCardsViewModel : ViewModel() {

    private val _tarotResponse = MutableLiveData<TarotNineCardResponse>()
    /**
     * Exposed as MutableLiveData, so callers can also set it, and shuffleCards posts null into it,
     * so observers must handle a null value.
     */
    val tarotResponse: MutableLiveData<TarotNineCardResponse> = _tarotResponse

    // To track if button is enabled or not
    private val _isButtonEnabled = MutableLiveData(false)
    val isButtonEnabled: LiveData<Boolean> = _isButtonEnabled

    // Set to track which cards are flipped by category (CARD1_PAST, CARD1_PRESENT, etc.)
    private val _flippedCards = MutableLiveData<Set<String>>(emptySet())
    val flippedCards: LiveData<Set<String>> = _flippedCards

    // Store card numbers for the cards
    private val _cardNumbers = MutableLiveData<Map<String, Int>>()
    val cardNumbers: LiveData<Map<String, Int>> = _cardNumbers

    // Loading state for the entire reading
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val taroNineCardApi: RetrofitApiInterface = RetroApiClient.taroNineCardApi
    /**
     * Starts at 0 and goes up by one on each shuffleCards call, so every shuffle produces a new
     * value for observers.
     */
    private val _shuffleTrigger = MutableLiveData(0)
    val shuffleTrigger: LiveData<Int> = _shuffleTrigger

    init {
        // Initialize with 9 random card numbers
        val cardNumbersList = (1..78).shuffled().take(9)
        // Set directly rather than posted, so the map is readable through value as soon as
        // construction ends.
        _cardNumbers.value = mapOf(
            "CARD1_PAST" to cardNumbersList[0],
            "CARD1_PRESENT" to cardNumbersList[1],
            "CARD1_FUTURE" to cardNumbersList[2],
            "CARD2_PAST" to cardNumbersList[3],
            "CARD2_PRESENT" to cardNumbersList[4],
            "CARD2_FUTURE" to cardNumbersList[5],
            "CARD3_PAST" to cardNumbersList[6],
            "CARD3_PRESENT" to cardNumbersList[7],
            "CARD3_FUTURE" to cardNumbersList[8]
        )
    }

    /**
     * Runs in viewModelScope, so the call is cancelled when the ViewModel is cleared. The request
     * groups the slots by time rather than by row, and the row number becomes the t index. For
     * example, if CARD2_PRESENT holds 40, the request carries present.t2 = 40. The defaults 1 to 9
     * are used only if no number is present.
     */
    fun fetchTarotReading() {
        viewModelScope.launch {
            try {
                _isLoading.postValue(true)

                // Get card numbers or use defaults if not set
                val numbers = _cardNumbers.value ?: mapOf(
                    "CARD1_PAST" to 1,
                    "CARD1_PRESENT" to 2,
                    "CARD1_FUTURE" to 3,
                    "CARD2_PAST" to 4,
                    "CARD2_PRESENT" to 5,
                    "CARD2_FUTURE" to 6,
                    "CARD3_PAST" to 7,
                    "CARD3_PRESENT" to 8,
                    "CARD3_FUTURE" to 9
                )

                // Create request with API parameters
                val request = TarotNineCardRequest(
                    operation = "9_SPREAD_TAROT",
                    tarot = TarotDetails(
                        past = CardNumbers(
                            t1 = numbers["CARD1_PAST"] ?: 1,
                            t2 = numbers["CARD2_PAST"] ?: 4,
                            t3 = numbers["CARD3_PAST"] ?: 7
                        ),
                        present = CardNumbers(
                            t1 = numbers["CARD1_PRESENT"] ?: 2,
                            t2 = numbers["CARD2_PRESENT"] ?: 5,
                            t3 = numbers["CARD3_PRESENT"] ?: 8
                        ),
                        future = CardNumbers(
                            t1 = numbers["CARD1_FUTURE"] ?: 3,
                            t2 = numbers["CARD2_FUTURE"] ?: 6,
                            t3 = numbers["CARD3_FUTURE"] ?: 9
                        )
                    )
                )

                // Log request for debugging
                Log.d("TaroNineCardsViewModel", "Request Body: $request")

                // Make API call
                val response = taroNineCardApi.getNineCardTarotReading(request)

                // Log response for debugging
                Log.d("TaroNineCardsViewModel", "Raw Response: $response")

                // A null response is only logged, then falls through to a response of three empty
                // lists, so any earlier reading is replaced.
                if (response == null) {
                    Log.e("TaroNineCardsViewModel", "Response is null!")
                }

                // Ensure lists are non-null to prevent crashes
                val safeResponse = response?.toSafeResponse() ?: TarotNineCardResponse(
                    emptyList(),
                    emptyList(),
                    emptyList()
                )

                // Set the safe response
                _tarotResponse.postValue(safeResponse)

            } catch (e: Exception) {
                // Any exception gives each of past, present and future a single "Error" card with
                // id 0 and the message, so every column has something to show. The finally block
                // below clears loading on every path.
                Log.e("TaroNineCardsViewModel", "Error fetching tarot reading: ${e.message}", e)
                // Create a fallback response with error information
                _tarotResponse.postValue(
                    TarotNineCardResponse(
                        past = listOf(
                            CardDetail(
                                name = "Error",
                                id = 0,
                                desc = "Error fetching reading: ${e.message}"
                            )
                        ),
                        present = listOf(
                            CardDetail(
                                name = "Error",
                                id = 0,
                                desc = "Error fetching reading: ${e.message}"
                            )
                        ),
                        future = listOf(
                            CardDetail(
                                name = "Error",
                                id = 0,
                                desc = "Error fetching reading: ${e.message}"
                            )
                        )
                    )
                )
            } finally {
                _isLoading.postValue(false)
            }
        }
    }
    /**
     * The set union ignores repeat flips of the same key, so the button enables only when nine
     * distinct strings have been added. Nothing here disables it again; only shuffleCards does.
     */
    fun flipCard(category: String) {
        // Add the category to the set of flipped cards
        val updatedFlippedCards = _flippedCards.value.orEmpty() + category
        _flippedCards.postValue(updatedFlippedCards)

        // If all 9 cards are flipped, enable the submit button
        if (updatedFlippedCards.size == 9) {
            _isButtonEnabled.postValue(true)
        }
    }

    /**
     * Card numbers are left unchanged, so after a shuffle the same nine numbers remain unless
     * refreshCardNumber is called.
     */
    fun shuffleCards() {
        // Reset card selections and UI state
        _flippedCards.postValue(emptySet())
        _isButtonEnabled.postValue(false)

        // Clear the tarot response to avoid showing old results
        _tarotResponse.postValue(null)

        _shuffleTrigger.postValue((_shuffleTrigger.value ?: 0) + 1)
    }

    fun refreshCardNumber(category: String) {
        // Does nothing if the map has no value yet.
        val currentMap = _cardNumbers.value ?: return

        // Generate new number that's not already used by the other cards
        var newNumber: Int
        // The slot's own current number is excluded from this set, so it may be drawn again. For
        // example, if CARD1_PAST is 12, then 12 can be redrawn for CARD1_PAST but not for any
        // other slot. At most eight of the 78 numbers are blocked, so the loop ends.
        val existingNumbers = currentMap.filter { it.key != category }.values.toSet()

        do {
            newNumber = (1..78).random()
        } while (newNumber in existingNumbers)

        // Update the specific card number
        val newMap = currentMap.toMutableMap()
        newMap[category] = newNumber
        // postValue delivers later on the main thread, so a fetch started right after this may
        // still read the old map.
        _cardNumbers.postValue(newMap)
    }
}
