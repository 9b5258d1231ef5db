/*
 * Builds LoshuViewModel instances around the given repository and rejects any other requested
 * class with IllegalArgumentException.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

// ViewModel Factory
class LoshuViewModelFactory(
    private val repository: LoShuRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes such as ViewModel, for which the unchecked cast
        // still holds.
        if (modelClass.isAssignableFrom(LoshuViewModel::class.java)) {
            return LoshuViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
