/*
 * Runs a once-a-day tarot draw: the draw's state lives in SharedPreferences, is mirrored into
 * state flows, and the reading is fetched over the network. The screen calls initDailyPrediction
 * first, which opens the preferences, clears the state when the stored click date is not today,
 * then restores or draws the card number. Drawing calls fetchTaterResponse, which records today's
 * click and launches the request whose outcome lands in tarotResponse as Success or Error. Flip
 * state is kept apart in flippedCards and is set only through flipCard.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.viewmodel

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.MutableState
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TaroDailyRequest
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.Tarot
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TaroDailyResponse
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.utils.NetworkResult
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class TaroDailyCardsViewModel : ViewModel() {

    private val _flippedCards = MutableStateFlow(false)
    val flippedCards: StateFlow<Boolean> = _flippedCards

    /**
     * Starts as Loading, so observers show progress before any fetch has finished.
     */
    private val _tarotResponse = MutableLiveData<NetworkResult<TaroDailyResponse>>(NetworkResult.Loading())
    val tarotResponse: LiveData<NetworkResult<TaroDailyResponse>> = _tarotResponse

    private val dailyCardsApi = RetroApiClient.getTaroNineCardApi()

    private val _isButtonClicked = MutableStateFlow(false)
    val isButtonClicked = _isButtonClicked.asStateFlow()

    private val _randomNumber = MutableStateFlow<Int?>(null)
    val randomNumber: StateFlow<Int?> = _randomNumber.asStateFlow()
    /**
     * In-memory copy of the stored number; null means none is stored or a new day cleared it, so
     * loadRandomNumber draws a fresh one.
     */
    private var savedRandomNumber: Int? = null

    /**
     * Every method that reads or writes preferences throws if initializeSharedPreferences has not
     * run first; initDailyPrediction calls it before the others.
     */
    private lateinit var sharedPreferences: SharedPreferences

    private val BUTTON_CLICKED_KEY = "button_clicked"
    private val LAST_CLICK_DATE_KEY = "last_click_date"
    private val RANDOM_NUMBER_KEY = "random_number"

    /**
     * Days are compared as yyyy-MM-dd strings in the device's local time, so the draw resets at
     * local midnight.
     */
    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    fun initializeSharedPreferences(context: Context) {
        sharedPreferences = context.getSharedPreferences("TARODAILY_PREFERENCES", Context.MODE_PRIVATE)
        // -1 marks an absent number; randNumber cannot return it because its range is 1 to 78.
        val savedNumber = sharedPreferences.getInt(RANDOM_NUMBER_KEY, -1)
        savedRandomNumber = if (savedNumber != -1) savedNumber else null
    }

    fun loadRandomNumber() {
        if (savedRandomNumber == null) {
            savedRandomNumber = randNumber()
            _randomNumber.value = savedRandomNumber
            // Persisting the number keeps the same card when the screen is reopened on the same
            // day.
            sharedPreferences.edit().putInt(RANDOM_NUMBER_KEY, savedRandomNumber!!).apply()
        } else {
            _randomNumber.value = savedRandomNumber
        }
    }

    fun loadButtonState() {
        val lastClickDate = sharedPreferences.getString(LAST_CLICK_DATE_KEY, null)
        val isButtonClicked = sharedPreferences.getBoolean(BUTTON_CLICKED_KEY, false)
        val currentDate = dateFormatter.format(Date())

        // A stored date from an earlier day resets the draw; with no stored date, as before the
        // first click, the stored flag is used unchanged.
        if (lastClickDate != null && lastClickDate != currentDate) {
            _isButtonClicked.value = false
            // Clearing this makes the loadRandomNumber call that follows draw a new card for the
            // new day.
            savedRandomNumber = null

            sharedPreferences.edit().apply {
                putBoolean(BUTTON_CLICKED_KEY, false)
                // Storing today's date makes this reset happen only once per day.
                putString(LAST_CLICK_DATE_KEY, currentDate)
                putString(RANDOM_NUMBER_KEY, null) // Reset random number for the new day
                apply()
            }
        } else {
            _isButtonClicked.value = isButtonClicked
        }
    }

    fun setButtonClicked() {
        val currentDate = dateFormatter.format(Date())
        // The flag and date are written together, so loadButtonState can later tell that a click
        // belongs to an earlier day.
        _isButtonClicked.value = true

        sharedPreferences.edit().apply {
            putBoolean(BUTTON_CLICKED_KEY, true)
            putString(LAST_CLICK_DATE_KEY, currentDate)
            apply()
        }
    }

    fun flipCard(state: Boolean) {
        _flippedCards.value = state
    }

    fun fetchTarotReading(request: TaroDailyRequest) {
        viewModelScope.launch {
            try {
                val response = dailyCardsApi.fetchDailyTarotReading(request)
                Log.d("TAROT_RESPONSE", "fetchDailyTarotReading: $response")

                // A null body is reported as an Error rather than a Success.
                response?.let {
                    _tarotResponse.postValue(NetworkResult.Success(it))
                } ?: _tarotResponse.postValue(NetworkResult.Error("Something went wrong"))
            } catch (e: Exception) {
                // Any exception from the call maps to the same generic Error message.
                _tarotResponse.postValue(NetworkResult.Error("Something went wrong"))
            }
        }
    }

    /**
     * Prepares the day when the screen opens: the stored button state and today's card number.
     * Today's card can be drawn once, so the card stays active until it has been; once drawn, it
     * shows face up, the prompt stays closed and the button opens its reading.
     */
    fun initDailyPrediction(context: Context, launchOnce: MutableState<Boolean>, showDialog: MutableState<Boolean>) {
        initializeSharedPreferences(context)
        loadButtonState()
        loadRandomNumber()
        // loadButtonState must run before loadRandomNumber so a new day's reset clears the number
        // before it is restored; launchOnce is true only while today's card is undrawn.
        launchOnce.value = !_isButtonClicked.value
        if (_isButtonClicked.value) {
            flipCard(true)
            showDialog.value = false
        }
    }

    /** Marks today's draw as used and asks for the reading of the drawn card. */
    fun fetchTaterResponse(cardNumber: Int) {
        setButtonClicked()
        fetchTarotReading(TaroDailyRequest(operation = "DAY_TAROT", tarot = Tarot(cardNumber)))
    }

    fun flipCard() = flipCard(true)

    private fun randNumber(): Int {
        // nextInt(78) yields 0 to 77, so adding 1 gives 1 to 78; for example 0 becomes 1 and 77
        // becomes 78.
        return Random().nextInt(78) + 1
    }
}
