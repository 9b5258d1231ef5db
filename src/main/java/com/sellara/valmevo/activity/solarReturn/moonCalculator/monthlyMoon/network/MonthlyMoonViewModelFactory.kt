/*
 * Lets ViewModelProvider build MonthlyMoonViewModel with a repository argument; any other
 * requested class throws IllegalArgumentException.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.network

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MonthlyMoonViewModelFactory(
    private val repository: MonthlyMoonRepository
) : ViewModelProvider.Factory {
    /**
     * isAssignableFrom also matches when the requested class is ViewModel itself or another
     * supertype of MonthlyMoonViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST") // Safe cast because modelClass is checked
        return if (modelClass.isAssignableFrom(MonthlyMoonViewModel::class.java)) {
            MonthlyMoonViewModel(repository) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
