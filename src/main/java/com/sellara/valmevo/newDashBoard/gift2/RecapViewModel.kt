/*
 * Runs the repository fetch on the IO dispatcher inside viewModelScope and publishes Loading, then
 * Success or Error, through data_recap.
 */
package com.sellara.valmevo.newDashBoard.gift2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.festiveTasks.model.FestiveSeasonResponse
import com.sellara.valmevo.festiveTasks.repository.RecapRepository
import com.sellara.valmevo.tips.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Loads the festive recap story (the pages of the festive-season gift) for the Recap screen. */
class RecapViewModel(private val repository: RecapRepository) : ViewModel() {

    private val _dataRecap = MutableLiveData<Resource<FestiveSeasonResponse>>()
    val data_recap: LiveData<Resource<FestiveSeasonResponse>> = _dataRecap

    fun fetchData(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is needed because this runs off the main thread. If Success is posted
            // before the main thread delivers Loading, observers may see only Success.
            _dataRecap.postValue(Resource.Loading())
            try {
                _dataRecap.postValue(Resource.Success(repository.fetchData(id)))
            } catch (e: Exception) {
                // An exception with a null localizedMessage falls back to the fixed text.
                _dataRecap.postValue(Resource.Error(e.localizedMessage ?: "Something went wrong"))
            }
        }
    }
}
