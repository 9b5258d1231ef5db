/*
 * Runs the repository call on the IO dispatcher inside viewModelScope and reports it through data,
 * so the fetch is cancelled along with the view model. A failure becomes an Error carrying a
 * readable message instead of reaching the caller.
 */
package com.sellara.valmevo.tips

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.tips.models.TipsApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.io.IOException

/**
 * Publishes one tips fetch as Loading, then either Success or Error.
 */
class TipsViewModel(private val repository: TipsRepository) : ViewModel() {

    private val _data = MutableLiveData<Resource<TipsApiResponse>>()
    val data: LiveData<Resource<TipsApiResponse>> = _data

    fun fetchData() {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is needed off the main thread. LiveData keeps only the latest posted
            // value, so if Success is posted before the main thread runs, observers may see only
            // Success.
            _data.postValue(Resource.Loading())
            try {
                _data.postValue(Resource.Success(repository.fetchData()))
            } catch (e: Exception) {
                // For a 404 whose error body is "not found", the message is "HTTP 404: not found".
                // With no error body, it falls back to the HTTP status message.
                val message = when (e) {
                    is HttpException -> "HTTP ${e.code()}: ${e.response()?.errorBody()?.string() ?: e.message()}"
                    is IOException -> "Network error: ${e.localizedMessage}"
                    else -> "Unexpected error: ${e.localizedMessage}"
                }
                Log.e("API_ERROR", message)
                _data.postValue(Resource.Error(message))
            }
        }
    }
}
