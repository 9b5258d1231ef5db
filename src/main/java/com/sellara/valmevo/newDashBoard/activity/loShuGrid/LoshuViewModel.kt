/*
 * Loads a report from the repository on the IO dispatcher and exposes its progress as Resource
 * states through read-only data. Each fetchData call posts Loading, then Success with the
 * response, or an Error whose text depends on the exception type.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.sellara.valmevo.astropulse.viewmodel.Resource

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.HttpException

class LoshuViewModel(private val repository: LoShuRepository) : ViewModel() {

    private val _data = MutableLiveData<Resource<NumeroReportResponse>>()
    val data: LiveData<Resource<NumeroReportResponse>> get() = _data

    fun fetchData(req: NumeroReportRequest) {
        // viewModelScope cancels this work when the view model is cleared; postValue is required
        // since it runs off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            _data.postValue(Resource.Loading())

            try {
                val responseBody = repository.fetchData(req)
                _data.postValue(Resource.Success(responseBody))
            } catch (e: Exception) {
                when (e) {
                    is HttpException -> {
                        val errorMessage = e.response()?.errorBody()?.string()
                        Log.e("API_ERROR", "HTTP ${e.code()}: $errorMessage")
                        // The Error text is "HTTP <code>: " plus the error body, or e.message()
                        // only when the response or its body is null.
                        _data.postValue(Resource.Error("HTTP ${e.code()}: ${errorMessage ?: e.message()}"))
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
