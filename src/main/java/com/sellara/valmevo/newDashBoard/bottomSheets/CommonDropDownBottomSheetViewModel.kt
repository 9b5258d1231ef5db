/*
 * Holds shared bottom-sheet selections as LiveData: a menu string, a transit switch string, an
 * integer sky state, a last position, start and end dates and a time. Each private MutableLiveData
 * is exposed read-only through a LiveData getter. Setters write with setValue, so they must run on
 * the main thread, and every observer of the same ViewModel instance sees each change.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CommonDropDownBottomSheetViewModel : ViewModel() {
    private val _menuState = MutableLiveData<String>()
    val menuState: LiveData<String> get() = _menuState

    private val _transitSwitchState = MutableLiveData<String>()
    val transitSwitchState: LiveData<String> get() = _transitSwitchState

    /**
     * Starts at 0, so observers get a value before any setter runs.
     */
    private var _currentSkyState = MutableLiveData<Int>(0)
    val currentSkyState: LiveData<Int> get() = _currentSkyState

    private val _dateFrom = MutableLiveData<String>()
    val dateFrom: LiveData<String> get() = _dateFrom

    private val _dateT0 = MutableLiveData<String>()
    val dateTo: LiveData<String> get() = _dateT0

    private val _time = MutableLiveData<String>()
    val time: LiveData<String> get() = _time

    fun setTransitSwitchState(newState: String) {
        _transitSwitchState.value = newState
    }

    // Method to get the current switch state
    @JvmName("getTransitSwitchState_2")
    fun getTransitSwitchState(): String {
        // The JvmName avoids a JVM clash with the generated getter of the transitSwitchState
        // property. An unset value yields an empty string.
        return _transitSwitchState.value ?: ""
    }
    fun saveMenuState(menuState: String) {
        _menuState.value =  menuState
    }

    // Method to get the current menu state
    @JvmName("getMenuState_2")
    fun getMenuState(): String {
        // Same renaming as the transit getter. An unset menu state gives an empty string.
        return _menuState.value ?: ""
    }

    private val _lastpos = MutableLiveData<Int>(0)
    val lastpos: LiveData<Int> get() = _lastpos

    fun savePosState(lastpos: Int) {
        this._lastpos.value= lastpos
    }

    fun setCurrentSkyState(state: Int) {
        Log.d("CURRNT_STATE", "setCurrentSkyState: "+state)
        // Skipping an equal value means observers are not notified again, so setting 2 twice
        // causes only one update.
        if (_currentSkyState.value == state) {
            // State is already set to the desired value, do nothing

        } else {
            // Update the state
            _currentSkyState.value = state;
        }


    }

    fun setStartDate(date:String){
        _dateFrom.value=date;
    }

    fun setEndDate(date:String){
        _dateT0.value=date;
    }

    fun setTime(time:String){
        _time.value=time;
    }
}
