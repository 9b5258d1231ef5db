/*
 * Holds the state of the credit-gated nine-card spread and makes its network calls. drawCards
 * shuffles 1..78 and sends the first nine cards as past, present and future triples. On success it
 * marks those nine positions face up and publishes the reading. The balance is fetched at start
 * and again after every draw attempt. The last successful deck and reading sit in a companion
 * field shared by all instances, which resumeFromSaved restores; refusals with status 402 or 403
 * go out as events, not as an error state.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.CardNumbers
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotDetails
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotNineCardRequest
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotNineCardResponse
import com.sellara.valmevo.newDashBoard.fragment.astroChat.LocationHelper
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * State of the credit-gated nine-card spread: a shuffled deck of the 78 cards, the wallet balance
 * in credits, and the reading of the nine cards drawn. The last reading stays for the process, so
 * "Resume Reading" can bring it back after a reset.
 */
class Taro9ViewModel : ViewModel() {

    /**
     * The reading and the wallet use two different clients from RetroApiClient.
     */
    private val tarotApi: RetrofitApiInterface = RetroApiClient.taroNineCardApi
    private val walletApi: RetrofitApiInterface = RetroApiClient.getBaseUrlLambda()

    /**
     * Starts at Loading, but init replaces it at once with a shuffled deck.
     */
    private val _detailState = MutableStateFlow<TarotDeckDetailState>(TarotDeckDetailState.Loading)
    val detailState: StateFlow<TarotDeckDetailState> = _detailState

    private val _readingState = MutableStateFlow<TarotReadingState>(TarotReadingState.Idle)
    val readingState: StateFlow<TarotReadingState> = _readingState

    private val _isDrawing = MutableStateFlow(false)
    val isDrawing: StateFlow<Boolean> = _isDrawing

    private val _creditBalance = MutableStateFlow(0)
    val creditBalance: StateFlow<Int> = _creditBalance

    /** One message each time the server refuses a draw (no credits, no access). */
    private val _accessBlockedEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val accessBlockedEvents: SharedFlow<String> = _accessBlockedEvents

    /**
     * Reads the companion field, so every instance of this view model sees the same answer.
     */
    val hasResumableReading: Boolean get() = savedReading != null

    init {
        _detailState.value = TarotDeckDetailState.Success((1..78).shuffled(), emptySet())
        refreshBalance()
    }

    private fun refreshBalance() {
        viewModelScope.launch {
            try {
                val response = walletApi.getWalletBalance()
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    // The balance field is chosen by location: INR inside India, USD elsewhere.
                    // The value is a string, so "12.7" becomes 12 and text that does not parse
                    // becomes 0.
                    val balance = if (LocationHelper().isUserInIndia()) body.response.balance_inr else body.response.balance_usd
                    _creditBalance.value = balance.toDoubleOrNull()?.toInt() ?: 0
                }
            } catch (_: Exception) {
                _creditBalance.value = 0
            }
        }
    }

    /** Shuffles the deck, takes its first nine cards (three past, three present, three future) and asks for their reading. */
    fun drawCards() {
        // Ignores a second draw while one is running; the flag is cleared only in finally.
        if (_isDrawing.value) return
        val deck = (1..78).shuffled()
        // The new deck is published with nothing flipped before the call, so cards from an earlier
        // reading turn face down while this one loads.
        _detailState.value = TarotDeckDetailState.Success(deck, emptySet())
        _isDrawing.value = true
        _readingState.value = TarotReadingState.Loading
        viewModelScope.launch {
            try {
                val request = TarotNineCardRequest(
                    operation = "9_SPREAD_TAROT",
                    tarot = TarotDetails(
                        past = CardNumbers(t1 = deck[0], t2 = deck[1], t3 = deck[2]),
                        present = CardNumbers(t1 = deck[3], t2 = deck[4], t3 = deck[5]),
                        future = CardNumbers(t1 = deck[6], t2 = deck[7], t3 = deck[8])
                    )
                )
                val reading = tarotApi.getNineCardTarotReading(request).toSafeResponse()
                // Saved before the state is published, so a later reset still leaves this reading
                // resumable.
                savedReading = deck to reading
                _detailState.value = TarotDeckDetailState.Success(deck, (0 until 9).toSet())
                _readingState.value = TarotReadingState.Reading(reading)
            } catch (e: HttpException) {
                _readingState.value = TarotReadingState.Idle
                // 402 and 403 keep the deck as shuffled and send the server's message as an event;
                // other status codes show the error state instead.
                if (e.code() == 402 || e.code() == 403) {
                    _accessBlockedEvents.tryEmit(e.message())
                } else {
                    _detailState.value = TarotDeckDetailState.Error(e.message())
                }
            } catch (e: Exception) {
                _readingState.value = TarotReadingState.Idle
                _detailState.value = TarotDeckDetailState.Error(e.message ?: "Could not draw the cards.")
            } finally {
                _isDrawing.value = false
                // Runs after every attempt, success or failure.
                refreshBalance()
            }
        }
    }

    /** Brings back the last reading with its cards face up. */
    fun resumeFromSaved() {
        // Does nothing when no reading has been saved.
        val (deck, reading) = savedReading ?: return
        _detailState.value = TarotDeckDetailState.Success(deck, (0 until 9).toSet())
        _readingState.value = TarotReadingState.Reading(reading)
    }

    /** Clears the reading and lays a freshly shuffled deck face down. */
    fun reset() {
        _readingState.value = TarotReadingState.Idle
        // savedReading is left as it is, so resumeFromSaved can still bring the last reading back.
        _detailState.value = TarotDeckDetailState.Success((1..78).shuffled(), emptySet())
    }

    private companion object {
        var savedReading: Pair<List<Int>, TarotNineCardResponse>? = null
    }
}
