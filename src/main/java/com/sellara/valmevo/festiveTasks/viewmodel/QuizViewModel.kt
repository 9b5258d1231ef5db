/*
 * Loads a quiz task response by id and exposes its progress to observers as LiveData of Resource
 * states. Each fetchData call posts Loading, then either Success with the repository result or an
 * Error whose message prefix depends on the exception type. Repeated calls start independent
 * coroutines, so the last one to finish sets the final value.
 */
package com.sellara.valmevo.festiveTasks.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.festiveTasks.model.QuizTaskResponse
import com.sellara.valmevo.festiveTasks.repository.QuizRepository
import com.sellara.valmevo.tips.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.io.IOException

class QuizViewModel(private val repository: QuizRepository) : ViewModel() {

    private val _data = MutableLiveData<Resource<QuizTaskResponse>>()
    val data: LiveData<Resource<QuizTaskResponse>> = _data

    fun fetchData(id: String) {
        // The work runs on Dispatchers.IO rather than the main thread, so every update uses
        // postValue instead of setting the value directly.
        viewModelScope.launch(Dispatchers.IO) {
            _data.postValue(Resource.Loading()) // Indicate loading state
            try {
                val response = repository.fetchData(id)
                Log.d("FestiveDebug", "Response: $response")

                _data.postValue(Resource.Success(response)) // Success state
            } catch (e: Exception) {
                // Any Exception ends in an Error state, so observers are not left on Loading.
                when (e) {
                    is HttpException -> {
                        // If the error body is null, the message falls back to e.message().
                        val errorBody = e.response()?.errorBody()?.string()
                        Log.e("API_ERROR", "HTTP ${e.code()}: $errorBody")
                        _data.postValue(Resource.Error("HTTP ${e.code()}: ${errorBody ?: e.message()}"))
                    }
                    is IOException -> {
                        Log.e("API_ERROR", "Network error: ${e.localizedMessage}")
                        _data.postValue(Resource.Error("Network error: ${e.localizedMessage}"))
                    }
                    else -> {
                        Log.e("API_ERROR", "Unexpected error: ${e.localizedMessage}")
                        _data.postValue(Resource.Error("Unexpected error: ${e.localizedMessage}"))
                    }
                }
            }
        }
    }
}
