/*
 * Holds the latest monthly moon result for the UI: fetchData sets Loading at once, then runs the
 * repository call in viewModelScope and posts its Success or Error, so the call is cancelled when
 * the ViewModel is cleared.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.network

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.model.MonthlyMoonResponse
import com.sellara.valmevo.astropulse.viewmodel.Resource
import kotlinx.coroutines.launch

class MonthlyMoonViewModel(private val repository: MonthlyMoonRepository) : ViewModel() {
    private val _data = MutableLiveData<Resource<MonthlyMoonResponse>>()
    val data: LiveData<Resource<MonthlyMoonResponse>> = _data

    fun fetchData(month: Int, year: Int) {
        // Setting value directly means fetchData must be called on the main thread.
        _data.value = Resource.Loading()
        viewModelScope.launch {
            val result = repository.fetchMonthlyMoonData(month, year)
            _data.postValue(result)
        }
    }
}
