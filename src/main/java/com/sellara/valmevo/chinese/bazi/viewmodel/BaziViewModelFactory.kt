/*
 * Supplies ViewModelProvider with a BaziViewModel built around the repository passed in.
 */
package com.sellara.valmevo.chinese.bazi.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BaziViewModelFactory(private val repository: BaziRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes, so a request for ViewModel::class.java passes
        // this check and receives a BaziViewModel.
        if (!modelClass.isAssignableFrom(BaziViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
        // T is erased at runtime, so the cast can't be verified here and relies on the check
        // above.
        @Suppress("UNCHECKED_CAST")
        return BaziViewModel(repository) as T
    }
}
